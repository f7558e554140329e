/*
 * Checks that an admin's filter config edits are stored, shown again when the screen is reopened,
 * and change which range sliders the product gallery shows for an item.
 */
package com.bravelia.jwelly_customer.AdminPanel.FilterConfig;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.CheckBox;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;

public class FilterConfigCustomerTest extends JobTest {

    @Test
    public void adminTurnsAFilterOffAndRenamesIt() throws Exception {
        MainCustomerTest.signedIn("9000000004", "Store Admin", "Admin", "Menu Type");
        app.start();
        // The first Check item tap unticks the first row, gross weight. The tap aimed at othrem
        // ticks that row.
        app.run("tap Filter Config\nexpect txtcaption= Gross Wt\ntap Check item\ntype txtcaption Gross Weight\ntap Check item @ othrem\nclick btn_save\ndialog Yes");
        assertEquals("Gross Weight|0", db("SELECT caption||'|'||checked FROM filterconfig WHERE itemname='gwt'"));
        assertEquals("Remarks|1", db("SELECT caption||'|'||checked FROM filterconfig WHERE itemname='othrem'"));
        app.run("back\ntap Filter Config\nexpect txtcaption= Gross Weight");
        // Reopening the screen reads the saved state back, with the first checkbox unticked.
        assertEquals(false, ((CheckBox) app.current().findViewById(R.id.check_item)).isChecked());
        // the item list's filters follow: no gross weight range, the price range still there
        app.run("back\ntap Product Gallery\ntap Gold Ring");
        assertEquals(View.GONE, app.current().findViewById(R.id.lslider1).getVisibility());
        assertEquals(View.VISIBLE, app.current().findViewById(R.id.lslider4).getVisibility());
    }
}
