/*
 * Reports a click on one banner page to the adapter's listener, using the position captured when
 * the page was built; with no listener set the click is ignored.
 */
package com.tencent.portfolio.find;

import android.view.View;

class FindPageBannerPagerAdapter$2 implements View.OnClickListener {

    final FindPageBannerPagerAdapter adapter;

    final int position;

    FindPageBannerPagerAdapter$2(FindPageBannerPagerAdapter findPageBannerPagerAdapter, int i) {
        this.adapter = findPageBannerPagerAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.itemListener != null) {
            this.adapter.itemListener.onItemClicked(this.position);
        }
    }
}
