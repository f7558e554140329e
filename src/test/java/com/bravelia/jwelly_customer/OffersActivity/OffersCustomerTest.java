/*
 * Robolectric tests of the offer and brochure grids. A visitor who has not signed in opens Offer
 * Zone, and a category "2" customer opens Brochures from the drawer. Both flows end on
 * ImagezoomActivity, which receives the image URL in its "designno" extra.
 */
package com.bravelia.jwelly_customer.OffersActivity;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;

public class OffersCustomerTest extends JobTest {

    private String screen() {
        return app.current().getClass().getSimpleName();
    }

    private GridView grid() {
        return app.current().findViewById(R.id.list);
    }

    @Test
    public void visitorOpensAnOfferZoomed() throws Exception {
        app.start();
        app.run("tap Offer Zone\nexpect Diwali Gold Offer");
        assertEquals("OffersActivity", screen());
        // db returns a string, so the grid count is turned into a string before the two are
        // compared. The visitor sees the offers of category '0'.
        assertEquals(db("SELECT COUNT(*) FROM offers WHERE category='0'"), "" + grid().getCount());
        app.run("tap Diwali Gold Offer");
        assertEquals("ImagezoomActivity", screen());
        assertEquals(db("SELECT imgurl FROM offers WHERE offersname='Diwali Gold Offer'"), app.current().getIntent().getStringExtra("designno"));
    }

    @Test
    public void traderOpensABrochureOfHisCategoryFromTheDrawer() throws Exception {
        MainCustomerTest.signedIn("9000000002", "Ravi Shah", "2", "Menu Type");
        app.start();
        app.run("drawer nav_item3");
        assertEquals("BrochuresActivity", screen());
        assertEquals(3, grid().getCount());
        // The click is sent to grid position 2 directly, and app.settle lets the resulting work
        // finish before the screen is read.
        grid().performItemClick(grid().getChildAt(2), 2, 2);
        app.settle();
        assertEquals("ImagezoomActivity", screen());
        assertEquals(db("SELECT imgurl FROM brochures WHERE name='Trader Catalogue'"), app.current().getIntent().getStringExtra("designno"));
    }
}
