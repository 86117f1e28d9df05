/*
 * Child-click listener that marks the tapped news item read and saves the read set. It then tags
 * the item with the activity's column ID and opens News2DetailsActivity with the item under
 * "NewsItem" and origin 13.
 */
package com.tencent.portfolio.news2.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNews2Column;

class CNews2SpecialListActivity$3 implements ExpandableListView.OnChildClickListener {
    final CNews2SpecialListActivity activity;

    CNews2SpecialListActivity$3(CNews2SpecialListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        CEachNews2ListItem item = this.activity.adapter.getChildItem(groupPosition, childPosition);
        Bundle bundle = new Bundle();
        if (item != null) {
            CNews2Column.shared().setNewsReaded(item.newsID);
            CNews2Column.shared().saveReadedNewsData();
            // URLs longer than 10 characters that lack the news host get articletype "6" before
            // the item is passed on.
            if (!item.contentUrl.contains("news.example/") && item.contentUrl.length() > 10) {
                item.articletype = "6";
            }

            item.columnID = this.activity.columnId;
            bundle.putSerializable("NewsItem", item);
            bundle.putInt("origin", 13);
            TPActivityHelper.showActivity(this.activity, News2DetailsActivity.class, bundle, 102, 101);
        }

        // Returning false leaves the click unconsumed for the list.
        return false;
    }
}
