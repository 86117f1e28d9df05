package com.tencent.portfolio.stockdetails.push.hk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.stockpage.data.MinuteLine;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The HK Level-2 minute chart: when the held quote is newer than a fetched minute series, the
 * series' last minute takes the held latest price, also across an hour boundary.
 */
@RunWith(RobolectricTestRunner.class)
public class HkStockMinutePushAgentTest {

    @Test
    public void newerQuoteRepricesLastMinuteAcrossTheHour() {
        BaseStockData stock = new BaseStockData("Tencent", "hk00700", "GP");

        // Held data: quote of 10:00 at 12.00.
        StockMinuteData held = minuteData(stock, 10, 0, 12.0);
        // Fetched data: an older quote (09:59) with the minute series up to 09:59.
        StockMinuteData fetched = minuteData(stock, 9, 59, 11.5);
        fetched.minuteData.minuteLines.add(line(9, 58, 11.0));
        fetched.minuteData.minuteLines.add(line(9, 59, 11.5));

        Object merged = new HkStockMinutePushAgent().mergeStockData(held, fetched, stock);

        assertSame(held, merged);
        MinuteLine last = held.minuteData.minuteLines.get(1);
        // 10:00 is one minute after the 09:59 line, so that line shows the latest price.
        assertEquals(12.0, last.price.doubleValue, 1e-9);
        assertEquals(12.0, held.minuteData.highPrice.doubleValue, 1e-9);
    }

    private static StockMinuteData minuteData(BaseStockData stock, int hour, int minute, double price) {
        StockMinuteData data = new StockMinuteData();
        data.mBaseStockData = stock;
        data.mRealtimeData = new StockRealtimeData(stock);
        data.mRealtimeData.realtimeLongHK.createTime = time(hour, minute);
        data.mRealtimeData.realtimeLongHK.latestPrice = number(price);
        return data;
    }

    private static MinuteLine line(int hour, int minute, double price) {
        MinuteLine line = new MinuteLine();
        line.time = time(hour, minute);
        line.price = number(price);
        line.avgPrice = number(price);
        line.bargainCount = 100;
        return line;
    }

    private static TTime time(int hour, int minute) {
        return new TTime((short) 2024, (byte) 1, (byte) 2, (byte) hour, (byte) minute, (byte) 0, 0);
    }

    private static TNumber number(double value) {
        return new TNumber(value, (byte) 2, (byte) 2);
    }
}
