/*
 * Covers the physical stock count. The screen shows how many stock tags it expects, and tags are
 * scanned by typing codes, with known and not-found tags kept apart and the on-screen totals
 * following. It also covers taking a scan back, the summaries, changing which items are counted, a
 * repeated tag, and an RFID reader that is paired but never given a licence. scans() counts one
 * vtype of pstock_scan for this salesman's mobile.
 */
package com.bravelia.jwelly_customer.MMIPanel.PhysicalStock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.widget.TextView;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MMIPanel.MMIHomePanelTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.Collections;

public class PhysicalStockPanelTest extends JobTest {

    private String shown(int id) {
        return ((TextView) app.current().findViewById(id)).getText().toString();
    }

    private String scans(String vtype) throws Exception {
        // In the first test the not-found tag ends up under vtype "3".
        return db("SELECT COUNT(*) FROM pstock_scan WHERE mobile='9100000001' AND vtype='" + vtype + "'");
    }

    @Test
    public void tagsAreCountedAgainstTheStockAndSummed() throws Exception {
        MMIHomePanelTest.signedIn("MMI001", "9100000001", "02");
        app.start();
        app.run("dialog OK\ntap Physical Stock");
        // The expected stock is whatever design_tag holds for the two counted items, so the check
        // follows the database instead of a fixed number.
        String stock = db("SELECT COUNT(*) FROM design_tag WHERE idesc IN ('Gold Ring', 'Gold Chain')");
        assertEquals(stock, shown(R.id.txt_stock));
        // a tag of the count, then one nobody knows; leaving the scanner posts nothing again
        app.run("click right_scanner\ntype txt_code GC303\nclick btn_ok\nexpect Scan\ntype txt_code XX999\nclick btn_ok"
                + "\nexpect XX999 not found\ndialog Cancel");
        assertEquals("PhysicalStock", app.current().getClass().getSimpleName());
        assertEquals("2", scans("1"));
        assertEquals("1", scans("3"));
        assertEquals("2", shown(R.id.txt_scanned));
        // Missing is stock minus scanned; with 12 stock tags and 2 scanned it would show 10.
        assertEquals(String.valueOf(Integer.parseInt(stock) - 2), shown(R.id.txt_missing));
        // a stock row opens its price; a scan is taken back by a long press
        app.run("tap GC304\nexpect Price : \u20b9 25125\nback\nhold GC303\nexpect Do you want remove GC303?\ndialog YES");
        // The long press removed one vtype "1" row, taking the count from 2 to 1.
        assertEquals("1", scans("1"));
        // the summary by item name, then by clarity
        app.run("click left_summery\nexpect Gold Chain\nclick left_filter\nselect spinner_item Clarity\ntap Apply\nexpect Stone");
        // Ticking another item adds it to the take, and Startnew then clears every scan for this
        // mobile, as the next two queries check.
        app.run("back\nclick left_filter\ntap Active\nexpect Item added to the stock take\ntap Startnew");
        assertEquals("1", db("SELECT COUNT(*) FROM pstock_item WHERE mobile='9100000001' AND idesc='Diamond Pendant'"));
        assertEquals("0", db("SELECT COUNT(*) FROM pstock_scan WHERE mobile='9100000001'"));
    }

    @Test
    public void unknownTagsShowWhenNoItemIsCounted() throws Exception {
        MMIHomePanelTest.signedIn("MMI001", "9100000001", "02");
        app.start();
        app.run("dialog OK\ntap Physical Stock\nclick left_filter\ntap Active @ Gold Chain\ntap Active @ Gold Ring\ntap Startnew");
        // With both counted items unticked, the stock total is an empty string, not 0.
        assertEquals("", shown(R.id.txt_stock));
        app.run("click right_scanner\ntype txt_code XX999\nclick btn_ok\nexpect XX999 not found\ndialog Cancel");
        assertEquals("1", shown(R.id.txt_unknown));
    }

    @Test
    public void aTagScannedTwiceIsRefused() throws Exception {
        MMIHomePanelTest.signedIn("MMI001", "9100000001", "02");
        app.start();
        // GC301 must already be in pstock_scan, since one more scan still leaves a single row.
        app.run("dialog OK\ntap Physical Stock\nclick right_scanner\ntype txt_code GC301\nclick btn_ok\nexpect Scanned\ndialog Cancel");
        assertEquals("1", db("SELECT COUNT(*) FROM pstock_scan WHERE tgno='GC301'"));
    }

    @Test
    public void theRfidReaderIsRefusedWithoutALicence() throws Exception {
        MMIHomePanelTest.signedIn("MMI001", "9100000001", "02");
        BluetoothDevice reader = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(reader).setName("Irys R1");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(reader));
        app.start();
        app.run("dialog OK\ntap Physical Stock\nclick left_rfid\nclick txt_rfid\nclick pair\nexpect Irys R1 / 00:11:22:33:44:55\nclick startscan");
        // no reader was handed out: scanning never starts
        app.run("expect Startscan");
        // stopscan is looked up through the window's decor view and must be hidden, which shows
        // scanning did not begin.
        assertFalse(app.current().getWindow().getDecorView().findViewById(R.id.stopscan).isShown());
        assertEquals("RFIDActivity", app.current().getClass().getSimpleName());
        assertFalse(new java.io.File(System.getProperty("user.dir"), "lic.txt").exists());
    }
}
