/*
 * Caches the flag icon and four text views of a stock row, so the HK adapter can refill a recycled
 * row directly.
 */
package com.tencent.portfolio.market;

import android.widget.ImageView;
import android.widget.TextView;

public final class ListViewAdapterHK$ViewHolderItem {
    public TextView changeText;
    public TextView codeText;
    public ImageView flagIcon;
    public TextView nameText;
    public TextView priceText;
    final ListViewAdapterHK adapter;

    public ListViewAdapterHK$ViewHolderItem(ListViewAdapterHK adapter) {
        this.adapter = adapter;
    }
}
