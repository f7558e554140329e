/*
 * Signs in as a customer, opens the outstanding list, and checks its row count against
 * cust_outstand and the second row's fine values. It also checks that the down and up buttons flip
 * the list's reverse layout and store the choice in the stockorder preference.
 */
package com.bravelia.jwelly_customer.COutstand;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;

public class OutstandCustomerTest extends JobTest {

    @Test
    public void customerSeesOutstandingAndFlipsItsOrder() throws Exception {
        MainCustomerTest.signedIn("9000000001", "Asha Mehta", "1", "Menu Type");
        app.start();
        app.run("tap Outstanding\nexpect Asha Mehta - Bill 145");
        assertEquals("COutstand", app.current().getClass().getSimpleName());
        RecyclerView list = app.current().findViewById(R.id.recycle);
        assertEquals(db("SELECT COUNT(*) FROM cust_outstand WHERE mobile='9000000001'"), "" + list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // relies on the second row being on screen.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals("2.100", ((TextView) row.itemView.findViewById(R.id.fine1)).getText().toString());
        assertEquals("150.000", ((TextView) row.itemView.findViewById(R.id.fine2)).getText().toString());
        assertEquals(true, ((LinearLayoutManager) list.getLayoutManager()).getReverseLayout());
        app.run("click down");
        assertEquals(false, ((LinearLayoutManager) list.getLayoutManager()).getReverseLayout());
        // down stores 0 with a normal layout, and up stores 1 with a reversed one, which matches
        // the state seen on opening.
        assertEquals("0", pref("stockorder"));
        app.run("click up");
        assertEquals(true, ((LinearLayoutManager) list.getLayoutManager()).getReverseLayout());
        assertEquals("1", pref("stockorder"));
    }
}
