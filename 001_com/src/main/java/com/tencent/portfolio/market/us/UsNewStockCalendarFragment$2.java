/*
 * Click handler for the list's header row; its body is empty, so header taps do nothing.
 */
package com.tencent.portfolio.market.us;

import android.view.View;

class UsNewStockCalendarFragment$2 implements View.OnClickListener {
    final UsNewStockCalendarFragment this$0;

    UsNewStockCalendarFragment$2(UsNewStockCalendarFragment fragment) {
        this.this$0 = fragment;
    }

    public void onClick(View v) {
    }
}
