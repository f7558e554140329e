package com.bravelia.jwelly_customer.MyOrderActivity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MMIPanel.MMIHomePanelTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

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

    @Test
    public void aSecondBluetoothPrintSendsTheLinesOnceWithTheCustomersMobile() throws Exception {
        MMIHomePanelTest.signedIn("MMI001", "9100000001", "02");
        app.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit().putString("printer", "1").commit();
        app.run("dialog OK\ntap My Order\ntap 2101\nclick left_printer\nback\nclick left_printer");
        assertEquals("PrinterActivity", app.current().getClass().getSimpleName());
        Intent print = app.current().getIntent();
        assertEquals(2, ((List<?>) print.getSerializableExtra("intent_list")).size());
        assertEquals("9200000001", print.getStringExtra("cpmobile"));
    }
}
