/*
 * Walks the admin through unassigned order lines. It assigns one to a karigar with a remark,
 * rejects another with a reason, and approves a new order's line so that it can then be assigned.
 * Each step is checked against admin_orderline.
 */
package com.bravelia.jwelly_customer.AdminPanel.UnAssignOrderActivity;

import static com.bravelia.jwelly_customer.AdminPanel.AdminOrderManagement.AdminOrderMngmntCustomerTest.ADMIN;
import static org.junit.Assert.assertEquals;

import com.bravelia.jwelly_customer.JobTest;

import org.junit.Test;

public class UnAssignOrderCustomerTest extends JobTest {

    @Test
    public void adminAssignsAKarigarAndRejectsALine() throws Exception {
        app.start();
        app.run(ADMIN + "tap Un Assigned Orders\ntap Silver Anklet\nexpect Order No 1002\nclick txt_assign");
        app.run("type autoComplete_area Ki\npick Kishore Karigar\ntype txt_remark Hallmark it\nclick btn_apply\ndialog Yes");
        assertEquals("UnAssignOrderActivity", app.current().getClass().getSimpleName());
        // karigarid holds the user's loginid as text, so the join casts loginid to VARCHAR to tie
        // the stored karigar to the user with that mobile.
        assertEquals("Kishore Karigar|Hallmark it", db("SELECT l.karigarname || '|' || l.oremarks FROM admin_orderline l JOIN users u"
                + " ON CAST(u.loginid AS VARCHAR) = l.karigarid WHERE l.item_tgno='SA310' AND u.mobile='9000000005'"));
        app.run("tap Gold Ring\nclick txt_status\ntap Reject\ntype txt_msg Design not in stock\nclick btn_apply\ndialog Yes");
        assertEquals("Reject|Design not in stock", db("SELECT status || '|' || rejectmsg FROM admin_orderline WHERE item_tgno='GR101'"));
        // a new order's line is approved, and then it can be assigned
        app.run("tap Gold Ring\nexpect Order No 2001\nclick txt_status\ntap Approved\ndialog Yes");
        // Approving stores the status in Progress, and from there the next step offers the line
        // for assignment.
        assertEquals("in Progress", db("SELECT status FROM admin_orderline WHERE item_tgno='GR103'"));
        app.run("tap Gold Ring\nclick txt_assign\ntype autoComplete_area Ki\npick Kishore Karigar\nclick btn_apply\ndialog Yes");
        assertEquals("Kishore Karigar", db("SELECT karigarname FROM admin_orderline WHERE item_tgno='GR103'"));
        app.run("expect Gold Chain");
    }
}
