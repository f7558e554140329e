/*
 * Checks delivery of undelivered lines. Opening one customer's lines and saving without a tick is
 * refused, and ticking one line saves only that line's delivered weight. Clearing the quantity in
 * the apply dialog changes no weight.
 */
package com.bravelia.jwelly_customer.MMIPanel.Undelivered;

import static org.junit.Assert.assertEquals;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MMIPanel.MMIHomePanelTest;

import org.junit.Test;

public class UndeliveredPanelTest extends JobTest {

    @Test
    public void aTickedLineIsDeliveredAndLeavesTheRest() throws Exception {
        MMIHomePanelTest.signedIn("MMI001", "9100000001", "02");
        app.start();
        app.run("dialog OK\ntap Undelivered\nexpect S-101\nexpect Ravi Shah\ntap Asha Mehta\nexpect 14.3"
                + "\nclick btn_save\ndialog Yes\nexpect Please Select Item");
        // A sum of 0.000 shows the refused save wrote no weight.
        assertEquals("0.000", db("SELECT SUM(delgwt) FROM undelivered"));
        app.run("tap Check item\nexpect 10.5\nclick btn_save\ndialog Yes\nexpect Delivery Saved\ndialog OK\nexpect 3.800");
        assertEquals("Undelivered", app.current().getClass().getSimpleName());
        // GC301 now holds 10.500 while GC303 stays at 0.000, so only the ticked line changed.
        assertEquals("10.500", db("SELECT delgwt FROM undelivered WHERE tno='GC301'"));
        assertEquals("0.000", db("SELECT delgwt FROM undelivered WHERE tno='GC303'"));
    }

    @Test
    public void aClearedQuantityIsNotApplied() throws Exception {
        MMIHomePanelTest.signedIn("MMI001", "9100000001", "02");
        app.start();
        // "type txt_qty" with no value leaves the quantity empty before apply is pressed.
        app.run("dialog OK\ntap Undelivered\ntap Asha Mehta\nclick txt_finalqty\ntype txt_qty\nclick btn_apply");
        assertEquals("UndeliveredDetail", app.current().getClass().getSimpleName());
        assertEquals("0.000", db("SELECT SUM(delgwt) FROM undelivered"));
    }
}
