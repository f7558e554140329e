/*
 * Checks the bank detail screen. A visitor sees the stored account number and GSTIN with no Add
 * menu. An admin edits the bank fields and blanks one, while the company's name, address and
 * mobile stay as they were.
 */
package com.bravelia.jwelly_customer.BankDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;

public class BankDetailCustomerTest extends JobTest {

    private String text(int id) {
        return ((TextView) app.current().findViewById(id)).getText().toString();
    }

    @Test
    public void visitorSeesTheBankDetails() throws Exception {
        app.start();
        String out = app.run("tap Bank Detail\nexpect HDFC0000123");
        assertEquals("BankDetail", app.current().getClass().getSimpleName());
        assertEquals(db("SELECT accno FROM company"), text(R.id.txt_accnumber));
        assertEquals(db("SELECT gstin FROM company"), text(R.id.txt_gsting));
        // out is the text the script run returned, and for a visitor it must not list Add among
        // the menu items.
        assertFalse(out.contains("-- menu: Add"));
    }

    @Test
    public void adminEditsTheBankDetailsAndTheCompanyStays() throws Exception {
        MainCustomerTest.signedIn("9000000004", "Store Admin", "Admin", "Menu Type");
        app.start();
        app.run("tap Bank Detail\nexpect HDFC Bank\nmenu action_add\ntype txt_bankname ICICI Bank\ntype txt_ifsc ICIC0000456\ntype txt_gsting \nclick btn_apply");
        // The empty last field is the cleared GSTIN, stored as empty text. The account number was
        // never typed, so it keeps its value.
        assertEquals("ICICI Bank|ICIC0000456|50200012345678|", db("SELECT bankname||'|'||ifsc||'|'||accno||'|'||gstin FROM company"));
        assertEquals("Shree Jewellers|1 Main Bazaar, Pune|9100000001", db("SELECT comname||'|'||address||'|'||mobile FROM company"));
        assertEquals("ICICI Bank", text(R.id.txt_bankname));
        assertEquals(View.GONE, app.current().findViewById(R.id.linear_gstin).getVisibility());  // an empty field's line is hidden
    }
}
