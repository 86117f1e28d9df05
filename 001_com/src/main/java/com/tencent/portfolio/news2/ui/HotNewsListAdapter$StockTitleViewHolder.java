/*
 * Holds a stock header row's views; inflateTitleRow finds them, and the asynchronous stock query
 * callback later fills the divider, icon, name and code.
 */
package com.tencent.portfolio.news2.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class HotNewsListAdapter$StockTitleViewHolder
{
    View rowView;

    ImageView marketIcon;

    final HotNewsListAdapter adapter;

    TextView nameView;

    ImageView arrowIcon;

    TextView codeView;

    View topDivider;

    HotNewsListAdapter$StockTitleViewHolder(HotNewsListAdapter adapter)
    {
        this.adapter = adapter;
    }
}
