/*
 * Signs in to the MMI panel, opens the tag calculator and looks tags up by number, checking the
 * metal value, labour and price it shows. An empty or unknown tag number must give a message
 * instead.
 */
package com.bravelia.jwelly_customer.TagCalculator;

import static org.junit.Assert.assertEquals;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MMIPanel.MMIHomePanelTest;

import org.junit.Test;

public class TagCalculatorPanelTest extends JobTest {

    @Test
    public void aTagsPriceIsWorkedOutFromItsWeightRateAndLabour() throws Exception {
        MMIHomePanelTest.signedIn("MMI001", "9100000001", "02");
        // Worked: 10.5 g × 58000 / 10 = 60900 metal, 10 % of that is 6090, and the sum is 66990;
        // for GC303, 1710 / 450 gives 3.8 g, and 24950 − 1710 − 1200 = 22040 = 3.8 × 5800, the
        // same rate.
        app.start();
        // GC301: 10.500 g at 58000 per 10 g, labour 10 % of the metal; GC303: labour 450 a gram plus a 1200 stone
        app.run("dialog OK\ntap Tag Calculator\ntype edt_tgno GC301\nclick btn_check"
                + "\nexpect Metal Value : \u20b9 60900\nexpect Labour : \u20b9 6090 (10 %)\nexpect Price : \u20b9 66990"
                + "\ntype edt_tgno GC303\nclick btn_check\nexpect Labour : \u20b9 1710 (450 Wt)\nexpect Price : \u20b9 24950"
                // a tag sold by its MRP
                + "\ntype edt_tgno DP401\nclick btn_check\nexpect Price : \u20b9 45000");
        assertEquals("TagCalculator", app.current().getClass().getSimpleName());
    }

    @Test
    public void anEmptyOrUnknownTagIsNotLookedUp() throws Exception {
        MMIHomePanelTest.signedIn("MMI001", "9100000001", "02");
        app.start();
        app.run("dialog OK\ntap Tag Calculator\nclick btn_check\nexpect Please enter Tag No"
                + "\ntype edt_tgno XX999\nclick btn_check\nexpect No Record Found");
    }
}
