/*
 * Holds the text views of one news row, so the adapter can tag a recycled row with them and rebind
 * it without repeated findViewById lookups.
 */
package com.tencent.portfolio.news2.ui;

import android.widget.TextView;

class PersonalStockNewsListAdapter$ViewHodler {
    public TextView newsTitle;
    public TextView hiddenView;
    public TextView price;
    public TextView source;
    public TextView stockName;
    public TextView time;
    public TextView wavePercent;
    final PersonalStockNewsListAdapter adapter;

    PersonalStockNewsListAdapter$ViewHodler(PersonalStockNewsListAdapter adapter) {
        this.adapter = adapter;
    }
}
