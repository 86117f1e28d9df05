/*
 * Caches a group row's title, arrow and background views, saved as the row's tag by
 * LongHuBangListAdapter.getGroupView.
 */
package com.tencent.portfolio.market;

import android.widget.ImageView;
import android.widget.TextView;

public final class LongHuBangListAdapter$ViewHoldeGroupItem {
    public TextView titleView;

    public ImageView arrowView;

    public ImageView bgView;

    final LongHuBangListAdapter adapter;

    public LongHuBangListAdapter$ViewHoldeGroupItem(LongHuBangListAdapter adapter) {
        this.adapter = adapter;
    }
}
