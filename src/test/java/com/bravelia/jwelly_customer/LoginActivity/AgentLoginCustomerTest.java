/*
 * Checks the agent sign-in on LoginUser. Good credentials reach MainActivity and store userid,
 * mobile and category in MyPref. An empty field sets an error on that EditText, and a wrong
 * password leaves both the screen and MyPref as they were.
 */
package com.bravelia.jwelly_customer.LoginActivity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;

public class AgentLoginCustomerTest extends JobTest {

    private String screen() {
        return app.current().getClass().getSimpleName();
    }

    private CharSequence error(int id) {
        // Returns the error set on the field, or null. Callers wrap it in String.valueOf, so a
        // missing error compares as "null" instead of throwing.
        return ((EditText) app.current().findViewById(id)).getError();
    }

    @Test
    public void agentSignsIn() throws Exception {
        app.start();
        app.run("tap Agent Login\ntype login_emailid agent1\ntype login_password agent123\nclick loginBtn");
        assertEquals("MainActivity", screen());
        assertEquals("agent1", pref("userid"));
        assertEquals("9000000003", pref("mobile"));
        assertEquals("7", pref("category"));
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() throws Exception {
        app.start();
        app.run("tap Agent Login\nclick loginBtn");
        assertEquals("LoginUser", screen());
        assertEquals("Please enter user id", String.valueOf(error(R.id.login_emailid)));
        app.run("type login_emailid agent1\nclick loginBtn");
        assertEquals("Please enter password", String.valueOf(error(R.id.login_password)));
        app.run("type login_password wrong\nclick loginBtn\nexpect Invalid User ID or Password");
        assertEquals("LoginUser", screen());
        assertEquals(null, pref("mobile"));
    }
}
