package com.tencent.portfolio.tradehk.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Trade amounts are shown with every digit they have: an amount in the millions with decimals
 * keeps its figures after rounding.
 */
public class HKTradeDataManagerTest {

    @Test
    public void formatDecimalKeepsTheDigitsOfAnAmountInTheMillions() {
        assertEquals("1234567.90", HKTradeDataManager.formatDecimal(2, 1234567.895));
    }
}
