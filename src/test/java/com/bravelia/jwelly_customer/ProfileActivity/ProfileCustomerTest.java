/*
 * Robolectric tests of the customer profile and its edit screen. The tests cover saving an edited
 * name and address to the users row, refusing an empty name, and hiding the family details when
 * the server's profiledisplay flag is '1'. The text shown is read from the screen, and the stored
 * values are read from the server database.
 */
package com.bravelia.jwelly_customer.ProfileActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.sql.Statement;

public class ProfileCustomerTest extends JobTest {

    private String screen() {
        return app.current().getClass().getSimpleName();
    }

    @Test
    public void editedProfileIsStoredAndShownAgain() throws Exception {
        MainCustomerTest.signedIn("9000000001", "Asha Mehta", "1", "Menu Type");
        app.start();
        app.run("tap Update Profile\nexpect Rohit Mehta\nclick btn_editprofile");
        assertEquals("EditProfileActivity", screen());
        app.run("expect 12 Park Street, Pune\ntype user_profile_name Asha R Mehta\ntype txt_address 14 Lake Road, Pune\n"
                + "click btn_save\ndialog Yes");
        // The unedited category, grade and rating are read together with the two edited fields, so
        // the save must not change them.
        assertEquals("Asha R Mehta|14 Lake Road, Pune|1|1|4",
                db("SELECT username||'|'||address||'|'||category||'|'||grade||'|'||rating FROM users WHERE mobile='9000000001'"));
        // Confirming the save with Yes returns to MainActivity, and reopening the profile must
        // show the new values.
        assertEquals("MainActivity", screen());
        app.run("tap Update Profile\nexpect Asha R Mehta\nexpect 14 Lake Road, Pune");
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        MainCustomerTest.signedIn("9000000001", "Asha Mehta", "1", "Menu Type");
        app.start();
        // Typing nothing clears the name field before Save is clicked.
        app.run("tap Update Profile\nclick btn_editprofile\ntype user_profile_name \nclick btn_save");
        assertEquals("Please enter user name", ShadowToast.getTextOfLatestToast());
        assertEquals("Please enter user name",
                String.valueOf(((EditText) app.current().findViewById(R.id.user_profile_name)).getError()));
        // The refused save leaves the server row unchanged.
        assertEquals("Asha Mehta", db("SELECT username FROM users WHERE mobile='9000000001'"));
    }

    @Test
    public void profileDisplayOneHidesTheFamilyDates() throws Exception {
        MainCustomerTest.signedIn("9000000001", "Asha Mehta", "1", "Menu Type");
        app.start();
        // The flag is changed on the server after start-up, so the current screens have not seen
        // it yet.
        try (Statement st = app.server().db().createStatement()) {
            st.executeUpdate("UPDATE users SET profiledisplay='1' WHERE mobile='9000000001'");
        }
        // MainActivity stores the flag from the user details it reloads when shown again
        app.run("tap Update Profile\nback\ntap Update Profile\nexpect 12 Park Street, Pune");
        // app.screen is checked for the family name and date, which must be absent with the flag
        // set.
        assertFalse(app.screen().contains("Rohit Mehta"));
        assertFalse(app.screen().contains("12-03-1985"));
    }
}
