/*
 * Builds day-candle replies for sh600000, parses them with HSStockKLineDataRequest and checks the
 * parsed items, then runs them through GraphDataConverter.fillKlineData into a GKlinesData chart.
 * parse() wraps the candles in a reply body and sets the stock, realtime data, K-line items and
 * graph type on the request before parsing on the calling thread. parseDays() adds a turnover
 * field to each candle, so the second test can fill one chart twice with the same days and see the
 * last candle take the newer turnover.
 */
package com.tencent.portfolio.stockpage.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarConfig;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.data.GKlineItem;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.data.GraphDataConverter;
import com.tencent.portfolio.stockpage.data.KLineItem;
import com.tencent.portfolio.stockpage.data.StockKLineData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.utils.TPUtilsConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The A-share day K-line: the reply's candles become K-line items with their moving averages,
 * and the chart's converter turns them into the candles the graph draws.
 */
@RunWith(RobolectricTestRunner.class)
public class HSStockKLineDataRequestTest {

    /**
     * Eight days leave five closes for the last candle's 5-day average.
     */
    private static final int DAYS = 8;

    @Before
    public void setUp() {
        // The contexts the application's start hands to the foundation and utilities.
        JarConfig.sApplicationContext = RuntimeEnvironment.getApplication();
        PConfigurationCore.initConfig(RuntimeEnvironment.getApplication());
        TPUtilsConfig.init(RuntimeEnvironment.getApplication());
    }

    /**
     * The close rises 0.1 a day, plus 0.2 for each step of day % 3. So close(0) is 10.0, close(4)
     * is 10.4 + 0.2 = 10.6 and close(7) is 10.7 + 0.2 = 10.9.
     */
    private static double close(int day) {
        return 10 + day * 0.1 + (day % 3) * 0.2;
    }

    @Test
    public void dayCandlesGetMovingAveragesAndReachTheChart() throws Exception {
        StringBuilder candles = new StringBuilder();
        for (int i = 0; i < DAYS; i++) {
            double open = 10 + i * 0.1;
            double close = close(i);
            // Each candle reads day, open, close, high, low and volume. High and low sit 0.3
            // beyond the larger and the smaller of open and close, and the volume 1000 + i makes
            // the last one 1007.
            candles.append(i == 0 ? "" : ",").append(String.format(Locale.US,
                    "[\"2024-01-%02d\",\"%.2f\",\"%.2f\",\"%.2f\",\"%.2f\",\"%d\"]",
                    i + 2, open, close, Math.max(open, close) + 0.3, Math.min(open, close) - 0.3, 1000 + i));
        }
        StockKLineData data = parse(candles);

        ArrayList<KLineItem> items = data.klineData.klineItems;
        assertEquals(DAYS, items.size());
        KLineItem last = items.get(DAYS - 1);
        assertEquals(close(DAYS - 1), last.closePrice.doubleValue, 1e-6);
        assertEquals(1007, last.bargainCount, 1e-6);
        // The default first average is the 5-day one: the mean of the last five closes.
        double sum = 0;
        // Days 3 to 7 close at 10.3, 10.6, 10.9, 10.6 and 10.9, so the expected average is 53.3 /
        // 5 = 10.66.
        for (int i = DAYS - 5; i < DAYS; i++) {
            sum += close(i);
        }
        assertEquals(sum / 5, last.ma5.doubleValue, 1e-6);

        GKlinesData chart = new GKlinesData();
        assertTrue(GraphDataConverter.fillKlineData(data, chart, 0, 2, false, true, false));
        assertEquals(DAYS, chart.klines.size());
        // endIndex() points at the newest candle. The chart stores floats, hence the casts and the
        // 1e-4 tolerance.
        GKlineItem drawn = chart.klines.get(chart.klines.endIndex());
        assertEquals((float) close(DAYS - 1), drawn.closePrice, 1e-4);
        assertEquals((float) (sum / 5), drawn.ma5, 1e-4);
    }

    /**
     * Every candle opens at 10, spans 9 to 11 and carries an empty object, then a turnover of
     * "1.00". The last day is the exception and takes lastTurnover instead.
     */
    private static StockKLineData parseDays(String lastTurnover) throws Exception {
        StringBuilder candles = new StringBuilder();
        for (int i = 0; i < DAYS; i++) {
            candles.append(i == 0 ? "" : ",").append(String.format(Locale.US,
                    "[\"2024-01-%02d\",\"10.00\",\"%.2f\",\"11.00\",\"9.00\",\"%d\",{},\"%s\"]",
                    i + 2, close(i), 1000 + i, i == DAYS - 1 ? lastTurnover : "1.00"));
        }
        return parse(candles);
    }

    /** Parses a day-candle reply for sh600000 holding the given candles, as the request does. */
    private static StockKLineData parse(CharSequence candles) throws Exception {
        String body = "{\"code\":0,\"data\":{\"sh600000\":{\"version\":\"7\",\"day\":[" + candles + "]}}}";
        BaseStockData stock = new BaseStockData("PF", "sh600000", "GP-A");
        HSStockKLineDataRequest request = new HSStockKLineDataRequest(null);
        request.setStockData(stock);
        request.setRealtimeData(new StockRealtimeData(stock));
        request.setKlineItems(null, true);
        request.setGraphType(2);
        return (StockKLineData) request.inThreadParseResponseData(0, body);
    }

    @Test
    public void anUpdatedLastCandleShowsItsNewTurnover() throws Exception {
        GKlinesData chart = new GKlinesData();
        assertTrue(GraphDataConverter.fillKlineData(parseDays("1.50"), chart, 0, 2, false, true, false));
        // The same day comes again with a new turnover, as a live update does: it is merged into
        // the stored candle.
        assertTrue(GraphDataConverter.fillKlineData(parseDays("2.75"), chart, 0, 2, false, true, false));
        // The size staying at eight shows that the repeated days replaced the stored ones instead
        // of being appended.
        assertEquals(DAYS, chart.klines.size());
        assertEquals(2.75f, chart.klines.get(chart.klines.endIndex()).turnoverRate, 1e-4);
    }
}
