/*
 * Exercises Set Design, where the admin picks which item fields show as columns, with their
 * captions and positions. The product gallery then follows that choice. The first test frees a
 * slot by unticking one field straight in the database, ticks Net Wt with a new caption and
 * position, and traces the result into the stored preferences and a gallery item. The second test
 * shows that with every slot taken a further tick is refused and nothing is saved.
 */
package com.bravelia.jwelly_customer.AdminPanel.SetDesign;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.GridView;

import com.bravelia.jwelly_customer.Item_Activity.Object_showitem;
import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;

public class SetDesignCustomerTest extends JobTest {

    @Test
    public void adminShowsAFieldUnderItsOwnCaption() throws Exception {
        MainCustomerTest.signedIn("9000000004", "Store Admin", "Admin", "Menu Type");
        app.start();
        // Tag No no longer a column (its box is below the first row's), so a fourth field may be ticked
        app.server().db().createStatement().executeUpdate("UPDATE set_design SET selected='0' WHERE itemname='tgno'");
        app.run("tap Set Design\nexpect txtcaption= Net Wt\ntap Check item\ntype txtcaption Net Weight\ntype txt_position 10\nclick btn_save\ndialog Yes");
        // Four fields are ticked after the save, the same total at which the second test's extra
        // tick is refused.
        assertEquals("Net Weight|1|4|10", db("SELECT caption||'|'||selected||'|'||(SELECT COUNT(*) FROM set_design WHERE selected='1')||'|'||srno FROM set_design WHERE itemname='wt'"));
        app.run("back\ntap Set Design");   // position 10 comes after 2..9
        // The first caption box now holds the lowest-positioned field, which is Design.
        assertEquals("Design", ((EditText) app.current().findViewById(R.id.txtcaption)).getText().toString());
        // the item list's columns follow, titled and filled in Set Design's order
        app.run("back\ntap Product Gallery\ntap Gold Ring\nexpect Net Weight - 4.250");
        assertEquals("Design|Gross Wt|MRP|Net Weight", pref("item1") + "|" + pref("item2") + "|" + pref("item3") + "|" + pref("item4"));
        Object_showitem gr102 = (Object_showitem) ((GridView) app.current().findViewById(R.id.list)).getItemAtPosition(1);
        assertEquals("Stone Ring|5.100|38500|4.900", gr102.getItem1() + "|" + gr102.getItem2() + "|" + gr102.getItem3() + "|" + gr102.getItem4());
    }

    @Test
    public void aFifthFieldIsRefused() throws Exception {
        MainCustomerTest.signedIn("9000000004", "Store Admin", "Admin", "Menu Type");
        app.start();
        app.run("tap Set Design\ntap Check item\nexpect You are not checked more\ndialog OK\nclick btn_save\ndialog Yes");
        assertEquals("0", db("SELECT selected FROM set_design WHERE itemname='wt'"));
    }
}
