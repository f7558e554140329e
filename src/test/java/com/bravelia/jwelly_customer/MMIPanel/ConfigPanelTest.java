/*
 * Checks the database config screen opened from the home drawer after a preset sign-in. Saving
 * with the local choice writes the db name and server type 2 to both the licence row and MyPref,
 * while the central choice writes 1. An empty ip is refused with a field error, and the refresh
 * menu reloads the saved values over unsaved edits.
 */
package com.bravelia.jwelly_customer.MMIPanel;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;

public class ConfigPanelTest extends JobTest {

    private void openConfig() throws Exception {
        // Shared start for every test here: preferences first, then launch, then dismiss the
        // home's dialog and open config from the drawer, checking that it arrives showing the
        // saved db name.
        MMIHomePanelTest.signedIn("MMI001", "9100000001", "02");
        app.start();
        app.run("dialog OK\ndrawer nav_db\nexpect input_dbname= jwelly");
        assertEquals("ConfigActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void ownerSavesALocalServerOnCentralAndLocal() throws Exception {
        openConfig();
        app.run("type input_dbname shop2\nclick local\nclick btn_save");
        assertEquals("MMIHomeActivity", app.current().getClass().getSimpleName());
        assertEquals("shop2", db("SELECT db FROM licence WHERE softid='MMI001'"));
        assertEquals("2", db("SELECT server_type FROM licence WHERE softid='MMI001'"));
        assertEquals("shop2", pref("db"));
        assertEquals("2", pref("ECAT_TYPE"));
    }

    @Test
    public void ownerSavesTheCentralServer() throws Exception {
        openConfig();
        app.run("click server\nclick btn_save");
        assertEquals("MMIHomeActivity", app.current().getClass().getSimpleName());
        assertEquals("1", db("SELECT server_type FROM licence WHERE softid='MMI001'"));
        assertEquals("1", pref("ECAT_TYPE"));
    }

    @Test
    public void emptyFieldIsRefusedAndRefreshReloadsTheSavedConfig() throws Exception {
        openConfig();
        app.run("type input_ip \nclick btn_save");
        EditText ip = app.current().findViewById(R.id.input_ip);
        assertEquals("please enter ip address", String.valueOf(ip.getError()));
        assertEquals("ConfigActivity", app.current().getClass().getSimpleName());
        app.run("type input_password x\nmenu action_refresh_main\nexpect input_password= dbpass");
        // The ip field is compared with the licence row after refresh, so it must have been
        // refilled from the server after being cleared.
        assertEquals(db("SELECT ip FROM licence WHERE softid='MMI001'"), ip.getText().toString());
        assertEquals("2", pref("ECAT_TYPE"));
    }
}
