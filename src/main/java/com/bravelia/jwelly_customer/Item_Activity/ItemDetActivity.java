package com.bravelia.jwelly_customer.Item_Activity;

/**
 * The item detail screen under the name its callers open (Adapter_showitem, AdapterShowitem, CartItemAdapter,
 * CustomerItemAdaper, AdapterProduct): ItemDetailsActivity, which reads the same extras (image, item1..item4, qty,
 * tpre, design, idesc, tagno, gwt, salemrp, tsno), zooms its image and adds the item to the cart.
 */
public class ItemDetActivity extends ItemDetailsActivity {
}
