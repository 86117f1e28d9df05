/*
 * Click handler for one big-event row built by createBigEventView. It forwards that row's kind
 * string under "kind" to RecommendAllBigEventTipsActivity, whereas the block's header listeners
 * open the same screen with no extras.
 */
package com.tencent.portfolio.news2.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.tencent.foundation.framework.TPActivityHelper;

class RecommendNewsListRecyclerViewAdapter2$9 implements View.OnClickListener {
    final RecommendNewsListRecyclerViewAdapter2 adapter;
    /**
     * Captured from the row's item when the row is built. A null kind is put into the bundle as a
     * null string.
     */
    final String kind;

    RecommendNewsListRecyclerViewAdapter2$9(RecommendNewsListRecyclerViewAdapter2 adapter, String kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("kind", kind);
        TPActivityHelper.showActivity((Activity) adapter.mContext, RecommendAllBigEventTipsActivity.class, bundle, 102, 101);
    }
}
