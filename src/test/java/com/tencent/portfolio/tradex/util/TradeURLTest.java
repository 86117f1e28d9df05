package com.tencent.portfolio.tradex.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Broker domain codes come from the URL's host; a URL without a host has no code.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeURLTest {

    @Test
    public void urlWithoutHostGivesNoDomainCode() {
        assertEquals("", TradeURL.getDomainCode("trade/index.html"));
    }
}
