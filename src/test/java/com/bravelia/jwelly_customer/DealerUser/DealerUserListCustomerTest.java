/*
 * Tests the admin's agent list through scripts that begin with the ADMIN steps. One test changes
 * an agent's password and opens its app log. The other checks that a new agent needs a user id,
 * checks where the agent is stored, and then signs in as that agent.
 */
package com.bravelia.jwelly_customer.DealerUser;

import static com.bravelia.jwelly_customer.AdminPanel.AdminOrderManagement.AdminOrderMngmntCustomerTest.ADMIN;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;

public class DealerUserListCustomerTest extends JobTest {

    /**
     * Counts the adapter's items rather than the laid-out rows, so rows scrolled out of view still
     * count.
     */
    private int rows(int id) {
        return ((RecyclerView) app.current().findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void adminChangesAnAgentsPasswordAndReadsItsLog() throws Exception {
        app.start();
        app.run(ADMIN + "tap Agent List\nexpect agent5\ntap agent1\ntype txt_password agent456\nclick btn_apply\nexpect agent456");
        assertEquals("agent456", db("SELECT userpswd FROM users WHERE userid='agent1'"));
        app.run("tap App Log @ agent1\nexpect 06-05-2024\nexpect 3.50");
        assertEquals("AppLogActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void anAgentNeedsAUserIdAndOnceAddedSignsIn() throws Exception {
        app.start();
        app.run(ADMIN + "tap Agent List\nclick fab_add\ntype txt_password x1\nclick btn_apply\nexpect Please enter userid");
        app.run("type txt_userid agent9\nclick btn_apply");
        assertEquals(3, rows(R.id.recycle));
        // The self-join finds agent9 only among users whose refid equals the admin's loginid as
        // text, so the password check also shows which user the new agent was stored under.
        assertEquals("x1", db("SELECT a.userpswd FROM users a JOIN users u ON a.refid = CAST(u.loginid AS VARCHAR)"
                + " WHERE u.userid='admin' AND a.userid='agent9'"));
        // Signs out and back in with the new credentials; the two expected tiles confirm that the
        // login went through.
        app.run("back\ntap Logout\ndialog Yes\ntap Agent Login\ntype login_emailid agent9\ntype login_password x1\nclick loginBtn");
        app.run("expect Order Management\nexpect Customer Visit");
    }
}
