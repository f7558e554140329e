/*
 * Checks that tapping a category row in the staff panel's item list opens Add_Category filled in
 * with that row, shown by its GR prefix.
 */
package com.bravelia.jwelly_customer.Add_Category;

import static org.junit.Assert.assertEquals;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MMIPanel.MMIHomePanelTest;

import org.junit.Test;

public class CategoryRowPanelTest extends JobTest {

    @Test
    public void tappingACategoryRowOpensItForEditing() throws Exception {
        MMIHomePanelTest.signedIn("MMI001", "9100000001", "02");
        app.start();
        app.run("dialog OK\ndrawer nav_item\ntap Gold Ring\nexpect txt_tpre= GR");
        assertEquals("Add_Category", app.current().getClass().getSimpleName());
    }
}
