/*
 * Opens Company Config from the MMI panel's drawer and checks that a nine-digit mobile and a blank
 * name are refused with field errors, with nothing stored. It then saves valid values and returns
 * to the panel's home screen.
 */
package com.bravelia.jwelly_customer.ConfigDetail;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MMIPanel.MMIHomePanelTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;

public class ConfigDetailsPanelTest extends JobTest {

    @Test
    public void ownerEditsCompanyDetailsAndReturnsHome() throws Exception {
        MMIHomePanelTest.signedIn("MMI001", "9100000001", "02");
        app.start();
        app.run("dialog OK\ndrawer nav_companyconfig\nexpect input_companyname= Shree Jewellers\nexpect input_email= info@shree.example");
        app.run("type input_mobile 910000000\nclick btn_save");
        // getError may return null, and String.valueOf turns null into the text null, so a missing
        // error fails the compare instead of throwing.
        assertEquals("Please Enter 10 Digit Mobile Number", String.valueOf(((EditText) app.current().findViewById(R.id.input_mobile)).getError()));
        app.run("type input_companyname \nclick btn_save");
        assertEquals("Please Enter Name", String.valueOf(((EditText) app.current().findViewById(R.id.input_companyname)).getError()));
        assertEquals("Shree Jewellers", db("SELECT comname FROM company"));
        app.run("type input_companyname Shree Gold\ntype input_mobile 9100000005\nclick btn_save");
        assertEquals("MMIHomeActivity", app.current().getClass().getSimpleName());
        assertEquals("Shree Gold", db("SELECT comname FROM company"));
        assertEquals("9100000005", db("SELECT mobile FROM company"));
        assertEquals("HDFC Bank", db("SELECT bankname FROM company"));  // BankDetail's fields stay
    }
}
