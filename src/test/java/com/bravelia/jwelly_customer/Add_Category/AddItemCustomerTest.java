/*
 * Exercises the admin's item category screen: adding, renaming, switching stock status and
 * deleting items, and refusing an item with no name. Each test starts with signedIn, which opens
 * the screen and waits for a known item so the list has loaded before any tap.
 */
package com.bravelia.jwelly_customer.Add_Category;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;

public class AddItemCustomerTest extends JobTest {

    private void signedIn() throws Exception {
        MainCustomerTest.signedIn("9000000004", "Store Admin", "Admin", "Menu Type");
        app.start();
        app.run("tap Add Item\nexpect Diamond Pendant");
    }

    @Test
    public void adminAddsEditsStocksAndDeletesItems() throws Exception {
        signedIn();
        app.run("tap Add\ntype txt_idesc Silver Chain\ntype txt_tpre SC\ntype txt_category Silver\ntype txt_igroup Chain\nclick btn_save");
        // A new item is stored with status 0.
        assertEquals("SC|Silver|Chain|0", db("SELECT tpre||'|'||category||'|'||igroup||'|'||status FROM item_category WHERE idesc='Silver Chain'"));
        // The list shows six categories once Silver Chain is added.
        assertEquals(6, ((RecyclerView) app.current().findViewById(R.id.recycle)).getAdapter().getItemCount());
        // Renaming keeps the prefix, so the row now called Gold Kada still has tpre GB.
        app.run("tap Gold Bangle\nexpect txt_tpre= GB\ntype txt_idesc Gold Kada\nclick btn_save\nexpect Gold Kada");
        assertEquals("GB", db("SELECT tpre FROM item_category WHERE idesc='Gold Kada'"));
        app.run("tap In Stock @ Diamond Pendant\ndialog Yes");    // Diamond Pendant is inactive
        // The two switches here show that status 0 means in stock and 1 means inactive.
        assertEquals("0", db("SELECT status FROM item_category WHERE idesc='Diamond Pendant'"));
        app.run("tap Inactive @ Gold Chain\ndialog Yes");
        assertEquals("1", db("SELECT status FROM item_category WHERE idesc='Gold Chain'"));
        // Delete removes the row itself rather than only flagging it.
        app.run("tap Delete @ Diamond Pendant\ndialog Yes");
        assertEquals("0", db("SELECT COUNT(*) FROM item_category WHERE idesc='Diamond Pendant'"));
    }

    @Test
    public void itemWithoutNameIsRefused() throws Exception {
        signedIn();
        app.run("tap Add\ntype txt_tpre XX\nclick btn_save");
        // The error is read from the EditText, not from a toast. String.valueOf turns its
        // CharSequence into text.
        assertEquals("Please enter item name", String.valueOf(((EditText) app.current().findViewById(R.id.txt_idesc)).getError()));
        assertEquals("0", db("SELECT COUNT(*) FROM item_category WHERE tpre='XX'"));
    }
}
