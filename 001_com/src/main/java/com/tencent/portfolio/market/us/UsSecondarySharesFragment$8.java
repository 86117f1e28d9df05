/*
 * List scroll listener that drives paging and the sticky header. When the list comes to rest it
 * may load the next page, and it records in verticalScrolling whether the list is moving, which
 * the list touch listener reads. On every scroll it updates the footer and shows the sticky header
 * once position 0 is no longer the first visible item.
 */
package com.tencent.portfolio.market.us;

import android.view.View;
import android.widget.AbsListView;

import com.tencent.foundation.utility.QLog;

class UsSecondarySharesFragment$8 implements AbsListView.OnScrollListener {
    final UsSecondarySharesFragment fragment;

    UsSecondarySharesFragment$8(UsSecondarySharesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Paging starts only at rest (state 0) with the footer at the end, disabled, and no
        // request pending; updateFooterState disables the footer after a full page of 50, and
        // onRequestFailed disables it after a failed load, so a later stop at the end retries.
        if (scrollState == 0 && this.fragment.adapter != null && this.fragment.footerView != null && this.fragment.footerView.isAtEnd() && !this.fragment.footerView.isEnabled() && !this.fragment.requesting) {
            this.fragment.footerView.hideText();
            this.fragment.footerView.showProgress();
            this.fragment.loadNextPage();
        }
        // States 0, 1 and 2 are idle, touch scroll and fling; verticalScrolling is false only when
        // idle.
        switch (scrollState) {
            case 0:
                QLog.d("UsSecondaryShares", "SCROLL_STATE_IDLE\u5c06mVerticalScrolling\u7f6e\u4e3afalse");
                this.fragment.verticalScrolling = false;
                return;
            case 1:
                QLog.d("UsSecondaryShares", "SCROLL_STATE_TOUCH_SCROLL\u5c06mVerticalScrolling\u7f6e\u4e3atrue");
                this.fragment.verticalScrolling = true;
                return;
            case 2:
                this.fragment.verticalScrolling = true;
                QLog.d("UsSecondaryShares", "SCROLL_STATE_FLING\u5c06mVerticalScrolling\u7f6e\u4e3atrue");
                return;
            default:
                return;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.fragment.footerView != null) {
            this.fragment.footerView.updateScrollState(firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (firstVisibleItem >= 1) {
            if (this.fragment.stickyHeader.getVisibility() == View.GONE) {
                this.fragment.stickyHeader.setVisibility(View.VISIBLE);
            }
            // The copy is deferred to just before the next draw; a listener is added on each
            // scroll while the offsets differ, and each one removes itself.
            if (this.fragment.fixedScrollView.getScrollX() != this.fragment.headerScrollView.getScrollX()) {
                this.fragment.fixedScrollView.getViewTreeObserver().addOnPreDrawListener(new UsSecondarySharesFragment$8$1(this));
            }
        } else if (this.fragment.stickyHeader.getVisibility() == View.VISIBLE) {
            this.fragment.stickyHeader.setVisibility(View.GONE);
        }
    }
}
