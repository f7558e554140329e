/*
 * Checks that the metal rate board, whether opened publicly or as a signed-in user's home screen,
 * shows ask prices plus the stored premiums and picks up rate changes written straight to the
 * server database. Each rate test changes the rate table through a JDBC Statement, waits for the
 * screen to refresh and reads the text views back. The last test first saves captions and badla
 * values through the admin's Badla Feeding form.
 */
package com.bravelia.jwelly_customer.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;

import java.sql.Statement;

public class MetalRateCustomerTest extends JobTest {

    /**
     * Returns the view's text exactly as shown, so numbers must match their display form, e.g.
     * "62450".
     */
    private String text(int id) {
        return ((TextView) app.current().findViewById(id)).getText().toString();
    }

    @Test
    public void publicBoardFollowsTheRateFeed() throws Exception {
        app.start();
        app.run("tap Metal Rate\nexpect Welcome to Shree Jewellers");
        assertEquals("MetalRate", app.current().getClass().getSimpleName());
        assertEquals("62450", text(R.id.txt_gold_ask));
        assertEquals("62600", text(R.id.txt_gold_retail));   // ask + gold premium 150
        assertEquals("74700", text(R.id.txt_sil_rtgs));      // ask + silver RTGS premium 200
        // The update goes straight to the server's database, not through the app, so only the
        // board's own refresh can make it appear.
        try (Statement st = app.server().db().createStatement()) {
            st.executeUpdate("UPDATE rate SET ask='62500' WHERE symbol='GLD'");
        }
        // The wait lets the board refresh. The ask rises by 50, and retail follows: 62500 + 150 =
        // 62650.
        app.run("wait 3000");
        assertEquals("62500", text(R.id.txt_gold_ask));
        assertEquals("62650", text(R.id.txt_gold_retail));
        try (Statement st = app.server().db().createStatement()) {
            st.executeUpdate("UPDATE rate SET ask='62500.5' WHERE symbol='GLD'");
        }
        // The sum keeps the fraction: 62500.5 + 150 = 62650.5.
        app.run("wait 3000");
        assertEquals("62650.5", text(R.id.txt_gold_retail));   // a decimal ask is added, not a crash
    }

    @Test
    public void metalRateHomeShowsTheBoard() throws Exception {
        MainCustomerTest.signedIn("9000000006", "Meena Rao", "1", "Metal Rate");
        app.start();
        app.run("wait 3000\nexpect Rates are per 10 g gold and per kg silver");
        assertEquals("MainActivity", app.current().getClass().getSimpleName());
        // The home board uses the same premiums: gold 62450 + 150 = 62600, and silver retail 74800
        // is 300 above the 74500 ask.
        assertEquals("62600", text(R.id.txt_gold_retail));
        assertEquals("74800", text(R.id.txt_sil_retail));
        // This user's home is the rate board, so the gallery entry never appears in the output.
        assertFalse(app.output().contains("Product Gallery"));
        try (Statement st = app.server().db().createStatement()) {
            st.executeUpdate("UPDATE rate SET ask='74500.5' WHERE symbol='SLR'");
        }
        app.run("wait 3000");
        // The silver retail premium of 300 is added to the fractional ask: 74500.5 + 300 =
        // 74800.5.
        assertEquals("74800.5", text(R.id.txt_sil_retail));
    }

    @Test
    public void savedBadlaIsShownAndZeroPremiumIsNotApplicable() throws Exception {
        MainCustomerTest.signedIn("9000000004", "Store Admin", "Admin", "Menu Type");
        app.start();
        // Saves a gold badla of 0 and a silver badla of 450, along with a caption and marquee
        // text, then confirms.
        app.run("tap Badla Feeding\nexpect Gold Retail\ntype txt_g_caption Gold 22K\ntype txt_gbid 0\ntype txt_sbid 450\n"
                + "type txt_marque1 Diwali offer\nclick btn_save\ndialog Yes");
        assertEquals("Gold 22K|0|450|Diwali offer", db("SELECT goldcation||'|'||gbadla||'|'||sbadla||'|'||marquee1 FROM badla"));
        app.run("expect Saved\nback\nback\ntap Metal Rate\nwait 3000\nexpect Gold 22K\nexpect Diwali offer");
        // A gold badla of 0 shows N/A instead of the bare ask, while silver adds the saved 450.
        assertEquals("N/A", text(R.id.txt_gold_retail));
        assertEquals("74950", text(R.id.txt_sil_retail));  // ask 74500 + 450
    }
}
