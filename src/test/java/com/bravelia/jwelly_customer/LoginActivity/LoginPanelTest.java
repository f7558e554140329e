/*
 * Covers the licence sign-in. The first screen takes mobile, software id and registered mobile,
 * and once they are accepted it moves to ConfirmPinActivity, where the OTP read from the server's
 * otps table finishes the sign-in. Where it lands depends on the licence: the home screen for the
 * owner and demo licences, or the database config screen when the licence has no server. MyPref
 * holds no softid until an OTP is accepted.
 */
package com.bravelia.jwelly_customer.LoginActivity;

import static org.junit.Assert.assertEquals;

import com.bravelia.jwelly_customer.JobTest;

import org.junit.Test;

public class LoginPanelTest extends JobTest {
    // Retrofit posts its callbacks to the main thread only on "Dalvik"; under Robolectric it would call them on OkHttp's thread

    private void sendOtp(String mobile, String softid, String regmobile) throws Exception {
        // Waiting for the registered mobile and then checking the class requires the OTP screen to
        // be up before any caller types an OTP.
        app.run("type txt_mobile " + mobile + "\ntype txt_softid " + softid + "\ntype txt_regmobile " + regmobile
                + "\nclick btn_login\nexpect " + regmobile);
        assertEquals("ConfirmPinActivity", app.current().getClass().getSimpleName());
    }

    private String otp(String softid) throws Exception {
        // Gives "" when no OTP row is left for that softid, because JobTest.db returns an empty
        // string for no rows.
        return db("SELECT otp FROM otps WHERE softid='" + softid + "'");
    }

    @Test
    public void ownerSignsInWithTheOtpAndReachesTheHome() throws Exception {
        app.start();
        assertEquals("LoginActivity", app.current().getClass().getSimpleName());
        sendOtp("9100000001", "MMI001", "9100000001");
        app.run("type txt_otp " + otp("MMI001") + "\nclick btn_confirm_pin");
        assertEquals("MMIHomeActivity", app.current().getClass().getSimpleName());
        assertEquals("MMI001", pref("softid"));
        assertEquals("9100000001", pref("mobile"));
        assertEquals("2", pref("ECAT_TYPE"));
        assertEquals("jwelly", pref("db"));
        // An empty result means the OTP row is gone once it has been used.
        assertEquals("", otp("MMI001"));
    }

    @Test
    public void wrongOtpAndWrongLicenceDetailsAreRefused() throws Exception {
        app.start();
        app.run("type txt_mobile 9100000001\ntype txt_softid MMI001\ntype txt_regmobile 9100000002\nclick btn_login"
                + "\nexpect Registered mobile no does not match\ndialog OK"
                + "\ntype txt_softid MMI009\ntype txt_regmobile 9100000009\nclick btn_login\nexpect Licence is not active\ndialog OK");
        assertEquals("LoginActivity", app.current().getClass().getSimpleName());
        sendOtp("9100000001", "MMI001", "9100000001");
        // The typed OTP always differs from the real one: "0000" normally, or "00001" if the
        // server happened to issue 0000.
        app.run("type txt_otp 0000" + (otp("MMI001").equals("0000") ? "1" : "") + "\nclick btn_confirm_pin\nexpect Wrong OTP");
        assertEquals("ConfirmPinActivity", app.current().getClass().getSimpleName());
        assertEquals(null, pref("softid"));
    }

    @Test
    public void licenceWithoutServerGoesToDbConfig() throws Exception {
        app.start();
        sendOtp("9100000003", "MMI003", "9100000003");
        app.run("type txt_otp " + otp("MMI003") + "\nclick btn_confirm_pin");
        assertEquals("ConfigActivity", app.current().getClass().getSimpleName());
        assertEquals("MMI003", pref("softid"));
        // An empty ip, not null, shows the key was written from a licence that has no server.
        assertEquals("", pref("ip"));
    }

    @Test
    public void demoLicenceSignsInThroughTheDemoRegistration() throws Exception {
        app.start();
        // The registered mobile differs from the sign-in mobile here, yet the demo licence still
        // sends an OTP.
        sendOtp("9100000077", "SQLECAT", "9999999999");
        app.run("type txt_otp " + otp("SQLECAT") + "\nclick btn_confirm_pin");
        assertEquals("MMIHomeActivity", app.current().getClass().getSimpleName());
        assertEquals("3", pref("ECAT_TYPE"));
        assertEquals("4", pref("ECAT_TYPE_NEW"));
        assertEquals("SQLECAT", pref("softid"));
    }
}
