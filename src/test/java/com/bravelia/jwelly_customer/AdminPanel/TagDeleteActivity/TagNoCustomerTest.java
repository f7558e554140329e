/*
 * Lists tag numbers as admin and checks the list against the design_tag table, then checks it
 * again after a search.
 */
package com.bravelia.jwelly_customer.AdminPanel.TagDeleteActivity;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;

public class TagNoCustomerTest extends JobTest {

    @Test
    public void adminListsAndSearchesTagNumbers() throws Exception {
        MainCustomerTest.signedIn("9000000004", "Store Admin", "Admin", "Menu Type");
        app.start();
        app.run("tap Tag No\nexpect DP401");
        RecyclerView rv = app.current().findViewById(R.id.recycle);
        // db returns text, so the item count is turned into a string by the empty-string prefix
        // before comparing.
        assertEquals(db("SELECT COUNT(*) FROM design_tag"), "" + rv.getAdapter().getItemCount());
        app.run("tap Search\ntype search_src_text gr101\nexpect Plain finish");
        // rv is kept across the search and its adapter fetched again, so the count holds whether
        // the search filters the adapter or swaps it.
        assertEquals(1, rv.getAdapter().getItemCount());
    }
}
