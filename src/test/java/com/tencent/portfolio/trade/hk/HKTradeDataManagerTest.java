package com.tencent.portfolio.trade.hk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The order page's amount (price times count) is shown with every digit it has: an amount in the
 * millions with decimals keeps its figures after rounding.
 */
public class HKTradeDataManagerTest {

    @Test
    public void formatNumberKeepsTheDigitsOfAnAmountInTheMillions() {
        assertEquals("1234567.90", HKTradeDataManager.formatNumber(2, 1234567.895));
    }
}
