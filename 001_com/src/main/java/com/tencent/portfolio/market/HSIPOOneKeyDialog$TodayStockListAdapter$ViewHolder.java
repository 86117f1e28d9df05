/*
 * Caches the three TextViews of a stock row, so getView can refill a recycled row without looking
 * the views up again.
 */
package com.tencent.portfolio.market;

import android.widget.TextView;

class HSIPOOneKeyDialog$TodayStockListAdapter$ViewHolder {
    TextView nameText;
    TextView priceText;
    TextView maxCountText;
    final HSIPOOneKeyDialog$TodayStockListAdapter adapter;

    HSIPOOneKeyDialog$TodayStockListAdapter$ViewHolder(HSIPOOneKeyDialog$TodayStockListAdapter adapter) {
        this.adapter = adapter;
    }
}
