package com.bravelia.jwelly_customer;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.sql.ResultSet;
import java.sql.Statement;

/** A job run from the app's launcher with the stand-in server, through the Driver. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected Driver app;

    @Before
    public void startApp() throws Exception {
        app = new Driver(false);
    }

    @After
    public void stopApp() {
        app.stop();
    }

    /** The first column of the first row of a query on the stand-in's store ("" when none). */
    protected String db(String sql) throws Exception {
        try (Statement st = app.server().db().createStatement(); ResultSet r = st.executeQuery(sql)) {
            return r.next() ? r.getString(1) : "";
        }
    }

    protected String pref(String key) {
        return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString(key, null);
    }
}
