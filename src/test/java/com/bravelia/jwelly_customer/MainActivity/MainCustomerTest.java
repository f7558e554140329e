/*
 * Robolectric tests of the customer home screen. signedIn seeds the "MyPref" shared preferences as
 * a customer sign-in leaves them, and the other customer test classes in this package set reuse
 * it. Each test then starts the app, drives it with newline-separated steps through app.run, and
 * asserts on the top activity's class name, the tile grid, the drawer menu, the preferences and
 * server database rows. backToMain returns to MainActivity between steps, so every tile is opened
 * from the same starting screen.
 */
package com.bravelia.jwelly_customer.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.Menu;
import android.widget.GridView;
import android.widget.TextView;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainCustomerTest extends JobTest {

    /** MyPref as the customer sign-in leaves it. */
    public static void signedIn(String mobile, String username, String category, String homescreen) {
        // commit writes synchronously, so every value is in place before the test calls app.start.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("mobile", mobile)
                .putString("username", username)
                .putString("category", category).putString("homescreen", homescreen).putString("userid", "")
                .putString("ECAT_TYPE", "3").putString("ECAT_TYPE_NEW", "3").commit();
    }

    /**
     * Tests compare this simple class name of the foreground activity against expected screen
     * names.
     */
    private String screen() {
        return app.current().getClass().getSimpleName();
    }

    private void backToMain() throws Exception {
        // The loop presses back at most three times and stops as soon as MainActivity is on top. A
        // screen that opens a second level needs two presses, and the assertion fails the test if
        // three presses do not get back.
        for (int i = 0; i < 3 && !screen().equals("MainActivity"); i++) app.run("back");
        assertEquals("MainActivity", screen());
    }

    @Test
    public void homeShowsServedTilesDrawerAndHeader() throws Exception {
        signedIn("9000000001", "Asha Mehta", "1", "Menu Type");
        app.start();
        app.run("expect Product Gallery\nexpect My Demand\nexpect Kitty Online");
        GridView grid = app.current().findViewById(R.id.listView);
        // getItemAtPosition reads the adapter's data rather than a laid-out child view, so the
        // last tile is found even when it is not drawn.
        assertEquals("Logout", ((ObjectMain) grid.getItemAtPosition(grid.getCount() - 1)).getCaption());  // below the fold
        Menu menu = ((NavigationView) app.current().findViewById(R.id.nv)).getMenu();
        StringBuilder titles = new StringBuilder();
        // Only visible drawer items are collected, and each title is followed by a comma, so the
        // expected string ends with a trailing comma.
        for (int i = 0; i < menu.size(); i++) if (menu.getItem(i).isVisible()) titles.append(menu.getItem(i).getTitle()).append(',');
        assertEquals("Update Profile,Today Rate,Brochures,Offer Zone,Logout,Share,", titles.toString());
        NavigationView nv = app.current().findViewById(R.id.nv);
        // The drawer header joins the username and the mobile seeded by signedIn, with a newline
        // between them.
        assertEquals("Asha Mehta\n9000000001",
                ((TextView) nv.getHeaderView(0).findViewById(R.id.txt_username)).getText().toString());
        assertEquals("asha@example.com", pref("emailid"));     // GET_USER_DETAILS
        assertEquals("Design", pref("item1"));                   // GET_ITEM_SHOW
        assertEquals("80", pref("itemwidth0"));                // GET_STUDDDATA
        assertEquals("1", db("SELECT COUNT(*) FROM applog WHERE mobile='9000000001'"));  // INSERT_APPLOG
    }

    @Test
    public void eachTileOpensItsScreen() throws Exception {
        signedIn("9000000001", "Asha Mehta", "1", "Menu Type");
        app.start();
        // Each pair maps a tile caption to the simple class name of the activity that tile must
        // open.
        String[][] tiles = {{"Product Gallery", "ProductGalleryActivity"}, {"Today Rate", "TodayRateActivity"},
                {"Offer Zone", "OffersActivity"}, {"Brochures", "BrochuresActivity"}, {"My Demand", "MyDemand"},
                {"Metal Rate", "MetalRate"}, {"Kitty Online", "SubMenu"}, {"Update Profile", "ProfileActivity"},
                {"Outstanding", "COutstand"}, {"Kitty", "Kitty_ledger"}, {"Member Points", "Member_pointActivity"},
                {"Repair", "Repair_class"}, {"Bank Detail", "BankDetail"}, {"About us", "AboutusActivity"},
                {"Why us", "WhyusActivity"}, {"Why Membership", "WhyMembership"}, {"Contact us", "ContactusActivity"},
                {"Coupan", "WebActivity"}};
        for (String[] t : tiles) {
            app.run("tap " + t[0]);
            // The caption is passed as the assertion message, so a failure names the tile that
            // opened the wrong screen.
            assertEquals(t[0], t[1], screen());
            backToMain();
        }
    }

    @Test
    public void drawerOpensItsScreensSharesAndLogsOut() throws Exception {
        signedIn("9000000001", "Asha Mehta", "1", "Menu Type");
        app.start();
        app.run("drawer nav_item2");
        assertEquals("TodayRateActivity", screen());
        backToMain();
        // Share opens the system chooser, which leaves the app, so the check uses the marker that
        // app.run writes into its output.
        assertTrue(app.run("drawer nav_item6").contains("(outside the app: android.intent.action.CHOOSER"));
        app.run("drawer nav_item5\nexpect Do you want logout\ndialog Yes");
        assertEquals("HomeActivity", screen());
        // Logging out removes "mobile" from the preferences, and the app lands on HomeActivity,
        // which offers Agent Login.
        assertEquals(null, pref("mobile"));
        app.run("expect Agent Login");
    }

    @Test
    public void kittyOnlineShowsItsSubTiles() throws Exception {
        signedIn("9000000001", "Asha Mehta", "1", "Menu Type");
        app.start();
        // Kitty Online opens SubMenu, whose two sub-tiles lead to their own screens.
        app.run("tap Kitty Online\nexpect Kitty Ledger\nexpect Kitty Plans\ntap Kitty Ledger");
        assertEquals("Kitty_ledger", screen());
        // Back returns to the sub-menu, not to MainActivity, before Kitty Plans is tapped.
        app.run("back\ntap Kitty Plans");
        assertEquals("WebActivity", screen());
    }

    @Test
    public void closedAccountGetsNoTiles() throws Exception {
        // This mobile belongs to an account the server does not find. MainActivity stays open,
        // shows a toast and fills no tiles.
        signedIn("9000000009", "Closed Account", "1", "Menu Type");
        app.start();
        assertEquals("MainActivity", screen());
        assertEquals("User not found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((GridView) app.current().findViewById(R.id.listView)).getCount());
    }
}
