/*
 * Callbacks from the banner adapter: a banner bitmap was shown, or a page was clicked.
 */
package com.tencent.portfolio.find;

public interface FindPageBannerPagerAdapter$IPagerItemListener {
    void onImageLoaded();

    void onItemClicked(int i);
}
