/*
 * Follows a customer through My Demand. A pending demand has no detail, an approved one lists the
 * tags sent for it, and the plus button adds a new demand that is checked in the database.
 */
package com.bravelia.jwelly_customer.Activity;

import static org.junit.Assert.assertEquals;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;
import com.bravelia.jwelly_customer.ReOrderActivity.ReOrderCustomerTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MyDemandCustomerTest extends JobTest {

    @Test
    public void customerSeesTheTagsSentForHisDemandAndAddsOne() throws Exception {
        MainCustomerTest.signedIn("9000000001", "Asha Mehta", "1", "Menu Type");
        app.start();
        app.run("tap My Demand\nexpect Gold Ring\nexpect Pending\ntap Pending");
        // A pending demand opens no detail; a toast is the only response.
        assertEquals("Detail not found", ShadowToast.getTextOfLatestToast());
        app.run("tap Approved\nexpect Tag No - GC201");
        // The approved demand's detail lists exactly two tags, in the order shown.
        assertEquals("GC201 GC205", ReOrderCustomerTest.grid(app.current()));
        // At this point exactly one of this customer's demands has ctime set.
        assertEquals("1", db("SELECT COUNT(*) FROM demand WHERE mobile = '9000000001' AND ctime IS NOT NULL"));
        // Saving with both from-fields cleared and nothing else filled is refused with a toast.
        app.run("back\nclick btnplus\ntype et_weightFrom \ntype et_weightAmtFrom \nclick btn_save");
        assertEquals("All feild can not be zero", ShadowToast.getTextOfLatestToast());
        app.run("type et_weightTo 8\ntype et_weightAmtTo 50000\nselect spinner_item Gold Bangle\nclick btn_save\n"
                + "expect Your demand is saved\ndialog OK\nexpect Gold Bangle");
        // Fields left blank are stored empty, so the row joins to "Gold Bangle||8||50000|0": no
        // from-weight, no from-amount, and approved 0.
        assertEquals("Gold Bangle||8||50000|0", db("SELECT ino || '|' || wtf || '|' || wtt || '|' || amtf || '|' || amtt || '|' || approved"
                + " FROM demand WHERE mobile = '9000000001' ORDER BY demid DESC LIMIT 1"));
    }
}
