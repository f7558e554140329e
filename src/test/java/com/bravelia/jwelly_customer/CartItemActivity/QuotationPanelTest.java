/*
 * From the MMI panel, builds a quotation by scanning a tag into the cart. It saves the quotation
 * as an order for an existing customer whose city and location are changed, then follows it to a
 * receipt print that finds no printer. A second test shows that a tag scanned twice stays a single
 * cart row.
 */
package com.bravelia.jwelly_customer.CartItemActivity;

import static org.junit.Assert.assertEquals;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MMIPanel.MMIHomePanelTest;

import org.junit.Test;

public class QuotationPanelTest extends JobTest {

    @Test
    public void scannedTagsBecomeACustomersOrderAndItsReceiptFindsNoPrinter() throws Exception {
        MMIHomePanelTest.signedIn("MMI001", "9100000001", "02");
        app.start();
        app.run("dialog OK\ntap Quotation\nexpect Tag No. - GB121\nclick right_scanner\ntype txt_code GC301\nclick btn_ok"
                + "\nexpect Scan\nback\nexpect 25.500");
        assertEquals("CartitemActivity", app.current().getClass().getSimpleName());
        // the party: a known customer found by name, who has moved to another city; then the order prints
        app.run("tap Save\ndialog Yes\ntype txt_cpname asha\nclick btn_search\ntap Asha Mehta  9000000001"
                + "\nexpect txt_cpadd3= Pune 411001\ntype txt_cpcity Mum\npick Mumbai\ntype txt_location Kot\npick Kothrud\nclick btn_save"
                + "\ntap Discovery\nback\ntap Sample Receipt\nexpect connect : ERR_CONNECT");
        assertEquals("PrinterScreen", app.current().getClass().getSimpleName());
        // The order number is found through the scanned tag and then used to check that the
        // order's two lines carry the chosen customer's name and mobile.
        String order = db("SELECT orderno FROM admin_orderline WHERE item_tgno='GC301'");
        assertEquals("Asha Mehta|9000000001|2", db("SELECT MAX(username) || '|' || MAX(cpmobile) || '|' || COUNT(*)"
                + " FROM admin_orderline WHERE orderno='" + order + "'"));
        // The cart is kept under the signed-in panel user's mobile, and the save empties it.
        assertEquals("0", db("SELECT COUNT(*) FROM cart WHERE mobile='9100000001'"));
        // The picked city and location are written to the customer's crm_customer row, not only to
        // the order.
        assertEquals("Mumbai|Kothrud", db("SELECT cpcity || '|' || cplocation FROM crm_customer WHERE mobile='9000000001'"));
        // My Order lists the order's lines, GC301's too, though it has no picture of its own
        app.run("back\nback\nback\ntap My Order\ntap " + order + "\ntap Tag No - GC301");
        assertEquals("OrderDetailActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void aTagScannedTwiceIsNotAddedAgain() throws Exception {
        MMIHomePanelTest.signedIn("MMI001", "9100000001", "02");
        app.start();
        app.run("dialog OK\ntap Quotation\nclick right_scanner\ntype txt_code GB121\nclick btn_ok\nexpect Scanned\ndialog Cancel");
        assertEquals("1", db("SELECT COUNT(*) FROM cart WHERE mobile='9100000001' AND tgno='GB121'"));
    }
}
