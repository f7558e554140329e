/*
 * Checks that the owner can add an item from the staff panel's drawer and attach an RFID value to
 * an existing item, with each change saved to item_category.
 */
package com.bravelia.jwelly_customer.Add_Category;

import static org.junit.Assert.assertEquals;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MMIPanel.MMIHomePanelTest;

import org.junit.Test;

public class AddItemPanelTest extends JobTest {

    @Test
    public void ownerAddsAndEditsAnItem() throws Exception {
        MMIHomePanelTest.signedIn("MMI001", "9100000001", "02");
        app.start();
        app.run("dialog OK\ndrawer nav_item\ntap Add\ntype txt_idesc Gold Coin\ntype txt_tpre CN\nclick btn_save\nexpect Item saved");
        assertEquals("CN", db("SELECT tpre FROM item_category WHERE idesc='Gold Coin'"));
        // The edit form opens showing the stored prefix GC before the RFID is typed.
        app.run("tap Gold Chain\nexpect txt_tpre= GC\ntype txt_rfid E200341201\nclick btn_save");
        assertEquals("E200341201", db("SELECT rfid FROM item_category WHERE idesc='Gold Chain'"));
    }
}
