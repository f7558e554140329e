/*
 * Checks that an admin can narrow recipients by category, that sending with no message is refused
 * without a new alert row, and that a typed message is stored and listed with its category.
 */
package com.bravelia.jwelly_customer.AdminPanel.AlertMangActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AlertMgntCustomerTest extends JobTest {

    @Test
    public void adminSendsAnAlertToTraders() throws Exception {
        MainCustomerTest.signedIn("9000000004", "Store Admin", "Admin", "Menu Type");
        app.start();
        app.run("tap Alert Management\nexpect New bridal collection arrives this Friday.\nclick fab_sendnoti\n"
                + "select spinner_category Trader\ntap Search\nexpect Ravi Shah");
        // Filtering by Trader hides customers outside that category.
        assertFalse(app.screen().contains("Asha Mehta"));
        app.run("tap Send");
        assertEquals("Please enter message", ShadowToast.getTextOfLatestToast());
        // There are still only the two earlier alerts.
        assertEquals("2", db("SELECT COUNT(*) FROM admin_alert"));
        app.run("type txt_msg Trade fair on Sunday\ntap Send\nexpect Trade fair on Sunday\nexpect Category - Trader");
        assertEquals("AlertMgntActivity", app.current().getClass().getSimpleName());
        assertEquals("Trader", db("SELECT category FROM admin_alert WHERE msg='Trade fair on Sunday'"));
    }
}
