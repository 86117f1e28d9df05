package com.tencent.portfolio.market.fund.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Fund amounts are shown to two decimals, rounded half up from the value as it was written.
 */
public class FundUtilsTest {

    @Test
    public void aHalfCentRoundsUp() {
        assertEquals("2.68", FundUtils.formatAmount(2.675));
    }
}
