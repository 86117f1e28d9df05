/*
 * Posted so it runs after layout, when the header has its real width; it stores one ninth of that
 * width, one share per column, for the hint animation.
 */
package com.tencent.portfolio.market.us;

class UsSecondarySharesFragment$2 implements Runnable {
    final UsSecondarySharesFragment fragment;

    UsSecondarySharesFragment$2(UsSecondarySharesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.columnWidth = this.fragment.indicatorHeader.getWidth() / 9;
    }
}
