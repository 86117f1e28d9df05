/*
 * Checks GroupSummary with one dollar-priced stock added and a dollar-to-yuan rate of 7. After
 * postCalculate, the group's total and position profit rates must equal the stock's own rates.
 * Profit and base are both scaled by the same rate, so the ratio stays unchanged.
 */
package com.tencent.portfolio.profitloss2.v2.data;

import static org.junit.Assert.assertEquals;

import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.profitloss2.v2.ProfitLossDataManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The A-share group: a Shanghai B share, priced in US dollars, is added in yuan, and its rates
 * stay those of the stock itself.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSummaryTest {

    @After
    public void tearDown() {
        // Resets the shared exchange's dollar rate to a fresh TNumber so the 7.0 set below does
        // not carry into other tests that use ProfitLossDataManager.
        ProfitLossDataManager.getInstance().getExchange().setUsToRmb(new TNumber());
    }

    @Test
    public void aDollarBShareKeepsItsProfitRates() {
        TNumber usToRmb = new TNumber();
        usToRmb.doubleValue = 7.0;
        ProfitLossDataManager.getInstance().getExchange().setUsToRmb(usToRmb);
        StockSummary bShare = new StockSummary();
        bShare.mNumber = 10;
        bShare.mCccb.doubleValue = 10;
        bShare.mBuyAmount.doubleValue = 100;
        bShare.mTotalProfitLoss.doubleValue = 10;
        bShare.mChiCangProfitLoss.doubleValue = 10;

        GroupSummary group = new GroupSummary();
        group.addSummary(bShare, 4);
        group.postCalculate();

        // Total: a profit of 10 over a buy amount of 100 gives 0.1, the same as 70 / 700 in yuan.
        // Position: a profit of 10 over 10 shares at cost 10 also gives 0.1.
        assertEquals(0.1, group.mTotalProfitLossRate.doubleValue, 1e-9);
        assertEquals(0.1, group.mChiCangProfitLossRate.doubleValue, 1e-9);
    }
}
