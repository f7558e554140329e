/*
 * Robolectric test that a customer signed in with category "Admin" opens Quotation Config and sees
 * its column list.
 */
package com.bravelia.jwelly_customer.QuotationConfig;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;

public class QuotationConfigCustomerTest extends JobTest {

    @Test
    public void adminOpensTheQuotationColumns() throws Exception {
        MainCustomerTest.signedIn("9000000004", "Store Admin", "Admin", "Menu Type");
        app.start();
        app.run("tap Quotation Config\nexpect Tag No.\nexpect Bill Amount");
        // The adapter must hold nine column rows.
        assertEquals(9, ((RecyclerView) app.current().findViewById(R.id.lstview)).getAdapter().getItemCount());
    }
}
