/*
 * Base for trade screens: after super.onCreate it applies TradeSecurity with true whenever
 * isSafeMode returns true, which it always does unless a subclass overrides it.
 */
package com.tencent.portfolio.tradebase;

import android.os.Bundle;

import com.tencent.foundation.framework.TPBaseFragmentActivity;

public class TradeBaseActivity extends TPBaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isSafeMode()) {
            TradeSecurity.applySecurity(this, true);
        }
    }

    public boolean isSafeMode() {
        return true;
    }
}
