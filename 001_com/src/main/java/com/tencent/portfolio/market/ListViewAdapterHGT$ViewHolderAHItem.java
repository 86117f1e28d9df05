/*
 * Caches the six text views of a paired A/H stock row, so the HGT adapter's getView can refill a
 * recycled row without calling findViewById.
 */
package com.tencent.portfolio.market;

import android.widget.TextView;

public final class ListViewAdapterHGT$ViewHolderAHItem {
    public TextView changeText;
    public TextView lastPriceText;
    public TextView nameText;
    public TextView percentText;
    public TextView priceText;
    public TextView turnoverText;
    final ListViewAdapterHGT adapter;

    public ListViewAdapterHGT$ViewHolderAHItem(ListViewAdapterHGT adapter) {
        this.adapter = adapter;
    }
}
