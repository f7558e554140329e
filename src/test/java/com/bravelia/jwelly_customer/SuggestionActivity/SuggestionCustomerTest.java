/*
 * Signs in as a customer and checks that an empty suggestion is refused with a toast. It then
 * submits one and reads the stored row back to confirm the name and text.
 */
package com.bravelia.jwelly_customer.SuggestionActivity;

import static org.junit.Assert.assertEquals;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SuggestionCustomerTest extends JobTest {

    @Test
    public void customerSendsASuggestion() throws Exception {
        MainCustomerTest.signedIn("9000000001", "Asha Mehta", "1", "Menu Type");
        app.start();
        app.run("tap Suggestion\ntap Submit");
        assertEquals("Please enter suggestion", ShadowToast.getTextOfLatestToast());
        app.run("type edt_suggestion Please add a kids section.\ntap Submit\nexpect Thank you for your suggestion");
        // Ordering by sugid descending takes the newest row, so older suggestions for the same
        // mobile do not affect the check.
        assertEquals("Asha Mehta|Please add a kids section.",
                db("SELECT username||'|'||suggestion FROM suggestion WHERE mobile='9000000001' ORDER BY sugid DESC LIMIT 1"));
    }
}
