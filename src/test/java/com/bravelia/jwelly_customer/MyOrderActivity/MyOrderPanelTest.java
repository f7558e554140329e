package com.bravelia.jwelly_customer.MyOrderActivity;

import static org.junit.Assert.assertEquals;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MMIPanel.MMIHomePanelTest;

import org.junit.Test;

public class MyOrderPanelTest extends JobTest {

    @Test
    public void anOrdersLinesPrintToNoPrinter() throws Exception {
        MMIHomePanelTest.signedIn("MMI001", "9100000001", "02");
        app.start();
        app.run("dialog OK\ntap My Order\nexpect 53.200\ntap 2101\nexpect Priya Nair\nexpect Tag No - GC302\nexpect Pcs - 2"
                + "\nclick left_printer\ntap Sample Receipt\nexpect connect : ERR_CONNECT");
        assertEquals("PrinterScreen", app.current().getClass().getSimpleName());
        assertEquals("2", db("SELECT COUNT(*) FROM admin_orderline WHERE orderno='2101' AND status='Pending'"));
    }
}
