/*
 * Opens Today Rate twice: once without signing in, and once signed in as a customer. The first
 * test expects the latest stored gold rate on screen and a hidden platinum card, then uses the
 * home menu item to get back to HomeActivity. The second renames the rate table so the server call
 * fails, and checks that the screen stays open with a Network Issues toast.
 */
package com.bravelia.jwelly_customer.TodayRateActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TodayRateCustomerTest extends JobTest {

    @Test
    public void visitorSeesTodaysRatesAndGoesUpHome() throws Exception {
        app.start();
        // The expected text comes from the same table whose rename makes the server call fail, so
        // the test follows whatever rate is stored.
        app.run("tap Today Rate\nexpect " + db("SELECT gold FROM today_rate ORDER BY rateid DESC LIMIT 1"));
        assertEquals("TodayRateActivity", app.current().getClass().getSimpleName());
        assertEquals(View.GONE, app.current().findViewById(R.id.card_view_platinum).getVisibility());  // no platinum rate today
        shadowOf(app.current()).clickMenuItem(android.R.id.home);
        app.settle();
        assertEquals("HomeActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void rateListTheServerFailsOnLeavesTheScreenOpen() throws Exception {
        MainCustomerTest.signedIn("9000000001", "Asha Mehta", "1", "Menu Type");
        app.start();
        app.server().db().createStatement().executeUpdate("ALTER TABLE today_rate RENAME TO today_rate_gone");   // HTTP 500
        app.run("tap Today Rate");
        assertEquals("TodayRateActivity", app.current().getClass().getSimpleName());
        assertEquals("Network Issues", ShadowToast.getTextOfLatestToast());
    }
}
