/*
 * Item-click listener for the broker list that asks the adapter to open the tapped trader. It
 * ignores clicks when the adapter is null or the position is outside 0 to getCount() minus 1.
 */
package com.tencent.portfolio.transaction.page;

import android.view.View;
import android.widget.AdapterView;

class BrokerDealerSelectActivity2$3 implements AdapterView.OnItemClickListener {
    final BrokerDealerSelectActivity2 this$0;

    BrokerDealerSelectActivity2$3(BrokerDealerSelectActivity2 brokerDealerSelectActivity2) {
        this.this$0 = brokerDealerSelectActivity2;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (this.this$0.dealerAdapter != null && i >= 0 && i < this.this$0.dealerAdapter.getCount()) {
            this.this$0.dealerAdapter.openTrader(i);
        }
    }
}
