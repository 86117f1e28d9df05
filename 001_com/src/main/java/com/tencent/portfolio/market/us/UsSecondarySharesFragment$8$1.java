/*
 * One-shot pre-draw step that copies the in-list header's horizontal offset to the sticky header's
 * scroll view; it removes itself first so it runs once, and returning false cancels that draw
 * pass.
 */
package com.tencent.portfolio.market.us;

import android.view.ViewTreeObserver;

class UsSecondarySharesFragment$8$1 implements ViewTreeObserver.OnPreDrawListener {
    final UsSecondarySharesFragment$8 scrollListener;

    UsSecondarySharesFragment$8$1(UsSecondarySharesFragment$8 scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public boolean onPreDraw() {
        this.scrollListener.fragment.fixedScrollView.getViewTreeObserver().removeOnPreDrawListener(this);
        this.scrollListener.fragment.fixedScrollView.setScrollX(this.scrollListener.fragment.headerScrollView.getScrollX());
        return false;
    }
}
