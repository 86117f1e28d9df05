/*
 * Over-scroll hook that arms the pull-to-refresh gesture in PullRefreshLayout.
 */
package com.tencent.adcore.view;

import com.tencent.adcore.webview.AdWebViewWrapper;

class OverScrollListener implements AdWebViewWrapper.OnOverScrollListener {
    final PullRefreshLayout pullRefreshLayout;

    OverScrollListener(PullRefreshLayout pullRefreshLayout) {
        this.pullRefreshLayout = pullRefreshLayout;
    }

    @Override
    public void overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Arms the pull only when the web view is at its top and the user drags down more than 5
        // pixels. State 1 makes onInterceptTouchEvent take over the following moves.
        if (scrollY == 0 && deltaY < -5) {
            pullRefreshLayout.state = 1;
        }
    }
}
