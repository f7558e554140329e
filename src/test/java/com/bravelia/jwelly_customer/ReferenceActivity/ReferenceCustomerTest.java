/*
 * Robolectric test of a customer's referral form. A short mobile is refused with a field error,
 * and a valid one saves the referral and returns to MainActivity.
 */
package com.bravelia.jwelly_customer.ReferenceActivity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;

public class ReferenceCustomerTest extends JobTest {

    @Test
    public void customerRefersSomeone() throws Exception {
        MainCustomerTest.signedIn("9000000001", "Asha Mehta", "1", "Menu Type");
        app.start();
        // A five-digit mobile fails the ten-digit check, which sets an error on the field, and the
        // next line reads that error.
        app.run("tap Reference\ntype input_name Anita Rao\ntype input_mobile 98765\ntap Register");
        assertEquals("Please Enter 10 Digit Mobile Number",
                String.valueOf(((EditText) app.current().findViewById(R.id.input_mobile)).getError()));
        app.run("type input_mobile 9000000041\ntype input_interestedin Chains\ntap Register\nexpect Thank you for your reference");
        assertEquals("MainActivity", app.current().getClass().getSimpleName());
        // The saved row records the signed-in customer's mobile as byuser, along with the status
        // value checked here.
        assertEquals("Anita Rao|Chains|9000000001|0",
                db("SELECT name||'|'||interested||'|'||byuser||'|'||status FROM reference WHERE mobile='9000000041'"));
    }
}
