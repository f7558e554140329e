/*
 * Robolectric test of a signed-in customer walking from the order list to an order's items and
 * then to one item's detail. Each screen is checked by class name, and the status shown on the
 * detail screen is checked against the admin_orderline row for tag GC205.
 */
package com.bravelia.jwelly_customer.MyOrderActivity;

import static org.junit.Assert.assertEquals;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;

import org.junit.Test;

public class OrderListCustomerTest extends JobTest {

    @Test
    public void orderListOpensAnOrderAndAnItemsStatus() throws Exception {
        MainCustomerTest.signedIn("9000000001", "Asha Mehta", "1", "Menu Type");
        app.start();
        app.run("tap Order Management\ntap Order\nexpect For the wedding\ntap 2001\nexpect Pcs - 2\nexpect Status - Pending");
        assertEquals("OrdernoItemsActivity", app.current().getClass().getSimpleName());
        app.run("tap Gold Chain\nexpect Status : in Progress\nexpect Gross Wt. : 12.800\nexpect Due Date : 20-06-2024");
        assertEquals("OrderDetailActivity", app.current().getClass().getSimpleName());
        assertEquals("in Progress", db("SELECT status FROM admin_orderline WHERE orderno='2001' AND item_tgno='GC205'"));
    }
}
