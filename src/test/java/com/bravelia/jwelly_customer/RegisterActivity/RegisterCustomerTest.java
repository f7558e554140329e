/*
 * Robolectric tests of the membership request form reached from HomeActivity without signing in. A
 * full form is stored in membership_request and ends on HomeActivity. The name and the mobile are
 * checked in that order, each with an error on its field.
 */
package com.bravelia.jwelly_customer.RegisterActivity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;

public class RegisterCustomerTest extends JobTest {

    @Test
    public void membershipRequestIsStored() throws Exception {
        app.start();
        app.run("tap Request Membership\ntype txt_name Neha Joshi\ntype txt_mobile 9000000055\ntype txt_firmname Joshi Gems\n"
                + "type txt_city Nashik\ntype txt_email neha@example.com\ntype txt_address 5 Temple Road\nclick btn_register\n"
                + "expect Your membership request has been sent\ndialog OK");
        assertEquals("HomeActivity", app.current().getClass().getSimpleName());
        // The idesc column of the stored request holds "Request Membership".
        assertEquals("Neha Joshi|Joshi Gems|Nashik|neha@example.com|5 Temple Road|Request Membership",
                db("SELECT username||'|'||firmname||'|'||city||'|'||emailid||'|'||address||'|'||idesc"
                        + " FROM membership_request WHERE mobile='9000000055'"));
    }

    @Test
    public void nameAndMobileAreRequired() throws Exception {
        app.start();
        app.run("tap Request Membership\nclick btn_register");
        // With both fields empty, only the name error is checked. The mobile error is checked once
        // a name is given.
        assertEquals("Please enter name", String.valueOf(((EditText) app.current().findViewById(R.id.txt_name)).getError()));
        app.run("type txt_name Neha Joshi\nclick btn_register");
        assertEquals("Please enter mobile no", String.valueOf(((EditText) app.current().findViewById(R.id.txt_mobile)).getError()));
        // The count stays at 1, so neither refused attempt added a row.
        assertEquals("1", db("SELECT COUNT(*) FROM membership_request"));
    }
}
