/*
 * Renames and widens a stone field on Set Studd and checks the stored caption, position and width.
 * It then reopens the screen to see both values read back into the form.
 */
package com.bravelia.jwelly_customer.AdminPanel.SetStudd;

import static org.junit.Assert.assertEquals;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;

import org.junit.Test;

public class SetStuddCustomerTest extends JobTest {

    @Test
    public void adminRenamesAndWidensAStoneField() throws Exception {
        MainCustomerTest.signedIn("9000000004", "Store Admin", "Admin", "Menu Type");
        app.start();
        app.run("tap Set Studd\nexpect txtcaption= Diamond Wt\ntype txtcaption Dia Wt\ntype txt_width 90\nclick btn_save\ndialog Yes");
        // srno stays 1; only the caption and width change.
        assertEquals("Dia Wt|1|90", db("SELECT caption||'|'||srno||'|'||width FROM studd WHERE fieldname='diawt'"));
        app.run("back\ntap Set Studd\nexpect txtcaption= Dia Wt\nexpect txt_width= 90");
    }
}
