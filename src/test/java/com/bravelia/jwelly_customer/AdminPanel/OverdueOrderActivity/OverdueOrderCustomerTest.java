/*
 * Opens the overdue list as admin and checks that a line due later is left out. It then opens one
 * overdue line's detail and cross-checks the number of overdue open lines in the database.
 */
package com.bravelia.jwelly_customer.AdminPanel.OverdueOrderActivity;

import static com.bravelia.jwelly_customer.AdminPanel.AdminOrderManagement.AdminOrderMngmntCustomerTest.ADMIN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bravelia.jwelly_customer.JobTest;

import org.junit.Test;

public class OverdueOrderCustomerTest extends JobTest {

    @Test
    public void adminOpensAnOverdueLine() throws Exception {
        app.start();
        app.run(ADMIN + "tap Overdue Orders\nexpect Due Date - 20-05-2024");
        assertFalse(app.screen().contains("Order No : 1006"));   // due later
        app.run("tap Gold Bangle\nexpect Order No 1005\nexpect Mina : YES");
        assertEquals("UnAsgnOrderDetailActivity", app.current().getClass().getSimpleName());
        // Overdue means a due date before today and any status but Reject, Completed or Delivered.
        // The expected five rests on the seeded dates and on the day the test runs.
        assertEquals("5", db("SELECT COUNT(*) FROM admin_orderline WHERE duedate < CURRENT_DATE AND status NOT IN ('Reject', 'Completed', 'Delivered')"));
    }
}
