/*
 * Checks that ConvertGPShoupanDataTask.convertStockData maps a stock status of 'D' to GKlinesData
 * state 3, with no K-line rows filled in.
 */
package com.tencent.portfolio.profitloss2.ui;

import static org.junit.Assert.assertEquals;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.stockpage.data.StockKLineData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The shoupan chart of the profit-loss screen: a suspended stock's K-lines convert to the
 * suspended state.
 */
@RunWith(RobolectricTestRunner.class)
public class ConvertGPShoupanDataTaskTest {

    @Test
    public void aSuspendedStockGivesTheSuspendedState() {
        StockKLineData kLineData = new StockKLineData();
        kLineData.mBaseStockData = new BaseStockData("Bank", "sh600000", "GP-A");
        // Only the status is set on the K-line data; 'D' is the suspended status named in the
        // class comment.
        kLineData.mBaseStockData.mStockStatus = 'D';

        // convertStockData is called directly instead of running the task, so a null first
        // argument and 0 are enough here.
        GKlinesData converted = new ProfitLossMainActivity$ConvertGPShoupanDataTask(null, kLineData, 0).convertStockData();

        assertEquals(3, converted.state);
    }
}
