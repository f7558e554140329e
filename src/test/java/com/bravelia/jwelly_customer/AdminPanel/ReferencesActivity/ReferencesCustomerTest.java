/*
 * Checks that the admin can move a received reference to Delivered. The stored status changes, and
 * the Delivered tab lists the reference without the Change Status action.
 */
package com.bravelia.jwelly_customer.AdminPanel.ReferencesActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;

import org.junit.Test;

public class ReferencesCustomerTest extends JobTest {

    @Test
    public void adminClosesAReference() throws Exception {
        MainCustomerTest.signedIn("9000000004", "Store Admin", "Admin", "Menu Type");
        app.start();
        app.run("tap Reference Received\nexpect 9000000003 (Vikram Agent)\nexpect 9000000001 (Asha Mehta)\n"
                + "tap Change Status\ntap Delivered\ntap Apply");
        // The status column holds a code, and after choosing Delivered it must read 2.
        assertEquals("2", db("SELECT status FROM reference WHERE mobile='9000000012'"));
        app.run("tap Delivered\nexpect Sunil Patil");
        assertFalse(app.screen().contains("Change Status"));
        assertEquals("ReferencesActivity", app.current().getClass().getSimpleName());
    }
}
