/*
 * Checks the item list of one gallery group for a signed-in customer: the grid's order and
 * contents, narrowing by the search box, and the plus button that adds a tag to the cart and
 * updates the badge. It also covers the filter drawer's weight range and stamp choices. The grid
 * helper reads tag numbers straight from the GridView adapter, so the assertions do not depend on
 * how tiles are drawn.
 */
package com.bravelia.jwelly_customer.Item_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;

public class ShowitemCustomerTest extends JobTest {

    /** The tag numbers the item grid holds. */
    private String grid() {
        GridView g = app.current().findViewById(R.id.list);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < g.getCount(); i++) b.append(((Object_showitem) g.getItemAtPosition(i)).getTgno()).append(' ');
        return b.toString().trim();
    }

    @Test
    public void searchFiltersAndPlusPutAnItemInTheCart() throws Exception {
        MainCustomerTest.signedIn("9000000001", "Asha Mehta", "1", "Menu Type");
        app.start();
        app.run("tap Product Gallery\ntap Gold Ring\nexpect Classic Band\nexpect Gross Wt - 4.250");
        assertEquals("GR101 GR102 GR103", grid());
        assertTrue(app.output().contains("Gross Wt - 4.250\n  Tag No - GR101"));   // item2 above item3
        app.run("menu action_search\ntype search_src_text stone\ntap Pluscart");
        assertEquals("GR102", grid());
        GridView g = app.current().findViewById(R.id.list);
        assertEquals("5.1", ((Object_showitem) g.getItemAtPosition(0)).getWt1());   // the tile keeps its weight
        assertEquals("1|5.100", db("SELECT qty||'|'||itemwt FROM cart WHERE mobile='9000000001' AND tgno='GR102'"));
        assertEquals("3", ((TextView) app.current().findViewById(R.id.cart_badge)).getText().toString());
        // the filter drawer: a gross weight range, then a stamp
        app.run("menu action_filter\ntype txt_gwt1 3.0\ntype txt_gwt2 4.0\nclick submit");
        assertEquals("GR103", grid());
        // The empty txt_gwt2 removes the 4.0 ceiling, which is why GR101 at 4.250 comes back
        // alongside GR102.
        app.run("menu action_filter\ntype txt_gwt2 \nselect spinner5 22K\nclick submit");
        assertEquals("GR101 GR102", grid());
        app.run("menu action_filter\nselect spinner11 HM\nclick submit");
        assertEquals("GR101 GR102", grid());
    }
}
