/*
 * Fetches the next page when the footer is tapped, but only while its status is 0, which
 * updateFooterState sets when hasMore is true.
 */
package com.tencent.portfolio.news2.ui;

import android.view.View;

class RecommendNewsListFragment2$5 implements View.OnClickListener {
    final RecommendNewsListFragment2 fragment;

    RecommendNewsListFragment2$5(RecommendNewsListFragment2 this$0) {
        this.fragment = this$0;
    }

    @Override
    public void onClick(View v) {
        if (((NewsListViewGetMoreFooter) v).getGetMoreStatus() == 0) {
            this.fragment.loadMore();
        }
    }
}
