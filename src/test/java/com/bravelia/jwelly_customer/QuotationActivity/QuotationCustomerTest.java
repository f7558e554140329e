/*
 * Robolectric test of the quotation screen after an admin logs in through Agent Login. Tags are
 * added by typed number and by scan. A repeated tag and an unknown tag are refused, and the
 * running total and the piece count cover only the two tags accepted.
 */
package com.bravelia.jwelly_customer.QuotationActivity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;

public class QuotationCustomerTest extends JobTest {

    @Test
    public void theAdminQuotesTagsByNumberAndByScan() throws Exception {
        app.start();
        app.run("tap Agent Login\ntype login_emailid admin\ntype login_password admin123\nclick loginBtn\ntap Quotation"
                + "\nexpect Enter Tag No.\ntype - GC301\ndialog YES\nexpect 66990.0"
                // a tag already quoted, an unknown one
                + "\ntype - GC301\ndialog YES\nexpect Already contain GC301\ndialog NO"
                + "\nclick left_calculator\ntype - XX999\ndialog YES\nexpect No Record Found"
                + "\nclick right_scanner\ntype txt_code DP401\nclick btn_ok\nexpect Do you want scan more item?\ndialog NO"
                + "\nexpect 111990.0");
        assertEquals("QuotationActivity", app.current().getClass().getSimpleName());
        // The piece count is 2 because the repeated GC301 and the unknown XX999 added nothing.
        assertEquals("2", ((TextView) app.current().findViewById(R.id.piece)).getText().toString());
    }
}
