/*
 * Runnable posted when the soft keyboard appears. It scrolls the activity's scroll view to the
 * bottom, then focuses the quantity, price or rate field again, chosen by the passed index 0, 1 or
 * 2. Any other index, such as -1, only scrolls.
 */
package com.tencent.portfolio.profitloss.ui;

import android.widget.ScrollView;

// 保持键盘顶端始终可见
class ProfitLossAddActivity$17 implements Runnable {
    final ProfitLossAddActivity activity;
    final int passThroughValue;

    ProfitLossAddActivity$17(ProfitLossAddActivity activity, int arg1) {
        this.activity = activity;
        this.passThroughValue = arg1;
    }

    public void run() {
        activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        switch (passThroughValue) {
            case 0:
                activity.quantityInput.requestFocus();
                break;
            case 1:
                activity.priceInput.requestFocus();
                break;
            case 2:
                activity.rateInput.requestFocus();
                break;
        }
    }
}
