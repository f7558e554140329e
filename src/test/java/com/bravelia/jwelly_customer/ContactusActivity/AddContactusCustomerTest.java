/*
 * The admin replaces the Contact us text, and the test checks the saved row and the return to the
 * main screen. It then opens the public Contact us page to see the new text.
 */
package com.bravelia.jwelly_customer.ContactusActivity;

import static org.junit.Assert.assertEquals;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;

import org.junit.Test;

public class AddContactusCustomerTest extends JobTest {

    @Test
    public void adminEditsTheContactPage() throws Exception {
        MainCustomerTest.signedIn("9000000004", "Store Admin", "Admin", "Menu Type");
        app.start();
        app.run("tap Add Contact us\nexpect Phone: 9100000001\ntype edt_content Shree Jewellers, Laxmi Road, Pune\nclick btn_save\n"
                + "expect Contact details saved\ndialog OK");
        assertEquals("MainActivity", app.current().getClass().getSimpleName());
        // The text lives in info_content under the Contact us section.
        assertEquals("Shree Jewellers, Laxmi Road, Pune", db("SELECT content FROM info_content WHERE section='Contact us'"));
        app.run("tap Contact us\nexpect Shree Jewellers, Laxmi Road, Pune");
        assertEquals("ContactusActivity", app.current().getClass().getSimpleName());
    }
}
