/*
 * Drives the customer entry form through script lines and then checks what the crm_customer table
 * holds. Each test calls MMIHomePanelTest.signedIn before app.start(), dismisses the first dialog
 * with OK and opens the Customer Entry tile. One test looks up stored customers by mobile number,
 * checks that the form fills in, and saves; the other saves an unknown number, first without a
 * name and then with one.
 */
package com.bravelia.jwelly_customer.CustomerForm;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MMIPanel.MMIHomePanelTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;

public class CustomerFormPanelTest extends JobTest {

    @Test
    public void aKnownCustomerIsFilledInAndSaved() throws Exception {
        MMIHomePanelTest.signedIn("MMI001", "9100000001", "02");
        app.start();
        // The "custName= " and "add1= " expectations match edit-text lines, which print as id
        // name, "= " and text, so they prove the lookup filled the form before anything was typed.
        app.run("dialog OK\ntap Customer Entry\ntype custMobile 9000000001\nexpect custName= Asha Mehta\nexpect add1= 12 Park Street"
                + "\ntype ringSize 12\nclick btnSave\nexpect Customer saved\ndialog Ok");
        assertEquals("MMIHomeActivity", app.current().getClass().getSimpleName());
        assertEquals("12", db("SELECT ring FROM crm_customer WHERE mobile='9000000001'"));
        assertEquals("Rohit Mehta", db("SELECT spouse FROM crm_customer WHERE mobile='9000000001'"));
        assertEquals("India", db("SELECT country FROM crm_customer WHERE mobile='9000000001'"));
        // A count of exactly 1 shows that saving a known mobile kept a single row for that number.
        assertEquals("1", db("SELECT COUNT(*) FROM crm_customer WHERE mobile='9000000001'"));
        // a customer without a prefix keeps none; the form's "Prefix" is only a placeholder
        app.run("tap Customer Entry\ntype custMobile 9000000002\nexpect custName= Ravi Shah\nclick btnSave\nexpect Customer saved\ndialog Ok");
        assertEquals("", db("SELECT prefix FROM crm_customer WHERE mobile='9000000002'"));
    }

    @Test
    public void aNewCustomerNeedsAName() throws Exception {
        MMIHomePanelTest.signedIn("MMI001", "9100000001", "02");
        app.start();
        app.run("dialog OK\ntap Customer Entry\ntype custMobile 9200000055\nexpect Customer not found\nclick btnSave");
        // getError gives a CharSequence, so String.valueOf turns it into text for the comparison.
        assertEquals("Please enter name", String.valueOf(((EditText) app.current().findViewById(R.id.custName)).getError()));
        assertEquals("0", db("SELECT COUNT(*) FROM crm_customer WHERE mobile='9200000055'"));
        app.run("type custName Kavita Joshi\ntype city Pune\nclick btnSave\nexpect Customer saved\ndialog Ok");
        assertEquals("Kavita Joshi|Pune|501|Customer Entry",
                db("SELECT cpname || '|' || cpcity || '|' || smacno || '|' || activity FROM crm_customer WHERE mobile='9200000055'"));
    }
}
