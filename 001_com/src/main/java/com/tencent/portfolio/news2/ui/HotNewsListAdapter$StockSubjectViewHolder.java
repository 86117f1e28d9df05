/*
 * Holds a subject row's StockRssSubjectView and the row container whose visibility getView
 * toggles; the holder's type marks the row as a subject row.
 */
package com.tencent.portfolio.news2.ui;

import android.view.View;

import com.tencent.portfolio.social.ui.StockRssSubjectView;

class HotNewsListAdapter$StockSubjectViewHolder
{
    StockRssSubjectView subjectView;

    final HotNewsListAdapter adapter;

    View rowView;

    HotNewsListAdapter$StockSubjectViewHolder(HotNewsListAdapter adapter)
    {
        this.adapter = adapter;
    }
}
