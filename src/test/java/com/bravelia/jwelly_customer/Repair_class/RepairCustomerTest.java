/*
 * Robolectric test of a customer's repair request. Submitting without remarks is refused with a
 * toast and stores nothing. With remarks added, the request is stored and the app returns to
 * MainActivity.
 */
package com.bravelia.jwelly_customer.Repair_class;

import static org.junit.Assert.assertEquals;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RepairCustomerTest extends JobTest {

    @Test
    public void customerSendsARepairRequestOnceItHasDetails() throws Exception {
        MainCustomerTest.signedIn("9000000001", "Asha Mehta", "1", "Menu Type");
        app.start();
        app.run("tap Repair\ntype edt_item Ring\ntype edt_gwt 4.2\nclick btn_submit");
        assertEquals("Please enter repair details", ShadowToast.getTextOfLatestToast());
        // The table must still be empty after the refused submit.
        assertEquals("0", db("SELECT COUNT(*) FROM repair_request"));
        app.run("type edt_remarks Stone loose\nclick btn_submit\nexpect Your repair request has been sent\ndialog OK");
        assertEquals("MainActivity", app.current().getClass().getSimpleName());
        // The query has no WHERE clause because the table was empty before this submit, so its
        // only row is this request.
        assertEquals("Asha Mehta|Ring|4.2|Stone loose", db("SELECT username||'|'||item||'|'||gwt||'|'||remarks FROM repair_request"));
    }
}
