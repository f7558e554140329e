/*
 * Signs a karigar in by mobile and the PIN read back from the server's pins table, then walks
 * three order lists. New orders are checked for what they include and leave out, due-date orders
 * for their sort, and completed orders are used to raise a query on one line. The screen helper
 * returns the current activity's simple class name. The last SQL joins the stored query to its
 * order line to prove it was saved against the right tag, customer mobile and karigar mobile.
 */
package com.bravelia.jwelly_customer.KarigarActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bravelia.jwelly_customer.JobTest;

import org.junit.Test;

public class KarigarOrdersCustomerTest extends JobTest {

    private String screen() {
        return app.current().getClass().getSimpleName();
    }

    @Test
    public void karigarListsItsOrdersAndRaisesAQuery() throws Exception {
        app.start();
        app.run("tap Login\ntype txt_mobile 9000000005\nclick btn_send_pin");
        app.run("type txt_otp " + db("SELECT pin FROM pins WHERE mobile='9000000005'") + "\nclick btn_confirm_pin");
        app.run("tap New Orders\nexpect Order No : 1006\nexpect Tag No. : GR102");
        assertFalse(app.screen().contains("1007"));
        app.run("back\ntap Due Date Orders");
        // Equal indexes mean the first "Order No : " on screen belongs to order 1005.
        assertEquals(app.screen().indexOf("Order No : "), app.screen().indexOf("Order No : 1005"));   // due 2024, before 1006's 2027
        app.run("tap Gold Bangle\nexpect Order No 1005");
        assertEquals("UnAsgnOrderDetailActivity", screen());
        app.run("back\nback\ntap Completed Orders\nexpect Order No : 1007\ntap Gold Chain");
        app.run("click txt_query\ntype txt_query Is the clasp to be changed?\nclick btn_apply\ndialog Yes");
        assertEquals("QueryListActivity", screen());
        app.run("expect Gold Chain");
        assertEquals("GC201|9000000006|Is the clasp to be changed?", db("SELECT q.item_tgno || '|' || q.cmobile || '|' || q.query"
                + " FROM order_query q JOIN admin_orderline l ON q.orderid = CAST(l.cart_id AS VARCHAR) WHERE l.orderno='1007'"
                + " AND q.kmobile='9000000005'"));
    }
}
