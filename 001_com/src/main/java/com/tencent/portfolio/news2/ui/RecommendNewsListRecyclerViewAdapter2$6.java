/*
 * Opens LiveSquareHotActivity with no extras when a child view of a type 13 row is clicked. The
 * adapter attaches this listener and an identical sibling to two different child views of that
 * row. The qualified super call is needed because the base listener is an inner class.
 */
package com.tencent.portfolio.news2.ui;

import android.app.Activity;
import android.view.View;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.live.LiveSquareHotActivity;
import com.tencent.portfolio.widget.BaseQuickRecyclerViewAdapter;
import com.tencent.portfolio.widget.BaseQuickRecyclerViewAdapter.OnItemChildClickListener;

class RecommendNewsListRecyclerViewAdapter2$6 extends BaseQuickRecyclerViewAdapter.OnItemChildClickListener {
    final RecommendNewsListRecyclerViewAdapter2 adapter;

    RecommendNewsListRecyclerViewAdapter2$6(RecommendNewsListRecyclerViewAdapter2 adapter) {
        adapter.super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        TPActivityHelper.showActivity((Activity) adapter.mContext, LiveSquareHotActivity.class, null, 102, 110);
    }
}
