/*
 * Opens the rejected-orders list as admin and checks its two rows. It then opens one rejected
 * line's detail, where the status control is hidden and the database still holds Reject for that
 * tag.
 */
package com.bravelia.jwelly_customer.AdminPanel.RejectOrderActivity;

import static com.bravelia.jwelly_customer.AdminPanel.AdminOrderManagement.AdminOrderMngmntCustomerTest.ADMIN;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;

public class RejectOrderCustomerTest extends JobTest {

    /**
     * Counts the adapter's items rather than the laid-out views, so rows off screen still count
     * toward the total.
     */
    private int rows(int id) {
        return ((RecyclerView) app.current().findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void adminOpensARejectedLine() throws Exception {
        app.start();
        app.run(ADMIN + "tap Reject Order\nexpect 1004  Tag : DP401\nexpect Ravi Shah 9000000002");
        assertEquals(2, rows(R.id.recycle));
        app.run("tap Diamond Pendant\nexpect Order No 1004\nexpect Tag No DP401");
        assertEquals("UnAsgnOrderDetailActivity", app.current().getClass().getSimpleName());
        // The status control on a rejected line's detail must be GONE; merely INVISIBLE would fail
        // this check.
        assertEquals(View.GONE, app.current().findViewById(R.id.txt_status).getVisibility());
        assertEquals("Reject", db("SELECT status FROM admin_orderline WHERE item_tgno='DP401'"));
    }
}
