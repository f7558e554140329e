/*
 * Records a customer visit from the home screen. A customer is found by mobile, items are ticked
 * and given reasons, features are marked, and then the saved row's cpid and list columns are
 * checked. Each query reads the newest visit by ordering on visitid descending, because JobTest.db
 * returns only the first row.
 */
package com.bravelia.jwelly_customer.MMIPanel.CustomerVisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MMIPanel.MMIHomePanelTest;

import org.junit.Test;

public class CustomerVisitPanelTest extends JobTest {

    @Test
    public void aVisitWithItemsShownAndSoldIsSaved() throws Exception {
        MMIHomePanelTest.signedIn("MMI001", "9100000001", "02");
        app.start();
        // The first checkout comes before a mobile is typed and the second before any item is
        // ticked; only the second one's prompt is checked.
        app.run("dialog OK\ntap Customer Visit\nclick btn_checkout\ntype txt_mobile 9000000001\nexpect Asha Mehta"
                + "\nclick btn_checkout\nexpect Please select item"
                + "\ntap Active\ntap Gold Loose\nclick btn_checkout\nexpect Gold savings scheme"
                + "\nselect spinner_reason Design not liked @ Gold Bangle\nselect spinner_reason Interested @ Old gold exchange"
                + "\nclick btn_save\ndialog Yes\nexpect Visit saved\ndialog OK");
        assertEquals("MMIHomeActivity", app.current().getClass().getSimpleName());
        assertEquals(db("SELECT cpid FROM crm_customer WHERE mobile='9000000001'"), db("SELECT cpid FROM customer_visit ORDER BY visitid DESC"));
        String items = db("SELECT list_item FROM customer_visit ORDER BY visitid DESC");
        // The assertion message is the stored list itself, so a failure prints what was saved.
        assertTrue(items, items.startsWith("[Gold Bangle, 1, 0, , Design not liked, ") && items.contains(":, Gold Loose, 1, 1, "));
        assertEquals("[0, Design not liked, 1, , :]", db("SELECT list_itemsold FROM customer_visit ORDER BY visitid DESC"));
        assertTrue(db("SELECT list_feature FROM customer_visit ORDER BY visitid DESC").contains("Gold savings scheme, Select, , :, Old gold exchange, Interested"));
    }

    @Test
    public void anUntickedItemLeavesTheVisit() throws Exception {
        MMIHomePanelTest.signedIn("MMI001", "9100000001", "02");
        app.start();
        app.run("dialog OK\ntap Customer Visit\ntype txt_mobile 9000000001\nexpect Asha Mehta"
                + "\ntap Active @ Gold Bangle\ntap Active @ Gold Chain\ntap Active @ Gold Bangle\nclick btn_checkout\nclick btn_save\ndialog Yes\nexpect Visit saved\ndialog OK");
        String items = db("SELECT list_item FROM customer_visit ORDER BY visitid DESC");
        assertTrue(items, items.startsWith("[Gold Chain, 1, 0, ") && !items.contains("Gold Bangle"));
    }
}
