/*
 * Caches the eight views of one child row (container, date, name, two change columns, buy and sell
 * ratios, reason) so getChildView can refill a reused row through its tag.
 */
package com.tencent.portfolio.market;

import android.widget.RelativeLayout;
import android.widget.TextView;

public final class LongHuBangYingYeBuDetailAdapter$ViewHolderChildItem {
    public RelativeLayout rowContainer;
    public TextView dateView;
    public TextView nameView;
    public TextView changeView;
    public TextView ratioView;
    public TextView buyView;
    public TextView sellView;
    public TextView reasonView;

    final LongHuBangYingYeBuDetailAdapter adapter;

    public LongHuBangYingYeBuDetailAdapter$ViewHolderChildItem(LongHuBangYingYeBuDetailAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
