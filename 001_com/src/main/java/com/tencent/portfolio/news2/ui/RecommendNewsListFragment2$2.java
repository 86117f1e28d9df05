/*
 * Opens a tapped recommended news item. It reads the item from the adapter, tags a Bundle with
 * isFromRecommend, and picks an origin code and newsType from articletype and recommendNewsType.
 * An item with articletype 100 opens the special list activity with its id and column. Other
 * items, except three excluded types, are marked read, saved, and opened in the detail activity
 * with the whole item attached.
 */
package com.tencent.portfolio.news2.ui;

import android.os.Bundle;
import android.view.View;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNews2Column;
import com.tencent.portfolio.widget.BaseQuickRecyclerViewAdapter;
import com.tencent.portfolio.widget.BaseQuickRecyclerViewAdapter.OnRecyclerViewItemClickListener;

class RecommendNewsListFragment2$2 implements BaseQuickRecyclerViewAdapter.OnRecyclerViewItemClickListener {
    final RecommendNewsListFragment2 fragment;

    RecommendNewsListFragment2$2(RecommendNewsListFragment2 recommendNewsListFragment2) {
        this.fragment = recommendNewsListFragment2;
    }

    @Override
    public void onItemClick(View view, int position) {
        CEachNews2ListItem mNews2ListData = (CEachNews2ListItem) this.fragment.adapter.getItem(position);
        Bundle newsInfo = new Bundle();
        newsInfo.putBoolean("isFromRecommend", true);
        if (mNews2ListData != null) {
            // The branches are tested in order and only the first match writes origin and
            // newsType. An item that matches none, such as articletype 100, keeps its existing
            // newsType and gets no origin key.
            if ("1030".equals(mNews2ListData.articletype)) {
                newsInfo.putInt("origin", 7);
                // newsType is set on the item object returned by the adapter, before that object
                // is put into the Bundle below.
                mNews2ListData.newsType = 1;
            } else if ("1020".equals(mNews2ListData.articletype)) {
                newsInfo.putInt("origin", 6);
                mNews2ListData.newsType = 0;
            } else if ("2".equals(mNews2ListData.recommendNewsType) && "0".equals(mNews2ListData.articletype)) {
                newsInfo.putInt("origin", 8);
                mNews2ListData.newsType = 2;
            } else if ("1".equals(mNews2ListData.recommendNewsType) && "0".equals(mNews2ListData.articletype)) {
                newsInfo.putInt("origin", 13);
                mNews2ListData.newsType = 4;
            }
            if ("100".equals(mNews2ListData.articletype)) {
                newsInfo.putString("specialId", mNews2ListData.newsID);
                newsInfo.putString("columnID", mNews2ListData.columnID);
                TPActivityHelper.showActivity(this.fragment.getActivity(), CNews2SpecialListActivity.class, newsInfo, 102, 101);
            } else if (!"1020".equals(mNews2ListData.articletype) && !"1010".equals(mNews2ListData.articletype)
                    && !"102".equals(mNews2ListData.articletype)) {
                // Items of type 1020, 1010 or 102 reach neither branch, so a tap on them opens
                // nothing, even though 1020 had its origin set above.
                CNews2Column.shared().setNewsReaded(mNews2ListData.newsID);
                CNews2Column.shared().saveReadedNewsData();
                newsInfo.putSerializable("NewsItem", mNews2ListData);
                TPActivityHelper.showActivity(this.fragment.getActivity(), News2DetailsActivity.class, newsInfo, 102, 101);
            }
        }
    }
}
