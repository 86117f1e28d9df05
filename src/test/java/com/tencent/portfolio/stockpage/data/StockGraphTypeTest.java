package com.tencent.portfolio.stockpage.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Request codes of graphs no call center serves: the composed code still carries the adjustment
 * that the K-line request is made with.
 */
@RunWith(RobolectricTestRunner.class)
public class StockGraphTypeTest {

    @Test
    public void composedCodeKeepsItsAdjustmentInAnyMarket() {
        int type = StockGraphType.makeType(StockGraphType.GraphType.KLINE_SEASON,
                StockGraphType.Market.HK, StockGraphType.Fuquan.QFQ);

        assertEquals(StockGraphType.Market.HK, StockGraphType.Market.getMarket(type));
        assertEquals(StockGraphType.GraphType.KLINE_SEASON, StockGraphType.GraphType.getGraphType(type));
        assertEquals(StockGraphType.Fuquan.QFQ.ordinal(), StockGraphType.getFqType(type));
    }
}
