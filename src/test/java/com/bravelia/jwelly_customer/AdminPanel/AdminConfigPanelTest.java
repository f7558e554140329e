/*
 * Each test signs in on the staff panel, opens one drawer entry through open, changes one field,
 * confirms, and reads the saved value back from that screen's table.
 */
package com.bravelia.jwelly_customer.AdminPanel;

import static org.junit.Assert.assertEquals;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MMIPanel.MMIHomePanelTest;

import org.junit.Test;

/** The owner reaches Set Design, Set Studd and Filter Config through the staff panel's drawer. */
public class AdminConfigPanelTest extends JobTest {

    /**
     * Dismisses the dialog shown after start before opening the drawer entry, so every test begins
     * on the chosen screen.
     */
    private void open(String nav) throws Exception {
        MMIHomePanelTest.signedIn("MMI001", "9100000001", "02");
        app.start();
        app.run("dialog OK\ndrawer " + nav);
    }

    @Test
    public void ownerSetsTheItemDetailFields() throws Exception {
        open("nav_setdesign");
        app.run("expect txtcaption= Net Wt\ntype txtcaption Net Weight\nclick btn_save\ndialog Yes\nexpect Successfully updated");
        assertEquals("Net Weight", db("SELECT caption FROM set_design WHERE itemname='wt'"));
    }

    @Test
    public void ownerSetsTheStoneFields() throws Exception {
        open("nav_setstudd");
        app.run("expect txtcaption= Diamond Wt\ntype txt_position 2\nclick btn_save\ndialog Yes\nexpect Successfully updated");
        // The new position 2 is stored in srno for the diamond weight field.
        assertEquals("2", db("SELECT srno FROM studd WHERE fieldname='diawt'"));
    }

    @Test
    public void ownerSetsTheItemFilters() throws Exception {
        open("nav_filter");
        app.run("expect txtcaption= Gross Wt\ntype txtcaption Gross Weight\nclick btn_save\ndialog Yes\nexpect Successfully updated");
        // checked stays 1 because only the caption was changed.
        assertEquals("Gross Weight|1", db("SELECT caption||'|'||checked FROM filterconfig WHERE itemname='gwt'"));
    }
}
