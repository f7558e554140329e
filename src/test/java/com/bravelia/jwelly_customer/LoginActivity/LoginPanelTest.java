package com.bravelia.jwelly_customer.LoginActivity;

import static org.junit.Assert.assertEquals;

import com.bravelia.jwelly_customer.JobTest;

import org.junit.Test;

public class LoginPanelTest extends JobTest {

    @Test
    public void panelStartsAtItsSignIn() throws Exception {
        app.start();
        assertEquals("LoginActivity", app.current().getClass().getSimpleName());
    }
}
