/*
 * Drives a signed-in customer from the gallery into one item's detail screen. It then checks that
 * the cart button stores one unit of that tag, and that the thumbnail opens the zoom screen
 * carrying the image name taken from the tag's design_tag row.
 */
package com.bravelia.jwelly_customer.Item_Activity;

import static org.junit.Assert.assertEquals;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.MainActivity.MainCustomerTest;

import org.junit.Test;

public class ItemDetailCustomerTest extends JobTest {

    @Test
    public void detailZoomsItsImageAndAddsTheItem() throws Exception {
        // Preferences are written before app.start() so the first screen already sees a signed-in
        // customer.
        MainCustomerTest.signedIn("9000000001", "Asha Mehta", "1", "Menu Type");
        app.start();
        app.run("tap Product Gallery\ntap Gold Ring\nimage Stone Ring\nexpect Item Details\nexpect Tag No - GR102\nexpect MRP - 38500");
        assertEquals("ItemDetActivity", app.current().getClass().getSimpleName());
        app.run("click btn_cart");
        assertEquals("1", db("SELECT qty FROM cart WHERE mobile='9000000001' AND tgno='GR102'"));
        app.run("click thumbnail_new");
        assertEquals("ImagezoomActivity", app.current().getClass().getSimpleName());
        assertEquals(db("SELECT itemimage FROM design_tag WHERE tgno='GR102'"), app.current().getIntent().getStringExtra("designno"));
        // its cart icon opens the cart once, in its place
        app.run("back\nmenu action_cart\nexpect Tag No. - GB120");
        assertEquals("CartitemActivity", app.current().getClass().getSimpleName());
        app.run("back");
        // Back from the cart reaches the item list, so the detail screen was not left beneath the
        // cart.
        assertEquals("ShowitemActivity", app.current().getClass().getSimpleName());
    }
}
