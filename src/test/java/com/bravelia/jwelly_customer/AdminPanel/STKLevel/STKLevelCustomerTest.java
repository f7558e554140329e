/*
 * Signs in as admin, opens STK Level, and checks that the branch list holds the two seeded
 * branches and no more, by reading the ListView's item count.
 */
package com.bravelia.jwelly_customer.AdminPanel.STKLevel;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;

public class STKLevelCustomerTest extends JobTest {

    @Test
    public void adminSeesTheBranches() throws Exception {
        MainCustomerTest.signedIn("9000000004", "Store Admin", "Admin", "Menu Type");
        app.start();
        app.run("tap STK Level\nexpect Main Branch\nexpect Camp Branch");
        assertEquals(2, ((ListView) app.current().findViewById(R.id.list)).getCount());
    }
}
