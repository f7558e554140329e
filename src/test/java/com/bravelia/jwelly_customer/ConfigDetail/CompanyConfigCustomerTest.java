/*
 * Signs in as admin and changes the company address on Company Config, then checks it in the
 * company table. It reopens the screen to see the saved address loaded back into the form.
 */
package com.bravelia.jwelly_customer.ConfigDetail;

import static org.junit.Assert.assertEquals;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;

import org.junit.Test;

public class CompanyConfigCustomerTest extends JobTest {

    @Test
    public void adminEditsTheCompanyDetails() throws Exception {
        MainCustomerTest.signedIn("9000000004", "Store Admin", "Admin", "Menu Type");
        app.start();
        app.run("tap Company Config\nexpect input_companyname= Shree Jewellers\ntype input_address 5 Main Bazaar, Pune\nclick btn_save");
        assertEquals("5 Main Bazaar, Pune", db("SELECT address FROM company"));
        app.run("tap Company Config\nexpect input_address= 5 Main Bazaar, Pune");
    }
}
