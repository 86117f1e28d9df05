/*
 * Refresh-button handler for USNewStockCalendarActivity: a tap makes the visible fragment reload
 * via refreshFragment, and the handler then returns false.
 */
package com.tencent.portfolio.market.us;

import android.view.View;

import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.control.RefreshButton.CRefreshButtonOnClickListener;

class USNewStockCalendarActivity$2 implements RefreshButton.CRefreshButtonOnClickListener {
    final USNewStockCalendarActivity activity;

    USNewStockCalendarActivity$2(USNewStockCalendarActivity activity) {
        this.activity = activity;
    }

    public boolean onRefreshButtonClick(View v) {
        this.activity.refreshFragment();
        return false;
    }
}
