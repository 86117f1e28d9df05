package com.tencent.portfolio.graphics.pankou;

import android.widget.ListView;

// Selects the given row and places it at the given offset from the top of the list.
class ScrollFromTopRunnable implements Runnable {
    final PankouVerticalDetailView outer;

    final ListView handicapListView;
    final int position;
    final int padding;

    ScrollFromTopRunnable(PankouVerticalDetailView outer, ListView handicapListView, int position, int padding) {
        this.outer = outer;
        this.handicapListView = handicapListView;
        this.position = position;
        this.padding = padding;
    }

    @Override
    public void run() {
        // padding is the pixel offset of the selected row from the top of the list. The runnable
        // must run on the UI thread, for example via post.
        handicapListView.setSelectionFromTop(position, padding);
    }
}
