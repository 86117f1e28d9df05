/*
 * Keeps the guide activity in step with the image pager: on each page selection it moves the page
 * indicator, when one exists, and records the index that the touch handler compares against.
 */
package com.tencent.portfolio;

import com.tencent.portfolio.guidepage.ViewPager$OnPageChangeListener;

class WelcomeGuideActivity$1 implements ViewPager$OnPageChangeListener {

    final WelcomeGuideActivity activity;

    WelcomeGuideActivity$1(WelcomeGuideActivity welcomeGuideActivity) {
        this.activity = welcomeGuideActivity;
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        if (this.activity.pageIndicator != null) {
            this.activity.pageIndicator.setPage(i);
        }
        this.activity.currentPage = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
