package com.bravelia.jwelly_customer.MyOrderActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MMIPanel.MMIHomePanelTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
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
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("printer", "1").commit();
        app.run("dialog OK\ntap My Order\ntap 2101\nclick left_printer\nback\nclick left_printer");
        assertEquals("PrinterActivity", app.current().getClass().getSimpleName());
        Intent print = app.current().getIntent();
        assertEquals(2, ((List<?>) print.getSerializableExtra("intent_list")).size());
        assertEquals("9200000001", print.getStringExtra("cpmobile"));
    }

    @Test
    public void aDetailRowOfOneKeyPrintsThatKeysValue() throws Exception {
        MMIHomePanelTest.signedIn("MMI001", "9100000001", "02");
        app.start();
        app.server().db().createStatement().executeUpdate("UPDATE print_config SET var1='item_tgno' WHERE ptype='detail'");
        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            app.run("dialog OK\ntap My Order\ntap 2101\nclick left_printer\ntype edtTarget TCP:127.0.0.1:" + printer.getLocalPort()
                    + "\ntap Sample Receipt");
            try (Socket s = printer.accept()) {
                // the receipt as the printer gets it, up to its cut (GS V 66 0)
                s.setSoTimeout(10000);
                InputStream in = s.getInputStream();
                ByteArrayOutputStream receipt = new ByteArrayOutputStream();
                for (int b; !receipt.toString("UTF-8").endsWith("\u001dVB\u0000") && (b = in.read()) >= 0; ) {
                    receipt.write(b);
                }
                String text = receipt.toString("UTF-8");
                assertTrue(text, text.contains("GC302") && text.contains("SA401"));
            }
        }
    }
}
