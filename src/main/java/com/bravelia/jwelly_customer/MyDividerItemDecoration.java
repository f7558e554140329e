/*
 * Draws the theme's list divider after each visible child of a RecyclerView and reserves the same
 * thickness as an item offset, so getItemOffsets opens a gap and onDraw paints the line into it.
 * Both methods rely on the drawable read once in the constructor, and when the theme supplies
 * none, both return at once and the list shows neither gaps nor lines.
 */
package com.bravelia.jwelly_customer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List divider, indented by margin (dp) at its start.
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * A single-entry attribute set, so the drawable sits at index 0 of the TypedArray read below.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private final Drawable mDivider;
    private final int mOrientation;
    private final int margin;

    public MyDividerItemDecoration(Context context, int orientation, int margin) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        // The TypedArray has to be recycled once its value has been read; the drawable taken from
        // it stays in the field.
        a.recycle();
        mOrientation = orientation;
        // Converts dp to pixels using the screen density and truncates the result; for example, 16
        // dp at density 2.0 becomes 32 px.
        this.margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Any orientation value other than LinearLayoutManager.VERTICAL is drawn as
            // horizontal.
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Starts just past the child's bottom margin, which is where the offset reserved
                // in getItemOffsets begins.
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(parent.getPaddingLeft() + margin, top,
                        parent.getWidth() - parent.getPaddingRight(), top + mDivider.getIntrinsicHeight());
            } else {
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop() + margin,
                        left + mDivider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) return;
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Only the bottom edge, or the right edge below, is offset, so the line follows every
            // item, including the last one.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
