/*
 * Caches one opinion row's views: the date header and the subject view are looked up once when the
 * row is created, so each bind only sets data; the owning adapter is kept as well.
 */
package com.tencent.portfolio.social.ui;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.TextView;

import com.tencent.portfolio.R;

public final class HomePageOpinionAdapter$ViewHolder
        extends ViewHolder
{

    final HomePageOpinionAdapter adapter;
    public TextView dateView;
    public StockRssSubjectView opinionView;

    public HomePageOpinionAdapter$ViewHolder(HomePageOpinionAdapter adapter, View view)
    {
        super(view);
        this.adapter = adapter;
        dateView = (TextView) view.findViewById(R.id.newssocial_profile_opinion_date);
        opinionView = (StockRssSubjectView) view.findViewById(R.id.newssocial_profile_opinion_item);
    }
}
