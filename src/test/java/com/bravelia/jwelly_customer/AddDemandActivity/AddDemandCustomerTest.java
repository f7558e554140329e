/*
 * Checks that an empty demand form is refused without writing to the database, and that a filled
 * form is saved as a new unapproved demand row before the app returns to the main screen.
 */
package com.bravelia.jwelly_customer.AddDemandActivity;

import static org.junit.Assert.assertEquals;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AddDemandCustomerTest extends JobTest {

    /**
     * Reads the customer's newest demand, the one with the highest demid, and joins its fields
     * with '|' so one string comparison covers them all.
     */
    private static final String LAST = "SELECT ino || '|' || wtf || '|' || wtt || '|' || amtf || '|' || amtt || '|' || approved"
            + " FROM demand WHERE mobile = '9000000001' ORDER BY demid DESC LIMIT 1";

    @Test
    public void customerAddsADemand() throws Exception {
        MainCustomerTest.signedIn("9000000001", "Asha Mehta", "1", "Menu Type");
        app.start();
        app.run("tap Add Your Demand\nexpect Gold Bangle\nclick btn_save");
        assertEquals("Please enter weight or amount", ShadowToast.getTextOfLatestToast());
        // The count is still 2, showing the refused save wrote nothing.
        assertEquals("2", db("SELECT COUNT(*) FROM demand WHERE mobile = '9000000001'"));
        assertEquals("AddDemandActivity", app.current().getClass().getSimpleName());
        app.run("select spinner_item Gold Chain\ntype et_weightFrom 8\ntype et_weightTo 12\ntype et_amtTo 90000\nclick btn_save\n"
                + "expect Your demand is saved\ndialog OK");
        assertEquals("MainActivity", app.current().getClass().getSimpleName());
        // No from-amount was typed, so amtf appears as nothing between two bars.
        assertEquals("Gold Chain|8|12||90000|0", db(LAST));
    }
}
