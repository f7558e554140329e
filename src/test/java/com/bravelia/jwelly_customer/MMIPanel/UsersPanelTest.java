/*
 * Robolectric tests of the user list reached from the drawer after an MMI sign-in seeded by
 * MMIHomePanelTest.signedIn. Each test starts the app, runs newline-separated script steps through
 * app.run, and then checks the server database through db and the app's preferences through pref.
 */
package com.bravelia.jwelly_customer.MMIPanel;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;

public class UsersPanelTest extends JobTest {

    @Test
    public void ownerChangesAUsersRightsAndDeletesIt() throws Exception {
        MMIHomePanelTest.signedIn("MMI001", "9100000001", "02");
        app.start();
        app.run("dialog OK\ndrawer nav_user\nexpect 9100000001\nexpect 9100000011");
        assertEquals("UsersActivity", app.current().getClass().getSimpleName());
        // Ticking two rights boxes and applying must rewrite that user's rights column on the
        // server. The preference check below confirms the signed-in user's own stored rights stay
        // as expected.
        app.run("tap Permissions @ 9100000011\nclick check_catalogue\nclick check_undeliver\nclick btn_apply");
        assertEquals("10000011110", db("SELECT rights FROM licence_user WHERE mobile='9100000011'"));
        assertEquals("00000000000", pref("rights"));
        app.run("tap Delete @ 9100000011");
        // db returns an empty string when the query finds no row, so this proves the delete
        // removed the server row.
        assertEquals("", db("SELECT mobile FROM licence_user WHERE mobile='9100000011'"));
        // One row is left in the list, the owner, so the adapter reloaded after the delete.
        assertEquals(1, ((RecyclerView) app.current().findViewById(R.id.recycle1)).getAdapter().getItemCount());
    }

    @Test
    public void theOwnerCannotBeDeleted() throws Exception {
        MMIHomePanelTest.signedIn("MMI001", "9100000001", "02");
        app.start();
        app.run("dialog OK\ndrawer nav_user");
        // The owner's own mobile is refused with a message, and the next line checks that its
        // server row is still there.
        app.run("tap Delete @ 9100000001\nexpect This user cannot be deleted");
        assertEquals("9100000001", db("SELECT mobile FROM licence_user WHERE mobile='9100000001'"));
    }
}
