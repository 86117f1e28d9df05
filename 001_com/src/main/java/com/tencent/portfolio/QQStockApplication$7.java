/*
 * Click listener for the overlay title: each click advances the log capture and upload cycle
 * through toggleDebugTools.
 */
package com.tencent.portfolio;

import android.view.View;

class QQStockApplication$7 implements View.OnClickListener {
    final QQStockApplication this$0;

    QQStockApplication$7(QQStockApplication this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        this.this$0.toggleDebugTools();
    }
}
