/*
 * Starts the change-password activity with a broker extra and an empty trade instance map, runs
 * only its create step and checks that it is already finishing.
 */
package com.tencent.portfolio.trade.hk.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * The HK change-password screen for a broker the app has no trade plug-in for closes at once.
 */
@RunWith(RobolectricTestRunner.class)
public class HKTradeModifyPasswordActivityTest {

    @Before
    public void setUp() {
        BaseAppSetup.attach();
    }

    @Test
    public void aBrokerWithoutPlugInClosesTheScreen() {
        HKTraderInfo trader = new HKTraderInfo();
        // The test's broker id, one for which no trade plug-in exists.
        trader.mTraderID = "H999";
        trader.mTraderName = "No plug-in";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HKTradeModifyPasswordActivity.class);
        intent.putExtra(HKTradeModifyPasswordActivity.PARAMETER_TRADE_DEALER_INFO, trader);
        // An empty map is enough here, since the activity is checked right after create.
        intent.putExtra(HKTradeModifyPasswordActivity.PARAMETER_TRADE_INSTANCE, new HashMap<String, Object>());

        HKTradeModifyPasswordActivity activity =
                Robolectric.buildActivity(HKTradeModifyPasswordActivity.class, intent).create().get();
        // isFinishing is true once finish() has been called, even before destroy runs.
        assertTrue(activity.isFinishing());
    }
}
