/*
 * Switches the activity's current fragment to the tab titled 新闻 when run, and does nothing if the
 * current fragment is not a StockDetailsFragment.
 */
package com.tencent.portfolio.stockdetails;

import com.tencent.foundation.framework.TPBaseFragment;

class StockDetailsNewsTask implements Runnable {

    final StockDetailsActivity activity;

    StockDetailsNewsTask(StockDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TPBaseFragment curFragment = activity._getCurrentFragment();
        if (curFragment instanceof StockDetailsFragment) {
            ((StockDetailsFragment) curFragment).switchToTab("新闻");
        }
    }
}
