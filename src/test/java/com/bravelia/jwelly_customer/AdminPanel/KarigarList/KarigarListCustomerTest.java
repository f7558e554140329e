/*
 * Drives the admin menu into the karigar list, opens one karigar's orders, and checks that the
 * orders screen opens with the expected number of rows.
 */
package com.bravelia.jwelly_customer.AdminPanel.KarigarList;

import static com.bravelia.jwelly_customer.AdminPanel.AdminOrderManagement.AdminOrderMngmntCustomerTest.ADMIN;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;

public class KarigarListCustomerTest extends JobTest {

    /**
     * Counts the adapter's items behind the RecyclerView with this id, so rows scrolled off screen
     * still count.
     */
    private int rows(int id) {
        return ((RecyclerView) app.current().findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void adminOpensAKarigarsOrders() throws Exception {
        app.start();
        app.run(ADMIN + "tap Karigar List\nexpect 9000000005\ntap Kishore Karigar");
        assertEquals("CartShowActivity", app.current().getClass().getSimpleName());
        assertEquals(3, rows(R.id.list));   // its lines 1005, 1006, 1007
    }
}
