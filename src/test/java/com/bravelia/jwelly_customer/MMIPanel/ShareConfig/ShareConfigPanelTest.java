/*
 * Checks the share option screen: it opens with None checked, a click saves the choice to MyPref
 * at once, and the saved choice is checked again on the next visit.
 */
package com.bravelia.jwelly_customer.MMIPanel.ShareConfig;

import static org.junit.Assert.assertEquals;

import android.widget.RadioButton;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MMIPanel.MMIHomePanelTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;

public class ShareConfigPanelTest extends JobTest {

    @Test
    public void choiceIsSavedAndShownAgain() throws Exception {
        MMIHomePanelTest.signedIn("MMI001", "9100000001", "02");
        app.start();
        app.run("dialog OK\ndrawer nav_whatsappshare\nexpect None");
        assertEquals(true, ((RadioButton) app.current().findViewById(R.id.none)).isChecked());
        app.run("click full");
        // The preference is written on the click itself, before the screen is left.
        assertEquals("Full", pref("choice"));
        app.run("back");
        assertEquals("MMIHomeActivity", app.current().getClass().getSimpleName());
        app.run("dialog OK\ndrawer nav_whatsappshare");
        assertEquals(true, ((RadioButton) app.current().findViewById(R.id.full)).isChecked());
        app.run("click none");
        assertEquals("None", pref("choice"));
    }
}
