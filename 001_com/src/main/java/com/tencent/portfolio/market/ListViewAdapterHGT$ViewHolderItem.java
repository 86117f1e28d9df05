/*
 * Caches the flag icon and four text views of a plain stock row, so the HGT adapter can refill a
 * recycled row directly.
 */
package com.tencent.portfolio.market;

import android.widget.ImageView;
import android.widget.TextView;

public final class ListViewAdapterHGT$ViewHolderItem {
    public TextView changeText;
    public TextView codeText;
    public ImageView flagIcon;
    public TextView nameText;
    public TextView priceText;
    final ListViewAdapterHGT adapter;

    public ListViewAdapterHGT$ViewHolderItem(ListViewAdapterHGT adapter) {
        this.adapter = adapter;
    }
}
