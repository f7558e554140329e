/*
 * Robolectric tests of the reorder list of short items for a category "1" customer. Opening an
 * item shows its tags, and each Pluscart adds one piece of the tag to the cart until the cart
 * reaches the item's short count. The second test checks that a list emptied on the server since
 * it was loaded reloads to no rows. LINES reads the cart as the server stores it.
 */
package com.bravelia.jwelly_customer.ReOrderActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.Item_Activity.Object_showitem;
import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ReOrderCustomerTest extends JobTest {

    /**
     * LISTAGG joins this customer's cart lines for rlid '12' as tag, " x" and quantity, separated
     * by commas, for example "GR101 x2".
     */
    private static final String LINES = "SELECT LISTAGG(tgno || ' x' || qty, ',') FROM cart WHERE mobile = '9000000001' AND rlid = '12'";

    /** The tag numbers the item grid holds. */
    public static String grid(android.app.Activity a) {
        GridView g = a.findViewById(R.id.list);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < g.getCount(); i++) b.append(((Object_showitem) g.getItemAtPosition(i)).getTgno()).append(' ');
        // Each tag is followed by a space, and trim removes the last one.
        return b.toString().trim();
    }

    @Test
    public void shortItemIsOrderedUpToItsShortPieces() throws Exception {
        MainCustomerTest.signedIn("9000000001", "Asha Mehta", "1", "Menu Type");
        app.start();
        app.run("tap ReOrder\nexpect Gold Chain\nexpect Short Pc : 2\nexpect Your Cart Pc : 0");
        assertFalse(app.output().contains("Gold Bangle"));   // not short
        app.run("tap Gold Ring\nexpect Tag No - GR101");
        assertEquals("GR101 GR102", grid(app.current()));   // 22K, 4-6 g
        app.run("tap Pluscart");
        assertEquals("GR101 x1", db(LINES));
        // back in the list the cart's piece counts against the 2 short: one more, then no more
        app.run("back\nexpect Your Cart Pc : 1\ntap Gold Ring\ntap Pluscart");
        assertEquals("GR101 x2", db(LINES));
        app.run("tap Pluscart");
        // With 2 pieces short and 2 in the cart, the third add is refused with a toast, and the
        // next line checks the cart is unchanged.
        assertEquals("you can't add more item in cart", ShadowToast.getTextOfLatestToast());
        assertEquals("GR101 x2", db(LINES));
    }

    @Test
    public void listEmptiedSinceTheLastLoadShowsNoRows() throws Exception {
        MainCustomerTest.signedIn("9000000001", "Asha Mehta", "1", "Menu Type");
        app.start();
        app.run("tap ReOrder\nexpect Gold Chain\ntap Gold Ring");
        // Setting stkpc equal to minpc on the server removes every shortfall while the item screen
        // is open.
        app.server().db().createStatement().executeUpdate("UPDATE reorder_level SET stkpc = minpc");   // the stock came in
        app.run("back");
        assertEquals("No Record Found", ShadowToast.getTextOfLatestToast());
        // Going back reloads the list, which here is a RecyclerView, unlike the item GridView that
        // grid reads.
        assertEquals(0, ((RecyclerView) app.current().findViewById(R.id.list)).getAdapter().getItemCount());
    }
}
