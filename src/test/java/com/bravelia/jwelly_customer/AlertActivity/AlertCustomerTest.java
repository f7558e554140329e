/*
 * Adds one alert aimed at an area and one aimed at a category. It then opens Alerts as a trader
 * and checks that the general alerts show while both targeted ones stay hidden.
 */
package com.bravelia.jwelly_customer.AlertActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;

import org.junit.Test;

import java.sql.Statement;

public class AlertCustomerTest extends JobTest {

    @Test
    public void traderReadsTheAlertsMeantForThem() throws Exception {
        MainCustomerTest.signedIn("9000000002", "Ravi Shah", "2", "Menu Type");
        app.start();
        // The rows go in through the server's database connection after start but before the
        // Alerts screen loads; try-with-resources closes the statement.
        try (Statement st = app.server().db().createStatement()) {
            st.executeUpdate("INSERT INTO admin_alert (msg, area) VALUES ('Kothrud shops: road closed', 'Kothrud')");
            st.executeUpdate("INSERT INTO admin_alert (msg, category) VALUES ('Retail buyers: gift vouchers', 'Retail')");
        }
        app.run("tap Alerts\nexpect Traders: revised making charges from next month.\nexpect New bridal collection arrives this Friday.");
        assertEquals("AlertActivity", app.current().getClass().getSimpleName());
        assertFalse(app.screen().contains("Kothrud shops"));
        assertFalse(app.screen().contains("Retail buyers"));
    }
}
