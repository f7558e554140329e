/*
 * Drives a customer's cart through deleting a line, stepping a quantity down and up, ordering the
 * rest, and clearing everything. A saved cart becomes Pending admin_orderline rows and leaves the
 * cart empty. An empty cart's save is refused and adds no order lines.
 */
package com.bravelia.jwelly_customer.CartItemActivity;

import static org.junit.Assert.assertEquals;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CartCustomerTest extends JobTest {

    /**
     * Shared tail for queries on this customer's cart rows; each caller puts its own SELECT list
     * in front.
     */
    private static final String MINE = " FROM cart WHERE mobile='9000000001'";

    @Test
    public void deleteEditAndOrderTheCart() throws Exception {
        MainCustomerTest.signedIn("9000000001", "Asha Mehta", "1", "Menu Type");
        app.start();
        app.run("tap Product Gallery\nmenu action_cart\nexpect Tag No. - GB120\ntap Delete");
        // LISTAGG joins the tag numbers still in the cart, so a single tag left shows the delete
        // removed exactly the other line.
        assertEquals("GC201", db("SELECT LISTAGG(tgno, ',')" + MINE));
        app.run("expect Tag No. - GC201\ntap Edit\ntap Minus\ntap Apply\nexpect Quantity - 1");
        assertEquals("1", db("SELECT qty" + MINE));   // minus stops above 0
        app.run("tap Edit\ntap Plus\ntap Apply\nexpect Quantity - 2");
        assertEquals("2", db("SELECT qty" + MINE));
        app.run("tap Save\ndialog Yes");
        assertEquals("MainActivity", app.current().getClass().getSimpleName());
        assertEquals("0", db("SELECT COUNT(*)" + MINE));
        assertEquals("2|Pending|Asha Mehta", db("SELECT item_qty||'|'||status||'|'||username FROM admin_orderline"
                + " WHERE mobile='9000000001' AND item_tgno='GC201'"));
    }

    @Test
    public void clearedCartPlacesNoOrder() throws Exception {
        MainCustomerTest.signedIn("9000000001", "Asha Mehta", "1", "Menu Type");
        app.start();
        // The count is taken before the clear so that the refused save can later be shown to add
        // no lines.
        String orders = db("SELECT COUNT(*) FROM admin_orderline");
        app.run("tap Product Gallery\nmenu action_cart\ntap Clear\ndialog Yes");
        assertEquals("MainActivity", app.current().getClass().getSimpleName());
        assertEquals("0", db("SELECT COUNT(*)" + MINE));
        app.run("tap Product Gallery\nmenu action_cart\nexpect No Record Found\ntap Save\ndialog Yes");
        assertEquals("Please Update Item", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, db("SELECT COUNT(*) FROM admin_orderline"));
    }
}
