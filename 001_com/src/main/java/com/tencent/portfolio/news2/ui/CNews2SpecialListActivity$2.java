/*
 * Group-click listener that reports every header tap as handled, so the ExpandableListView never
 * collapses the groups the activity expands after loading.
 */
package com.tencent.portfolio.news2.ui;

import android.view.View;
import android.widget.ExpandableListView;

class CNews2SpecialListActivity$2 implements ExpandableListView.OnGroupClickListener {
    final CNews2SpecialListActivity activity;

    CNews2SpecialListActivity$2(CNews2SpecialListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        return true;
    }
}
