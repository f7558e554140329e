/*
 * Callback contract for reporting short and long clicks at a list position.
 */
package com.bravelia.jwelly_customer.Item_Activity;

public interface ClickListener {


    void onPositionClicked(int position);

    void onLongClicked(int position);
}
