/*
 * Covers the admin rate-entry form. A save writes today's row in today_rate, and the home rate
 * screen then shows the new gold value. A save with blank rates is refused and leaves the stored
 * row as it was. Both tests sign in as an admin before start.
 */
package com.bravelia.jwelly_customer.AdminPanel;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RateEntryCustomerTest extends JobTest {

    @Test
    public void adminEntersTodaysRatesAndTheHomeShowsThem() throws Exception {
        MainCustomerTest.signedIn("9000000004", "Store Admin", "Admin", "Menu Type");
        app.start();
        app.run("tap Today Rate Entry\nexpect edt_gold= 62500\ntype edt_gold 63100\ntype edt_platinum 31500\nclick btn_save"
                + "\nexpect Rate saved successfully\ndialog OK");
        // Silver was never typed, so 74000 is the prefilled value carried through the save.
        assertEquals("63100|74000|31500", db("SELECT gold||'|'||silver||'|'||platinum FROM today_rate WHERE tdate=CURRENT_DATE"));
        app.run("drawer nav_item5\ndialog Yes\ntap Today Rate");
        assertEquals("TodayRateActivity", app.current().getClass().getSimpleName());
        assertEquals("Rs. 63100", ((TextView) app.current().findViewById(R.id.txt_gold)).getText().toString());
    }

    @Test
    public void emptyRatesAreRefused() throws Exception {
        MainCustomerTest.signedIn("9000000004", "Store Admin", "Admin", "Menu Type");
        app.start();
        // The type steps with nothing after the field name leave the gold and silver boxes empty
        // before the save.
        app.run("tap Today Rate Entry\ntype edt_gold\ntype edt_silver \nclick btn_save");
        assertEquals("Please enter rate", ShadowToast.getTextOfLatestToast());
        assertEquals("62500|74000", db("SELECT gold||'|'||silver FROM today_rate"));
    }
}
