/*
 * Caches the section title view of a header row for reuse by the HGT adapter's getView.
 */
package com.tencent.portfolio.market;

import android.widget.TextView;

public final class ListViewAdapterHGT$ViewHolderHeader {
    public TextView sectionText;
    final ListViewAdapterHGT adapter;

    public ListViewAdapterHGT$ViewHolderHeader(ListViewAdapterHGT adapter) {
        this.adapter = adapter;
    }
}
