/*
 * Checks a customer's savings-scheme ledger. One instalment row is inserted straight into the
 * server database after start. The ledger must then list two schemes, and the detail screen's row
 * count must match every instalment row for that account, including the inserted one.
 */
package com.bravelia.jwelly_customer.Kitty;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;

import java.sql.Statement;

public class KittyCustomerTest extends JobTest {

    private ListView list() {
        return app.current().findViewById(R.id.list);
    }

    @Test
    public void customerSeesSchemesAndInstalments() throws Exception {
        MainCustomerTest.signedIn("9000000001", "Asha Mehta", "1", "Menu Type");
        app.start();
        try (Statement st = app.server().db().createStatement()) {
            // Inserted after app.start() but before tapping Kitty, so the ledger's request already
            // sees the extra row.
            st.executeUpdate("INSERT INTO kitty_instalment (acno, srno, tdate, kmonth) VALUES ('K001', 4, DATE '2024-04-05', 'April')");
        }
        app.run("tap Kitty\nexpect Diwali Scheme");
        assertEquals("Kitty_ledger", app.current().getClass().getSimpleName());
        assertEquals(2, list().getCount());
        object_Kitty_ledger k001 = (object_Kitty_ledger) list().getItemAtPosition(0);
        assertEquals("Gold Savings 11+1|05-05-2024|4", k001.getGroupname() + "|" + k001.getDuedate() + "|" + k001.getMonth());
        app.run("tap Gold Savings 11+1\nexpect 06-03-2024\nexpect April");
        assertEquals("Kitty_ledger_desc", app.current().getClass().getSimpleName());
        // Comparing with a live COUNT instead of a fixed number keeps the check right whatever
        // instalments the account already had.
        assertEquals(db("SELECT COUNT(*) FROM kitty_instalment WHERE acno='K001'"), "" + list().getCount());
    }
}
