/*
 * Checks the staff panel's design screen. Scanning GR101 opens its form with gross weight 4.250,
 * the stamp edit is saved to design_tag, and tapping a listed tag opens it, with back returning to
 * the list.
 */
package com.bravelia.jwelly_customer.AddItem;

import static org.junit.Assert.assertEquals;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MMIPanel.MMIHomePanelTest;

import org.junit.Test;

public class AddDesignPanelTest extends JobTest {

    @Test
    public void ownerScansATagAndEditsIt() throws Exception {
        MMIHomePanelTest.signedIn("MMI001", "9100000001", "02");
        app.start();
        app.run("dialog OK\ndrawer nav_design\nexpect DP401\nclick right_scanner\ntype txt_code GR101\nclick btn_ok"
                + "\nexpect txt_gwt= 4.250\ntype txt_stamp 18K\nclick btn_save");
        assertEquals("18K", db("SELECT stamp FROM design_tag WHERE tgno='GR101'"));
        app.run("tap DP401\nexpect txt_tgno= DP401\nback");
        assertEquals("ItemListActivity", app.current().getClass().getSimpleName());
    }
}
