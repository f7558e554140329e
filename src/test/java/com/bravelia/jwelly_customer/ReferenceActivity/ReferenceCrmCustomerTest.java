/*
 * Robolectric test of Reference CRM for an agent in category "7". A referral mobile that belongs
 * to an existing client triggers a warning and keeps Save disabled. Two new names and mobiles
 * enable Save and are stored in the reference table with the agent as byuser and salesman.
 */
package com.bravelia.jwelly_customer.ReferenceActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;

public class ReferenceCrmCustomerTest extends JobTest {

    private boolean saveEnabled() {
        return app.current().findViewById(R.id.btn_save).isEnabled();
    }

    @Test
    public void agentEntersReferralsAndIsToldOfAClient() throws Exception {
        MainCustomerTest.signedIn("9000000003", "Vikram Agent", "7", "Menu Type");
        app.start();
        app.run("tap Reference CRM\ntype txt_refname Ravi\ntype txt_refmobile 9000000002\nexpect This person is already our client\n"
                + "dialog OK");
        // Save stays disabled while the entered mobile is a known client.
        assertFalse(saveEnabled());
        app.run("type txt_refname Rohan Deshmukh\ntype txt_refmobile 9000000021\ntype txt_refname2 Priya Nair\n"
                + "type txt_refmobile2 9000000022");
        assertTrue(saveEnabled());
        app.run("tap Save\nexpect References saved");
        // GROUP_CONCAT with an empty separator joins rows that each end in a comma, in refid
        // order. refid > 3 limits the check to rows added after the earlier ones.
        assertEquals("Rohan Deshmukh 9000000021,Priya Nair 9000000022,",
                db("SELECT GROUP_CONCAT(name||' '||mobile||',' ORDER BY refid SEPARATOR '') FROM reference"
                        + " WHERE byuser='9000000003' AND salesman='Vikram Agent' AND refid > 3"));
    }
}
