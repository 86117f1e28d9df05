/*
 * Holds the single label view of an indicator row, so the HGT list adapter can refill a recycled
 * row without looking the view up again.
 */
package com.tencent.portfolio.market;

import android.widget.TextView;

public final class ListViewAdapterHGT$ViewHolderAHIndicator {
    public TextView label;
    final ListViewAdapterHGT adapter;

    public ListViewAdapterHGT$ViewHolderAHIndicator(ListViewAdapterHGT adapter) {
        this.adapter = adapter;
    }
}
