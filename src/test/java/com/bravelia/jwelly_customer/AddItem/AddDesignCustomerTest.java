/*
 * Exercises the design tag list, both after an Agent Login sign-in and for a stored admin session.
 * It compares the list's row count with design_tag counts after filtering, adding and searching.
 * The scanner path takes a typed code, opens the matching tag's form and returns to the list on
 * save.
 */
package com.bravelia.jwelly_customer.AddItem;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AddDesignCustomerTest extends JobTest {

    private String screen() {
        return app.current().getClass().getSimpleName();
    }

    /**
     * Counts adapter items rather than visible rows, so the result matches a SQL COUNT even when
     * the list scrolls.
     */
    private int rows() {
        return ((RecyclerView) app.current().findViewById(R.id.recycle)).getAdapter().getItemCount();
    }

    @Test
    public void adminBrowsesAddsEditsAndScansDesigns() throws Exception {
        app.start();
        app.run("tap Agent Login\ntype login_emailid admin\ntype login_password admin123\nclick loginBtn\ntap Add Design");
        assertEquals("ItemListActivity", screen());
        // db returns text, so the int row count is turned into a string before comparing.
        assertEquals(db("SELECT COUNT(*) FROM design_tag"), "" + rows());
        app.run("click btn_noimage\nexpect GC301\nexpect GC302");
        // The no-image filter keeps only the tags whose itemimage ends in noimage.png.
        assertEquals(db("SELECT COUNT(*) FROM design_tag WHERE itemimage LIKE '%noimage.png'"), "" + rows());
        // a scanned tag opens once: Save returns to the list
        app.run("click right_scanner\ntype txt_code gc301\nclick btn_ok\nexpect txt_tgno= GC301\ntype txt_sstnwt 0.350\nclick btn_save");
        // The lower-case code gc301 still finds GC301, and the stone weight is stored as typed,
        // 0.350.
        assertEquals("0.350", db("SELECT sstnwt FROM design_tag WHERE tgno='GC301'"));
        assertEquals("ItemListActivity", screen());
        app.run("tap GC301\nback");
        assertEquals("ItemListActivity", screen());
        // A design needs an item chosen from the spinner as well as a tag number. The list then
        // grows with the table.
        app.run("menu action_add\nselect spinner_idesc Gold Ring\ntype txt_tgno GR104\ntype txt_gwt 5.100\nclick btn_save");
        assertEquals("Gold Ring|5.100", db("SELECT idesc||'|'||gwt FROM design_tag WHERE tgno='GR104'"));
        assertEquals(db("SELECT COUNT(*) FROM design_tag"), "" + rows());
        // After showing all tags, the search text c205 narrows the list to one row.
        app.run("click btn_all\ntap Search\ntype search_src_text c205");
        assertEquals(1, rows());
        app.run("tap GC205\nexpect txt_gwt= 12.800\ntype txt_remarks Box chain 22 inch\nclick btn_save");
        assertEquals("Box chain 22 inch", db("SELECT remarks FROM design_tag WHERE tgno='GC205'"));
    }

    @Test
    public void designWithoutItemOrUnknownTagIsRefused() throws Exception {
        MainCustomerTest.signedIn("9000000004", "Store Admin", "Admin", "Menu Type");
        app.start();
        // Saving with no item selected is refused by a toast, and no design_tag row is written.
        app.run("tap Add Design\nmenu action_add\ntype txt_tgno GR104\nclick btn_save");
        assertEquals("Please select item", ShadowToast.getTextOfLatestToast());
        assertEquals("0", db("SELECT COUNT(*) FROM design_tag WHERE tgno='GR104'"));
        // An unknown code shows a not-found dialog and leaves the list open.
        app.run("back\nclick right_scanner\ntype txt_code ZZ9\nclick btn_ok\nexpect No Record Found\ndialog OK");
        assertEquals("ItemListActivity", screen());
    }
}
