/*
 * Opens an order query as admin through the shared ADMIN step prefix and reads the question and
 * the earlier reply. It then checks that an empty reply is refused without a new row, and that a
 * typed reply is stored under the karigar's mobile.
 */
package com.bravelia.jwelly_customer.KarigarActivity.QueryOrderActivity;

import static com.bravelia.jwelly_customer.AdminPanel.AdminOrderManagement.AdminOrderMngmntCustomerTest.ADMIN;
import static org.junit.Assert.assertEquals;

import com.bravelia.jwelly_customer.JobTest;

import org.junit.Test;

public class QueryOrderCustomerTest extends JobTest {

    @Test
    public void adminReadsAndAnswersAQuery() throws Exception {
        app.start();
        app.run(ADMIN + "tap Query about Order\nexpect Gold Bangle\ntap Gold Bangle");
        assertEquals("QueryOrderActivity", app.current().getClass().getSimpleName());
        app.run("expect Which meena colours for this bangle?\nexpect Kishore Karigar\nexpect Red and green, as in the sample.");
        app.run("click btn_sendreply\nexpect Please enter message");
        // A count of 1 after the refused send means no row was added for it.
        assertEquals("1", db("SELECT COUNT(*) FROM query_reply"));
        app.run("type editText Use the darker green.\nclick btn_sendreply\nexpect Reply sent");
        app.run("expect Use the darker green.");
        assertEquals("9000000004", db("SELECT kmobile FROM query_reply WHERE query='Use the darker green.'"));
    }
}
