/*
 * Checks that applying with no area is refused by a toast, and that a typed area name is saved
 * exactly once and listed while the area screen stays open.
 */
package com.bravelia.jwelly_customer.AdminPanel.AddAreaActivity;

import static org.junit.Assert.assertEquals;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AddAreaCustomerTest extends JobTest {

    @Test
    public void adminAddsAnArea() throws Exception {
        MainCustomerTest.signedIn("9000000004", "Store Admin", "Admin", "Menu Type");
        app.start();
        app.run("tap Area\nexpect Kothrud\nclick fab\ntap Apply");
        assertEquals("Please Select Area", ShadowToast.getTextOfLatestToast());
        app.run("type autoComplete_area Baner\ntap Apply\nexpect Baner");
        assertEquals("AddAreaActivity", app.current().getClass().getSimpleName());
        // Exactly one Baner row exists after the save.
        assertEquals("1", db("SELECT COUNT(*) FROM area WHERE areaname='Baner'"));
    }
}
