/*
 * Stores tab index 2 for a Hong Kong index in the SessionTwoTabMemory singleton and expects the
 * same index back for that stock.
 */
package com.tencent.portfolio.stockdetails;

import static org.junit.Assert.assertEquals;

import com.tencent.portfolio.common.data.BaseStockData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionTwoTabMemoryTest {

    @Test
    public void hkIndexTabReadsBackAfterSet() {
        BaseStockData hsi = new BaseStockData("恒生指数", "hkHSI", "ZS");
        SessionTwoTabMemory.getInstance().setValue(hsi, 2);
        assertEquals(2, SessionTwoTabMemory.getInstance().getValue(hsi));
    }
}
