/*
 * Holds the views of one group header: arrow, title, more button and child container. It is stored
 * as the header view's tag so recycled headers can be rebound.
 */
package com.tencent.portfolio.market;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ExpandableListViewAdapterHq$ViewHolderGroup {
    public LinearLayout childContainer;
    public ImageView arrowView;
    public ImageView moreView;
    public TextView titleView;
    final ExpandableListViewAdapterHq adapter;

    public ExpandableListViewAdapterHq$ViewHolderGroup(ExpandableListViewAdapterHq expandableListViewAdapterHq) {
        this.adapter = expandableListViewAdapterHq;
    }
}
