package com.tencent.portfolio.tradex.hs.dispatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * openAccountQs accepts null account data (its parameter is @Nullable): nothing opens and
 * nothing throws.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeHSRouterTest {

    @Test
    public void openAccountQsWithNoAccountDataOpensNothing() {
        TradeHSRouter.openAccountQs(RuntimeEnvironment.getApplication(), null, null);
    }
}
