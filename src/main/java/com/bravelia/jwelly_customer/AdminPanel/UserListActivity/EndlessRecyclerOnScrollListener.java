/*
 * Calls onLoadMore when a LinearLayoutManager list is scrolled near its end, then waits for the
 * item count to grow before firing again.
 */
package com.bravelia.jwelly_customer.AdminPanel.UserListActivity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {


    private int mPreviousTotal = 0;
    private boolean mLoading = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = recyclerView.getLayoutManager().getItemCount();
        int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

        if (mLoading && (totalItemCount > mPreviousTotal)) {
            mLoading = false;
            mPreviousTotal = totalItemCount;


        }
        // Fires when at most five items lie past the visible window; for example, with 20 items, 8
        // visible and first visible 7, 20-8=12 <= 12 triggers one load.
        if (!mLoading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + 5)) {
            onLoadMore();
            mLoading = true;
        }
    }

    public abstract void onLoadMore();
}
