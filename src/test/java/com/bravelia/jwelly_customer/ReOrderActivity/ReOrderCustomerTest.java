package com.bravelia.jwelly_customer.ReOrderActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ReOrderCustomerTest extends JobTest {

    private static final String LINES = "SELECT LISTAGG(tgno || ' x' || qty, ',') FROM cart WHERE mobile = '9000000001' AND rlid = '12'";

    @Test
    public void shortItemIsOrderedUpToItsShortPieces() throws Exception {
        MainCustomerTest.signedIn("9000000001", "Asha Mehta", "1", "Menu Type");
        app.start();
        app.run("tap ReOrder\nexpect Gold Chain\nexpect Short Pc : 2\nexpect Your Cart Pc : 0");
        assertFalse(app.output().contains("Gold Bangle"));   // not short
        app.run("tap Gold Ring\nexpect Tag No - GR101\nexpect Tag No - GR102\ntap Pluscart");
        assertEquals("ShowitemActivity", app.current().getClass().getSimpleName());
        assertFalse(app.output().contains("Tag No - GR103"));   // 18K, 3.6 g
        assertEquals("GR101 x1", db(LINES));
        // back in the list the cart's piece counts against the 2 short: one more, then no more
        app.run("back\nexpect Your Cart Pc : 1\ntap Gold Ring\ntap Pluscart");
        assertEquals("GR101 x2", db(LINES));
        app.run("tap Pluscart");
        assertEquals("you can't add more item in cart", ShadowToast.getTextOfLatestToast());
        assertEquals("GR101 x2", db(LINES));
    }
}
