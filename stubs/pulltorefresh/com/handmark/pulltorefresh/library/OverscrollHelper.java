// Stand-in for the PullToRefresh fork (com.handmark.pulltorefresh.library): a small working pull-to-refresh widget; no registry serves the fork.
package com.handmark.pulltorefresh.library;

/**
 * Turns a fling that runs past the list's edge into a short bounce of the header (or footer),
 * when the widget allows over-scroll.
 */
public final class OverscrollHelper {

    private OverscrollHelper() {
    }

    public static void overScrollBy(final PullToRefreshBase<?> view, final int deltaX, final int scrollX,
                                    final int deltaY, final int scrollY, final boolean isTouchEvent) {
        if (isTouchEvent || deltaY == 0 || !view.isPullToRefreshOverScrollEnabled() || view.isRefreshing()) {
            return;
        }
        final PullToRefreshBase.Mode mode = view.getMode();
        if ((deltaY < 0 && mode.showHeaderLoadingLayout()) || (deltaY > 0 && mode.showFooterLoadingLayout())) {
            final int bounce = Math.max(-view.getHeaderSize(), Math.min(view.getFooterSize(), deltaY / 2));
            view.setHeaderScroll(bounce);
            view.smoothScrollTo(0);
        }
    }
}
