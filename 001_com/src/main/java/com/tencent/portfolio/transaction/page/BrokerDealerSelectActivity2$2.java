/*
 * Click listener on the status area that reloads the broker list, but ignores taps while the
 * progress bar is visible.
 */
package com.tencent.portfolio.transaction.page;

import android.view.View;

class BrokerDealerSelectActivity2$2 implements View.OnClickListener {
    final BrokerDealerSelectActivity2 this$0;

    BrokerDealerSelectActivity2$2(BrokerDealerSelectActivity2 brokerDealerSelectActivity2) {
        this.this$0 = brokerDealerSelectActivity2;
    }

    @Override
    public void onClick(View view) {
        // Retry only when no load is in progress
        if (this.this$0.progressBar.getVisibility() != View.VISIBLE) {
            this.this$0.requestDealerList();
        }
    }
}
