/*
 * Click handler for the back arrow of USNewStockCalendarActivity; it leaves the page through
 * exitPage.
 */
package com.tencent.portfolio.market.us;

import android.view.View;

class USNewStockCalendarActivity$1 implements View.OnClickListener {
    final USNewStockCalendarActivity activity;

    USNewStockCalendarActivity$1(USNewStockCalendarActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.exitPage();
    }
}
