/*
 * Retry handler for the error view: reloads the first page and shows the loading tips, which
 * finishLoading later dismisses.
 */
package com.tencent.portfolio.news2.ui;

import android.view.View;

class RecommendNewsListFragment2$6 implements View.OnClickListener {
    final RecommendNewsListFragment2 fragment;

    RecommendNewsListFragment2$6(RecommendNewsListFragment2 this$0) {
        this.fragment = this$0;
    }

    @Override
    public void onClick(View v) {
        this.fragment.loadNews(true);
        this.fragment.showTips();
    }
}
