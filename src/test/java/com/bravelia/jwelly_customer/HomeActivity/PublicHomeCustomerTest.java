/*
 * Checks the public home screen. Every tile opens its activity and can be backed out of. A mobile
 * number saved in MyPref sends start straight to MainActivity. The Member Login tile asks for a
 * password in a dialog and opens the login screen only when the password is correct.
 */
package com.bravelia.jwelly_customer.HomeActivity;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bravelia.jwelly_customer.JobTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PublicHomeCustomerTest extends JobTest {

    /**
     * The simple class name of the current activity, used to tell which screen is shown.
     */
    private String screen() {
        return app.current().getClass().getSimpleName();
    }

    @Test
    public void eachTileOpensItsScreen() throws Exception {
        app.start();
        // Pairs of tile text and the activity class each tile should open; the tile text also
        // labels a failed assertion.
        String[][] tiles = {{"Login", "LoginCusActivity"}, {"Agent Login", "LoginUser"},
                {"Request Membership", "RegisterActivity"}, {"Today Rate", "TodayRateActivity"},
                {"Metal Rate", "MetalRate"}, {"Brochures", "BrochuresActivity"}, {"Offer Zone", "OffersActivity"},
                {"About us", "AboutusActivity"}, {"Why us", "WhyusActivity"}, {"Why Membership", "WhyMembership"},
                {"Contact us", "ContactusActivity"}, {"Member Points", "Member_pointActivity"}, {"Bank Detail", "BankDetail"},
                {"Kitty", "WebActivity"}};
        for (String[] t : tiles) {
            app.run("tap " + t[0]);
            assertEquals(t[0], t[1], screen());
            // Up to three backs, so a screen that opens over a dialog still gets home; if three
            // are not enough, the next assertion fails.
            for (int i = 0; i < 3 && !screen().equals("HomeActivity"); i++) app.run("back"); // a dialog first
            assertEquals("HomeActivity", screen());
        }
    }

    @Test
    public void signedInUserGoesStraightToMain() throws Exception {
        // Written and committed before start, so the launcher already finds the number when it
        // opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                .putString("mobile", "9000000001").commit();
        app.start();
        assertEquals("MainActivity", screen());
    }

    @Test
    public void tilePasswordGuardsLogin() throws Exception {
        app.start();
        // "-" types into the dialog's EditText, which has no id; a wrong password shows a toast
        // and stays on home.
        app.run("tap Member Login\nexpect Enter Password\ntype - 1111\ndialog YES");
        assertEquals("Wrong Password!", ShadowToast.getTextOfLatestToast());
        assertEquals("HomeActivity", screen());
        app.run("tap Member Login\ntype - 4321\ndialog YES");
        assertEquals("LoginCusActivity", screen());
    }
}
