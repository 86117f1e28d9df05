/*
 * Retries a failed load when the error view's retry control is tapped. Only error styles 50001,
 * 50002 and 50003 reload, with the loading view shown; any other style is ignored.
 */
package com.tencent.portfolio.market.us;

import com.tencent.portfolio.widget.error.OnRetryListener;

class UsNewStockCalendarFragment$3 implements OnRetryListener {
    final UsNewStockCalendarFragment this$0;

    UsNewStockCalendarFragment$3(UsNewStockCalendarFragment fragment) {
        this.this$0 = fragment;
    }

    public void onClickRetry(int errorStyle) {
        switch (errorStyle) {
            case 50001:
            case 50002:
            case 50003:
                UsNewStockCalendarFragment.access$6200(this.this$0, true);
            default:
        }
    }
}
