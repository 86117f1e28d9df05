/*
 * Scroll listener that each inflated list row registers on the header scroll view; whenever the
 * header scrolls, the row's scroll view smoothly scrolls to the same offsets, so its columns stay
 * level with the header.
 */
package com.tencent.portfolio.market.us;

import com.tencent.portfolio.market.ui.ObserverLinkageHScrollView;
import com.tencent.portfolio.market.ui.ObserverLinkageHScrollView.OnScrollChangedListener;

class UsSecondarySharesFragment$OnScrollChangedListenerImp implements ObserverLinkageHScrollView.OnScrollChangedListener {
    final UsSecondarySharesFragment fragment;
    ObserverLinkageHScrollView scrollView;

    UsSecondarySharesFragment$OnScrollChangedListenerImp(UsSecondarySharesFragment fragment, ObserverLinkageHScrollView scrollView) {
        this.fragment = fragment;
        this.scrollView = scrollView;
    }

    @Override
    public void onScrolled(int l, int t, int oldl, int oldt) {
        this.scrollView.smoothScrollTo(l, t);
    }
}
