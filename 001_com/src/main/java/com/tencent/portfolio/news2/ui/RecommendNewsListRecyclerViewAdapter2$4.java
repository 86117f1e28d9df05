/*
 * Opens the big-event tips screen with no extras from the "more" text, which the adapter shows
 * only when the block has at least four entries.
 */
package com.tencent.portfolio.news2.ui;

import android.app.Activity;
import android.view.View;

import com.tencent.foundation.framework.TPActivityHelper;

class RecommendNewsListRecyclerViewAdapter2$4 implements View.OnClickListener {
    final RecommendNewsListRecyclerViewAdapter2 adapter;

    RecommendNewsListRecyclerViewAdapter2$4(RecommendNewsListRecyclerViewAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        TPActivityHelper.showActivity((Activity) adapter.mContext, RecommendAllBigEventTipsActivity.class, null, 102, 101);
    }
}
