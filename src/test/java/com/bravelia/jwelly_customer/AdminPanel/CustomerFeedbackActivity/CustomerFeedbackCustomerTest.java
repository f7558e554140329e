/*
 * Checks that an admin can reply to one customer's feedback, with the reply stored on that
 * suggestion row and shown, and can delete another customer's feedback row.
 */
package com.bravelia.jwelly_customer.AdminPanel.CustomerFeedbackActivity;

import static org.junit.Assert.assertEquals;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;

import org.junit.Test;

public class CustomerFeedbackCustomerTest extends JobTest {

    @Test
    public void adminRepliesToAndRemovesFeedback() throws Exception {
        MainCustomerTest.signedIn("9000000004", "Store Admin", "Admin", "Menu Type");
        app.start();
        app.run("tap Customers Query & Feedback\nexpect Can the shop stay open on Monday evenings?");
        app.run("tap Reply @ 9000000001\nexpect Please add more light-weight necklaces.\ntype txt_query New designs arrive in June.\ntap Apply\n"
                + "dialog Yes\nexpect New designs arrive in June.");
        assertEquals("CustomerFeedbackActivity", app.current().getClass().getSimpleName());
        assertEquals("New designs arrive in June.", db("SELECT reply FROM suggestion WHERE mobile='9000000001'"));
        // Delete removes the suggestion row outright rather than flagging it.
        app.run("tap Delete @ 9000000006\ndialog Yes\nexpect Feedback removed");
        assertEquals("0", db("SELECT COUNT(*) FROM suggestion WHERE mobile='9000000006'"));
    }
}
