/*
 * Walks a signed-in agent from the Customer Visit member list (CustAttanActivity) to one member's
 * visit dates (SAttandanceActivity), then checks that each screen stays open when its server call
 * fails. The failure tests break a call by using sql to rename the table that call reads in the
 * server's database.
 */
package com.bravelia.jwelly_customer.StaffActivity;

import static org.junit.Assert.assertEquals;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;

import org.junit.Test;

public class CustomerVisitCustomerTest extends JobTest {

    /**
     * Sends the statement straight to the database behind app.server(), not through the app, so a
     * test can change what the server sees partway through a run.
     */
    private void sql(String update) throws Exception {
        app.server().db().createStatement().executeUpdate(update);
    }

    @Test
    public void agentSeesAMembersVisitDates() throws Exception {
        MainCustomerTest.signedIn("9000000003", "Vikram Agent", "7", "Menu Type");
        app.start();
        app.run("tap Customer Visit\ntap Asha Mehta\nexpect 04-05-2024");
        assertEquals("SAttandanceActivity", app.current().getClass().getSimpleName());
        app.run("back\ntap agent5");   // a member without a picture of its own
        assertEquals("SAttandanceActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void aFailingMemberListLeavesTheScreenOpen() throws Exception {
        MainCustomerTest.signedIn("9000000003", "Vikram Agent", "7", "Menu Type");
        app.start();
        sql("ALTER TABLE grade RENAME TO grade_gone");   // the member list call gets an error status
        app.run("tap Customer Visit\nexpect Network Issues");
        assertEquals("CustAttanActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void aFailingVisitListLeavesTheScreenOpen() throws Exception {
        MainCustomerTest.signedIn("9000000003", "Vikram Agent", "7", "Menu Type");
        app.start();
        app.run("tap Customer Visit");
        // The rename comes after the member list has loaded, so that call succeeds and only the
        // visit list call fails.
        sql("ALTER TABLE customer_visit RENAME TO customer_visit_gone");   // an error status
        app.run("tap Asha Mehta\nexpect Unable to load attendance");
        assertEquals("SAttandanceActivity", app.current().getClass().getSimpleName());
    }
}
