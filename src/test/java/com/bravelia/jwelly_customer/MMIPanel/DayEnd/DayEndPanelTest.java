/*
 * Opens the day-end checklist from the home drawer, ticks one entry and saves. It then checks that
 * one dayend row is stored per checklist entry for this salesman, with only the ticked entry
 * marked checked.
 */
package com.bravelia.jwelly_customer.MMIPanel.DayEnd;

import static org.junit.Assert.assertEquals;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MMIPanel.MMIHomePanelTest;

import org.junit.Test;

public class DayEndPanelTest extends JobTest {

    @Test
    public void salesmanTicksTheChecklistAndSubmits() throws Exception {
        MMIHomePanelTest.signedIn("MMI001", "9100000001", "02");
        app.start();
        app.run("dialog OK\ndrawer nav_dayend\nexpect Cash counted\nexpect Showcase locked");
        assertEquals("DayEnd", app.current().getClass().getSimpleName());
        app.run("tap Check item @ Cash counted\nclick btn_save\nexpect Do you want Update\ndialog Yes\nexpect Day End Saved\ndialog OK");
        assertEquals("MMIHomeActivity", app.current().getClass().getSimpleName());
        // Three rows from a single tick means the unticked entries are saved as well.
        assertEquals("3", db("SELECT COUNT(*) FROM dayend WHERE mobile='9100000001' AND smacno='501'"));
        assertEquals("Cash counted", db("SELECT reason FROM dayend WHERE checked='1'"));
        assertEquals("1", db("SELECT COUNT(*) FROM dayend WHERE checked='1'"));
    }
}
