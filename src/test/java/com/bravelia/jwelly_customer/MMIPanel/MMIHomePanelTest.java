/*
 * Tests the owner home screen, reached with preferences already in place as a finished sign-in
 * would leave them. signedIn writes those preferences and must run before app.start(); other panel
 * tests reuse it. After start, the home pulls rights, salesman, company and tile settings into
 * MyPref. The tests then change server tables through sql() to cover a server file update, a
 * failing tiles call, an unknown user being signed out, restricted rights and the demo licence's
 * refusals.
 */
package com.bravelia.jwelly_customer.MMIPanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.bravelia.jwelly_customer.BuildConfig;
import com.bravelia.jwelly_customer.JobTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MMIHomePanelTest extends JobTest {
    // Retrofit posts its callbacks to the main thread only on "Dalvik"; under Robolectric it would call them on OkHttp's thread

    /** MyPref as ConfirmPinActivity leaves it after a sign-in to MMI001 (local server, version 02). */
    public static void signedIn(String softid, String mobile, String version) {
        // version sets both types: "04" gives ECAT_TYPE "3" and ECAT_TYPE_NEW "4", and anything
        // else gives ECAT_TYPE "2", so "02" yields "2" and "2". version needs at least one
        // character or substring(1) throws. ip holds only the host and port of BuildConfig.SERVER,
        // and regmobile is the same whatever is passed.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                .putString("softid", softid).putString("mobile", mobile).putString("regmobile", "9100000001")
                .putString("ECAT_TYPE", version.equals("04") ? "3" : "2").putString("ECAT_TYPE_NEW", version.substring(1))
                .putString("ip", java.net.URI.create(BuildConfig.SERVER).getAuthority()).putString("db", "jwelly")
                .putString("ipusername", "dbuser").putString("pswd", "dbpass").putString("ftppath", "jwelly_customer")
                .apply();
    }

    private void sql(String update) throws Exception {
        // Tests call it after app.start() and then leave and re-enter the home so it fetches the
        // changed rows.
        app.server().db().createStatement().executeUpdate(update);
    }

    @Test
    public void ownerHomeLoadsTilesConfigAndCompany() throws Exception {
        signedIn("MMI001", "9100000001", "02");
        app.start();
        assertEquals("MMIHomeActivity", app.current().getClass().getSimpleName());
        app.run("expect Product Gallery\nexpect Customer Visit\nexpect Today's pending customer 2\ndialog OK");
        // These values come from the server during start, since signedIn writes none of them.
        assertEquals("00000000000", pref("rights"));
        assertEquals("501", pref("smacno"));
        assertEquals("Shree Jewellers", pref("username"));
        assertEquals("80", pref("itemwidth0"));
        assertEquals("0", pref("itemwidth5"));
        assertEquals("Design", pref("item1"));
        assertEquals("1", pref("popup_display"));
    }

    @Test
    public void olderServerFilesArePromptedAndUpdatedAndCrmDbIsLoaded() throws Exception {
        signedIn("MMI001", "9100000001", "02");
        app.start();
        sql("UPDATE appconfig SET appversion='0.9', crmid='MMI002'");
        sql("UPDATE company SET count='0'");
        // Leaving for the share screen and coming back gives the home a fresh visit, so it reads
        // the changed appconfig and company rows.
        app.run("drawer nav_whatsappshare\nback\nexpect Please Update file\ndialog Yes\nexpect Product Gallery");
        assertEquals("1.0", db("SELECT appversion FROM appconfig"));
        assertEquals("laxmi", pref("crmdb"));
        assertEquals(java.net.URI.create(BuildConfig.SERVER).getAuthority(), pref("crmip"));
    }

    @Test
    public void aFailingTilesCallLeavesTheHomeOpen() throws Exception {
        signedIn("MMI001", "9100000001", "02");
        app.start();
        sql("ALTER TABLE tiles RENAME TO tiles_gone");   // the server answers the tiles call with an error status
        app.run("dialog OK\ndrawer nav_whatsappshare\nback\nexpect Network Issues");
        assertEquals("MMIHomeActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void userTheServerDoesNotKnowIsSignedOut() throws Exception {
        signedIn("MMI001", "9100000099", "02");
        app.start();
        app.run("expect This mobile is not registered for this software id\ndialog OK");
        assertNull(pref("softid"));
        assertNull(pref("mobile"));
        // No current activity is left after the dialog, and the preferences above were cleared.
        assertNull(app.current());
    }

    @Test
    public void limitedUserIsRefusedTilesAndOwnerEntries() throws Exception {
        signedIn("MMI001", "9100000011", "02");
        app.start();
        // The rights string is fetched at start, before the update below changes it on the server.
        assertEquals("00000011111", pref("rights"));
        // the owner takes away Product Gallery; the next visit of the home applies it
        sql("UPDATE licence_user SET rights='10000011111' WHERE mobile='9100000011'");
        sql("UPDATE company SET count='0'");
        app.run("dialog OK\ndrawer nav_whatsappshare\nback"
                + "\ntap Product Gallery\nexpect Sorry! you are not permission to use\ndialog OK"
                + "\ndrawer nav_user\nexpect Please contact to admin\ndialog OK"
                + "\ndrawer nav_db\nexpect Please contact to admin\ndialog OK"
                + "\ntap Undelivered\nexpect Sorry! you are not permission to use\ndialog OK");   // below the first screenful
        assertEquals("MMIHomeActivity", app.current().getClass().getSimpleName());
        // Customer Visit still opens, so the new rights refuse only some entries.
        app.run("tap Customer Visit");
        assertEquals("CustomerVisit", app.current().getClass().getSimpleName());
    }

    @Test
    public void demoLicenceIsRefusedAdminEntriesAndDayEnd() throws Exception {
        signedIn("SQLECAT", "9100000077", "04");
        app.start();
        // The demo licence gets one support message for the three admin drawer entries and a
        // different message for day end, while the home stays open.
        app.run("expect Product Gallery"
                + "\ndrawer nav_db\nexpect ACME SUPPORT\ndialog OK"
                + "\ndrawer nav_user\nexpect ACME SUPPORT\ndialog OK"
                + "\ndrawer nav_companyconfig\nexpect ACME SUPPORT\ndialog OK"
                + "\ndrawer nav_dayend\nexpect Not Used\ndialog OK");
        assertEquals("MMIHomeActivity", app.current().getClass().getSimpleName());
        // smacno is still loaded for the demo licence.
        assertEquals("501", pref("smacno"));
    }
}
