/*
 * Click listener for the title bar's back image that closes the owning broker selection activity
 * through TPActivityHelper.
 */
package com.tencent.portfolio.transaction.page;

import android.view.View;

import com.tencent.foundation.framework.TPActivityHelper;

class BrokerDealerSelectActivity2$1 implements View.OnClickListener {
    final BrokerDealerSelectActivity2 this$0;

    BrokerDealerSelectActivity2$1(BrokerDealerSelectActivity2 brokerDealerSelectActivity2) {
        this.this$0 = brokerDealerSelectActivity2;
    }

    @Override
    public void onClick(View view) {
        TPActivityHelper.closeActivity(this.this$0);
    }
}
