/*
 * Signs in as a trader, opens the profile editor, changes the firm name and landline, and confirms
 * the save. It then checks the stored row and that the app is back on MainActivity.
 */
package com.bravelia.jwelly_customer.TraderPanel;

import static org.junit.Assert.assertEquals;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;

import org.junit.Test;

public class TraderProfileCustomerTest extends JobTest {

    @Test
    public void traderEditsTheFirmProfile() throws Exception {
        MainCustomerTest.signedIn("9000000002", "Ravi Shah", "2", "Menu Type");
        app.start();
        app.run("tap Update Profile");
        assertEquals("UpdateTraderProfileActivity", app.current().getClass().getSimpleName());
        app.run("expect Shah Jewellers\ntype txt_firmname Shah & Sons\ntype txt_landline 0207654321\nclick btn_save\ndialog Yes");
        // The category column is read as well, to check that the save leaves it at 2.
        assertEquals("Shah & Sons|0207654321|2",
                db("SELECT firmname||'|'||landno||'|'||category FROM users WHERE mobile='9000000002'"));
        assertEquals("MainActivity", app.current().getClass().getSimpleName());
    }
}
