/*
 * Posted to a newly inflated row's scroll view so it runs later, once the row has been laid out:
 * it moves the row to the header's current offsets, so a row created while the header is already
 * scrolled starts aligned, then requests a layout.
 */
package com.tencent.portfolio.market.us;

import com.tencent.portfolio.market.ui.ObserverLinkageHScrollView;

class UsSecondarySharesFragment$UsSecondarySharesListAdapter$1 implements Runnable {
    final UsSecondarySharesFragment$UsSecondarySharesListAdapter adapter;
    final ObserverLinkageHScrollView scrollViewItem;
    final ObserverLinkageHScrollView headScrollView;

    UsSecondarySharesFragment$UsSecondarySharesListAdapter$1(UsSecondarySharesFragment$UsSecondarySharesListAdapter adapter, ObserverLinkageHScrollView scrollViewItem, ObserverLinkageHScrollView headScrollView) {
        this.adapter = adapter;
        this.scrollViewItem = scrollViewItem;
        this.headScrollView = headScrollView;
    }

    @Override
    public void run() {
        this.scrollViewItem.scrollTo(this.headScrollView.getScrollX(), this.headScrollView.getScrollY());
        this.scrollViewItem.requestLayout();
    }
}
