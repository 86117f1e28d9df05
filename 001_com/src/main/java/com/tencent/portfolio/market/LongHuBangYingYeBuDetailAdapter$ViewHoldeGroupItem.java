/*
 * Caches the four views of one group heading row so that getGroupView can reuse them through the
 * row's tag.
 */
package com.tencent.portfolio.market;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class LongHuBangYingYeBuDetailAdapter$ViewHoldeGroupItem {
    public LinearLayout container;
    public TextView titleView;
    public TextView firstColumnView;
    public TextView secondColumnView;

    final LongHuBangYingYeBuDetailAdapter adapter;

    public LongHuBangYingYeBuDetailAdapter$ViewHoldeGroupItem(LongHuBangYingYeBuDetailAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
