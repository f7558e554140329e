/*
 * Robolectric tests of the customer's job order list. The list must match the job_order rows for
 * the signed-in mobile, and a customer with no rows gets a No Record Found dialog and an empty
 * list.
 */
package com.bravelia.jwelly_customer.OrderSoftware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;

public class OrderSoftwareCustomerTest extends JobTest {

    @Test
    public void customerSeesHisJobOrders() throws Exception {
        MainCustomerTest.signedIn("9000000001", "Asha Mehta", "1", "Menu Type");
        app.start();
        app.run("tap Order\nexpect Job NO - 501\nexpect Narr - Gold Ring resize to 14\nexpect Status - Ready\nexpect DueDate - 09-01-2026");
        assertEquals("OrderSoftware", app.current().getClass().getSimpleName());
        // The row count of the list must equal the count of server rows for this mobile.
        assertEquals(db("SELECT COUNT(*) FROM job_order WHERE mobile = '9000000001'"),
                String.valueOf(((ListView) app.current().findViewById(R.id.list)).getCount()));
        // The app's output must not contain this narration, which is not among the rows this
        // customer is shown.
        assertFalse(app.output().contains("Bangle polish"));
    }

    @Test
    public void noJobOrderSaysSo() throws Exception {
        MainCustomerTest.signedIn("9000000003", "Vikram Agent", "7", "Menu Type");
        app.start();
        // The empty case shows a dialog that must be dismissed with OK. The list stays at zero
        // rows.
        app.run("tap Order\nexpect No Record Found\ndialog OK");
        assertEquals(0, ((ListView) app.current().findViewById(R.id.list)).getCount());
    }
}
