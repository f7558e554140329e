/*
 * Drives the admin approval flow for one customer's gold ring demand. After each step it checks
 * the size of the matching-tag list, then the approved flag and the tag list stored on that demand
 * row.
 */
package com.bravelia.jwelly_customer.Activity;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;

public class ApprovalCustomerTest extends JobTest {

    /**
     * Joins approved and tsnolist with '|' so both are checked in one comparison. For example,
     * "0|" means not approved, with an empty tag list.
     */
    private static final String DEMAND = "SELECT approved || '|' || tsnolist FROM demand WHERE mobile = '9000000001' AND ino = 'Gold Ring'";

    @Test
    public void adminSendsMatchingTagsForADemand() throws Exception {
        MainCustomerTest.signedIn("9000000004", "Store Admin", "Admin", "Menu Type");
        app.start();
        app.run("tap Approval\nexpect Asha Mehta\ntap Pending\nexpect Gold Ring\nexpect 40000\nclick btnOk");
        // Gold Ring, 2-5 g, 10000-40000: GR101 and GR103, not GR102 (5.1 g)
        app.run("expect GR101");
        assertEquals(2, ((RecyclerView) app.current().findViewById(R.id.recycler)).getAdapter().getItemCount());
        // Confirming with nothing ticked shows a prompt and leaves the demand row unchanged.
        app.run("click btnOk\nexpect Please select items\ndialog OK");
        assertEquals("ProductList", app.current().getClass().getSimpleName());
        assertEquals("0|", db(DEMAND));
        // With one row ticked, the confirm succeeds, goes back to Approval and sets both fields.
        app.run("tap Check item\nclick btnOk\nexpect Items sent to the customer\ndialog OK");
        assertEquals("Approval", app.current().getClass().getSimpleName());
        assertEquals("1|1", db(DEMAND));
        app.run("expect Approved");
    }
}
