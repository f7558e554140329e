/*
 * Tests the feedback survey reached from the Customer Feedback tile. It checks the crmdb
 * preference after start, then login errors, then a login that loads the survey questions. Last,
 * it looks up a customer by mobile and finishes on the thank-you screen, with the survey
 * preferences stored.
 */
package com.bravelia.jwelly_customer.FeedbackApp;

import static org.junit.Assert.assertEquals;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MMIPanel.MMIHomePanelTest;

import org.junit.Test;

public class FeedbackPanelTest extends JobTest {

    @Test
    public void surveyLoginTakesItsQuestionsAndTheCustomer() throws Exception {
        MMIHomePanelTest.signedIn("MMI001", "9100000001", "02");
        app.start();
        // the CRM database is licence MMI002's, named by the shop's crmid
        assertEquals("laxmi", pref("crmdb"));
        app.run("dialog OK\ntap Customer Feedback\nclick btn_login\nexpect Please enter userid"
                + "\ntype txtuserid survey1\ntype txtpassword wrong\nclick btn_login\nexpect Invalid userid or password");
        assertEquals("FeedbackLoginActivity", app.current().getClass().getSimpleName());
        app.run("type txtpassword survey123\nclick btn_login\nexpect Showroom Survey\nexpect How do you rate our service?"
                + "\ntype txt_mobile 9000000001\nclick btn_search\nexpect Asha Mehta\nclick btn_finish\nexpect New survey");
        assertEquals("ThankuActivity", app.current().getClass().getSimpleName());
        // The expected loginid is read from survey_login instead of being fixed, so the check
        // holds whatever id the row got.
        assertEquals(db("SELECT loginid FROM survey_login WHERE userid='survey1'"), pref("loginid"));
        assertEquals("1", pref("surveyid"));
    }
}
