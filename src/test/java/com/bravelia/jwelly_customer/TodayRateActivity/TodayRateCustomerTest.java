package com.bravelia.jwelly_customer.TodayRateActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.bravelia.jwelly_customer.JobTest;

import org.junit.Test;

public class TodayRateCustomerTest extends JobTest {

    @Test
    public void visitorSeesTodaysRatesAndGoesUpHome() throws Exception {
        app.start();
        app.run("tap Today Rate\nexpect " + db("SELECT gold FROM today_rate ORDER BY rateid DESC LIMIT 1"));
        assertEquals("TodayRateActivity", app.current().getClass().getSimpleName());
        shadowOf(app.current()).clickMenuItem(android.R.id.home);
        app.settle();
        assertEquals("HomeActivity", app.current().getClass().getSimpleName());
    }
}
