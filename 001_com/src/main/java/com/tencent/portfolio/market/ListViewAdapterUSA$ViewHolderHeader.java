/*
 * Holds the section-title TextView of a header row so a recycled row skips the lookup.
 */
package com.tencent.portfolio.market;

import android.widget.TextView;

public final class ListViewAdapterUSA$ViewHolderHeader
{
    public TextView sectionName;
    final ListViewAdapterUSA adapter;

    public ListViewAdapterUSA$ViewHolderHeader(ListViewAdapterUSA adapter)
    {
        this.adapter = adapter;
    }
}
