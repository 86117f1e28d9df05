/*
 * Click listener that forwards each click it receives to its FragmentHS, which opens the market
 * overview.
 */
package com.tencent.portfolio.market;

import android.view.View;

import com.tencent.portfolio.utils.AntiDuplicateOnClickListener;

class OpenMarketOverviewClickListener extends AntiDuplicateOnClickListener {

    final FragmentHS fragment;

    OpenMarketOverviewClickListener(FragmentHS fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view, int position) {
        // The view and position are ignored, so every click opens the same overview.
        fragment.openMarketOverview();
    }
}
