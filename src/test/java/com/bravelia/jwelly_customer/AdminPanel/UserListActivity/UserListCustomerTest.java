/*
 * The admin edits users from the user list. A customer's row opens the user editor and a trader's
 * row opens the trader editor. Saves change only the typed fields and keep the category. The test
 * also reopens the renamed trader and the admin's own row.
 */
package com.bravelia.jwelly_customer.AdminPanel.UserListActivity;

import static org.junit.Assert.assertEquals;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;

import org.junit.Test;

public class UserListCustomerTest extends JobTest {

    /**
     * Class name of the current activity, used to tell which editor a tap opened.
     */
    private String screen() {
        return app.current().getClass().getSimpleName();
    }

    @Test
    public void adminEditsATraderAndItsOwnRow() throws Exception {
        MainCustomerTest.signedIn("9000000004", "Store Admin", "Admin", "Menu Type");
        app.start();
        app.run("tap User Updation Entry\ntap Asha Mehta\nexpect Rohit Mehta");
        assertEquals("EditUserActivity", screen());
        app.run("back\ntap Ravi Shah\nexpect Shah Jewellers");
        assertEquals("EditTraderActivity", screen());
        app.run("type user_profile_name Ravi K Shah\ntap Save\ndialog Yes\nexpect Profile Updated");
        // The firm name and category 2 survive the rename, so the save leaves columns that were
        // not typed untouched.
        assertEquals("Ravi K Shah|Shah Jewellers|2", db("SELECT username||'|'||firmname||'|'||category FROM users WHERE mobile='9000000002'"));
        app.run("tap User Updation Entry\ntap Ravi K Shah");
        assertEquals("EditTraderActivity", screen());
        app.run("back\ntap agent5");   // a user without a picture of its own
        assertEquals("EditUserActivity", screen());
        app.run("back\ntap Store Admin\ntype txt_address Main Office, Pune\ntap Save\ndialog Yes\nexpect Badla Feeding");
        assertEquals("Main Office, Pune|Admin", db("SELECT address||'|'||category FROM users WHERE mobile='9000000004'"));
    }
}
