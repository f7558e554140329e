package com.bravelia.jwelly_customer.HomeActivity;

import static org.junit.Assert.assertEquals;

import com.bravelia.jwelly_customer.JobTest;

import org.junit.Test;

public class HomeCustomerTest extends JobTest {

    @Test
    public void launcherShowsTheServedTiles() throws Exception {
        app.start();
        assertEquals("HomeActivity", app.current().getClass().getSimpleName());
        app.run("expect Login\nexpect Agent Login\nexpect Request Membership\nexpect Metal Rate");
    }
}
