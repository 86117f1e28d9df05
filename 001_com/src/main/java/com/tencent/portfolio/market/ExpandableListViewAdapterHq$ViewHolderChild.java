/*
 * Holds the child views of one quote row, found once when the row is inflated and reused through
 * the view tag so rebinding skips repeated view lookups.
 */
package com.tencent.portfolio.market;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ExpandableListViewAdapterHq$ViewHolderChild {
    public ImageView iconView;
    public TextView nameView;
    public TextView priceView;
    public TextView changeView;
    public View rootView;
    final ExpandableListViewAdapterHq adapter;

    public ExpandableListViewAdapterHq$ViewHolderChild(ExpandableListViewAdapterHq expandableListViewAdapterHq) {
        this.adapter = expandableListViewAdapterHq;
    }
}
