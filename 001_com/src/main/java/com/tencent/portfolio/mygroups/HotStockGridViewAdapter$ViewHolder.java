/*
 * Caches a section row's title and nested grid views so a recycled row is rebound without
 * repeating findViewById lookups.
 */
package com.tencent.portfolio.mygroups;

import android.widget.TextView;

import com.tencent.portfolio.widget.NestedGridView;

public final class HotStockGridViewAdapter$ViewHolder {
    final HotStockGridViewAdapter owner;
    NestedGridView gridView;
    TextView titleView;

    public HotStockGridViewAdapter$ViewHolder(HotStockGridViewAdapter adapter) {
        this.owner = adapter;
    }
}
