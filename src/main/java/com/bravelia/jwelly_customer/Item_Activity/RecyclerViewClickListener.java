/*
 * Callback for a click on a list row, given the clicked view and the row's position.
 */
package com.bravelia.jwelly_customer.Item_Activity;

import android.view.View;

public interface RecyclerViewClickListener {
    void onClick(View view, int position);
}
