/*
 * Caches the section title view of a header row for reuse by the HK adapter's getView.
 */
package com.tencent.portfolio.market;

import android.widget.TextView;

public final class ListViewAdapterHK$ViewHolderHeader {
    public TextView sectionText;
    final ListViewAdapterHK adapter;

    public ListViewAdapterHK$ViewHolderHeader(ListViewAdapterHK adapter) {
        this.adapter = adapter;
    }
}
