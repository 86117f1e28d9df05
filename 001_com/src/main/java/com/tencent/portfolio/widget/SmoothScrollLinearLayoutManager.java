/*
 * Replaces the default smooth scroll with a scroller that lines the target item's leading edge up
 * with the list's leading edge, in either orientation, rather than stopping as soon as the item
 * comes into view.
 */
package com.tencent.portfolio.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A linear layout manager whose smooth scroll stops with the target item at the start of the list.
 */
public class SmoothScrollLinearLayoutManager extends LinearLayoutManager {

    public SmoothScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The default snap preference depends on the scroll direction. Fixing both axes to
        // SNAP_TO_START gives the same stop whether the list scrolls forward or back.
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        // A new scroller is made for each call, and startSmoothScroll stops any scroll still
        // running.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
