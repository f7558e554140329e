package com.bravelia.jwelly_customer.AdminPanel.CustomerFeedbackActivity;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;

public class CustomerFeedbackCustomerTest extends JobTest {

    /** Taps an icon button of one feedback row (the icons have no text to tap by). */
    private void tapIcon(int row, int id) throws Exception {
        RecyclerView rv = app.current().findViewById(R.id.recycle);
        rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
        app.settle();
    }

    @Test
    public void adminRepliesToAndRemovesFeedback() throws Exception {
        MainCustomerTest.signedIn("9000000004", "Store Admin", "Admin", "Menu Type");
        app.start();
        app.run("tap Customers Query & Feedback\nexpect Can the shop stay open on Monday evenings?");
        tapIcon(1, R.id.btn_replymsg);
        app.run("expect Please add more light-weight necklaces.\ntype txt_query New designs arrive in June.\ntap Apply\n"
                + "dialog Yes\nexpect New designs arrive in June.");
        assertEquals("CustomerFeedbackActivity", app.current().getClass().getSimpleName());
        assertEquals("New designs arrive in June.", db("SELECT reply FROM suggestion WHERE mobile='9000000001'"));
        tapIcon(0, R.id.btn_deletef);
        app.run("dialog Yes\nexpect Feedback removed");
        assertEquals("0", db("SELECT COUNT(*) FROM suggestion WHERE mobile='9000000006'"));
    }
}
