/*
 * Robolectric test of the product gallery for a category "1" customer, reached both directly and
 * through a product group. gallery reads the product names from the grid's adapter. Tapping a
 * category opens ShowitemActivity, which stores that category in the "idesc" preference and lists
 * its design_tag rows.
 */
package com.bravelia.jwelly_customer.ProductGalleryActivity;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;

public class GalleryCustomerTest extends JobTest {

    /** The categories the gallery grid holds. */
    private String gallery() {
        GridView g = app.current().findViewById(R.id.list);
        StringBuilder b = new StringBuilder();
        // Each name is followed by a comma, so the expected strings end with a trailing comma.
        for (int i = 0; i < g.getCount(); i++) b.append(((ModelProductGallery) g.getItemAtPosition(i)).getProduct()).append(',');
        return b.toString();
    }

    @Test
    public void galleryAndAGroupsGalleryOpenTheirItems() throws Exception {
        MainCustomerTest.signedIn("9000000001", "Asha Mehta", "1", "Menu Type");
        app.start();
        app.run("tap Product Gallery\nexpect Gold Bangle");
        assertEquals("Gold Bangle,Gold Chain,Gold Ring,", gallery());   // no Silver Anklet: traders only
        // Choosing the Chain group narrows the same gallery screen to the one matching category.
        app.run("back\ntap Product Group\nexpect Anklet\ntap Chain\nexpect Gold Chain");
        assertEquals("ProductGalleryActivity", app.current().getClass().getSimpleName());
        assertEquals("Gold Chain,", gallery());
        app.run("tap Gold Chain\nexpect Rope Chain");
        assertEquals("ShowitemActivity", app.current().getClass().getSimpleName());
        assertEquals("Gold Chain", pref("idesc"));
        // The item grid must hold exactly the design_tag rows for the category that was tapped.
        assertEquals(db("SELECT COUNT(*) FROM design_tag WHERE idesc='Gold Chain'"),
                String.valueOf(((GridView) app.current().findViewById(R.id.list)).getCount()));
    }
}
