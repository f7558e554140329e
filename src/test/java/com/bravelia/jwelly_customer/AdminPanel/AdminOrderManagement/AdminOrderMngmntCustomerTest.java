/*
 * Walks the admin order list from the Agent Login sign-in through opening, completing, filtering
 * and deleting orders. At each step it compares the list size with the number of distinct open
 * order numbers in admin_orderline.
 */
package com.bravelia.jwelly_customer.AdminPanel.AdminOrderManagement;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;

public class AdminOrderMngmntCustomerTest extends JobTest {

    /** The admin's sign-in from the launcher ("Agent Login"). */
    public static final String ADMIN = "tap Agent Login\ntype login_emailid admin\ntype login_password admin123\nclick loginBtn\n";

    /**
     * Counts distinct order numbers, since one order can have several lines. Orders that are
     * rejected or delivered are excluded.
     */
    private static final String OPEN = "SELECT COUNT(DISTINCT orderno) FROM admin_orderline WHERE status NOT IN ('Reject', 'Delivered')";

    private String screen() {
        return app.current().getClass().getSimpleName();
    }

    private int rows(int id) {
        return ((RecyclerView) app.current().findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void adminOpensCompletesFiltersAndDeletesOrders() throws Exception {
        app.start();
        app.run(ADMIN + "tap Admin Order Management\nexpect 1006");
        assertEquals(db(OPEN), "" + rows(R.id.list));
        app.run("tap 1001");
        assertEquals("OrdernoItemsActivity", screen());
        app.run("expect Tag No - GR101\nexpect Pcs - 2\nback");
        // the order shown (1001) is completed by its Delivered button
        app.run("tap Delivered\nexpect Do you want Complete 1001?\ndialog Yes\nexpect Order completed");
        assertEquals("Delivered", db("SELECT DISTINCT status FROM admin_orderline WHERE orderno='1001'"));
        // After the delivery, the list shrinks with the open count.
        assertEquals(db(OPEN), "" + rows(R.id.list));
        app.run("menu action_filter\ntap Delivered\nexpect 1001");
        // The Delivered filter shows two orders, 1001 among them.
        assertEquals(2, rows(R.id.list));
        // Deleting from the filtered view removes only delivered lines. Order 1001 is gone, while
        // order 1006 keeps its single line.
        app.run("menu action_delete\ndialog Yes\nexpect No item in your cart");
        assertEquals(0, rows(R.id.list));
        assertEquals("0", db("SELECT COUNT(*) FROM admin_orderline WHERE status='Delivered'"));
        assertEquals("0", db("SELECT COUNT(*) FROM admin_orderline WHERE orderno='1001'"));
        assertEquals("1", db("SELECT COUNT(*) FROM admin_orderline WHERE orderno='1006'"));
    }
}
