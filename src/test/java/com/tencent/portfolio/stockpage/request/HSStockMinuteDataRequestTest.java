/*
 * Feeds JSON replies to the A-share minute-data request and checks what it parses, then hands the
 * parsed data to the graph converter and checks the chart points. Both parsing tests set the stock
 * and a realtime quote on the request before parsing. The five-day test skips the request and
 * builds its data by hand. setUp installs the application contexts before each test.
 */
package com.tencent.portfolio.stockpage.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarConfig;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.graphics.data.GMinuteData;
import com.tencent.portfolio.graphics.data.GraphDataConverter;
import com.tencent.portfolio.stockpage.data.Minute5DayData;
import com.tencent.portfolio.stockpage.data.MinuteData;
import com.tencent.portfolio.stockpage.data.MinuteLine;
import com.tencent.portfolio.stockpage.data.StockMinute5DayData;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.utils.TPUtilsConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The A-share one-day minute chart: the reply's running volume totals become each minute's
 * volume, the average price follows the money traded, a minute with no trade keeps the last
 * price, and the chart's converter takes the minutes as its points.
 */
@RunWith(RobolectricTestRunner.class)
public class HSStockMinuteDataRequestTest {

    @Before
    public void setUp() {
        // The contexts the application's start hands to the foundation and utilities.
        JarConfig.sApplicationContext = RuntimeEnvironment.getApplication();
        PConfigurationCore.initConfig(RuntimeEnvironment.getApplication());
        TPUtilsConfig.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void minutesGetVolumeAverageAndReachTheChart() throws Exception {
        // Running totals 100, 250, 250 and 240 give minute volumes of 100, 150, 0 and 0; the price
        // 0 at 0932 marks the minute with no trade.
        String body = "{\"code\":0,\"data\":{\"sh600000\":{\"data\":{\"date\":\"20240102\",\"prec\":\"9.90\","
                + "\"data\":[\"0930 10.00 100\",\"0931 10.20 250\",\"0932 0 250\",\"0933 9.80 240\"]}}}}";
        BaseStockData stock = new BaseStockData("PF", "sh600000", "GP-A");
        HSStockMinuteDataRequest request = new HSStockMinuteDataRequest(null);
        request.setStockData(stock);
        request.setRealtimeData(new StockRealtimeData(stock));
        // The parse runs directly on the calling thread, and its result is cast to
        // StockMinuteData.
        StockMinuteData data = (StockMinuteData) request.inThreadParseResponseData(0, body);

        ArrayList<MinuteLine> lines = data.minuteData.minuteLines;
        assertEquals(4, lines.size());
        // The first minute has no earlier total, so its whole running total, 100, is its volume.
        assertEquals(100, lines.get(0).bargainCount, 1e-9);
        assertEquals(150, lines.get(1).bargainCount, 1e-9);
        // (100 x 10.00 + 150 x 10.20) / 250
        assertEquals(10.12, lines.get(1).avgPrice.doubleValue, 1e-4);
        // No trade: the last price carries on.
        assertEquals(10.20, lines.get(2).price.doubleValue, 1e-9);
        // A running total below the last one counts as no volume.
        assertEquals(0, lines.get(3).bargainCount, 1e-9);
        // The high is the 10.20 of minutes 0931 and 0932, and the low 9.80 comes from 0933, so the
        // 0 price sent for 0932 does not pull the low down.
        assertEquals(10.20, data.minuteData.highPrice.doubleValue, 1e-9);
        assertEquals(9.80, data.minuteData.lowPrice.doubleValue, 1e-9);

        GMinuteData chart = new GMinuteData();
        // The converter reports success with true and fills the chart in place, keeping one point
        // per minute here, 4 in all.
        assertTrue(GraphDataConverter.convertMinuteData(data, chart));
        assertEquals(4, chart.pointCount);
        assertEquals(10.20f, chart.points[1].price, 1e-4);
        // The point's volume is the minute's own 150, not the reply's running total of 250.
        assertEquals(150f, chart.points[1].volume, 1e-4);
    }

    @Test
    public void dealsOfTheReplyReachTheTransactionDetail() throws Exception {
        // Deals are separated by commas and their fields by "/"; the leading 1 in the array
        // becomes the page number.
        String body = "{\"code\":0,\"data\":{\"sh600000\":{\"mx_price\":{\"mx\":{\"data\":[1,"
                + "\"1/09:30:00/10.00/0.10/300/3000/B,2/09:30:03/10.02/0.12/200/2004/S\"]}}}}}";
        BaseStockData stock = new BaseStockData("PF", "sh600000", "GP-A");
        HSStockMinuteDataRequest request = new HSStockMinuteDataRequest(null);
        request.setStockData(stock);
        request.setRealtimeData(new StockRealtimeData(stock));
        StockMinuteData data = (StockMinuteData) request.inThreadParseResponseData(0, body);

        assertEquals(1, data.transactionDetailData.detailDatas.page);
        assertEquals(2, data.transactionDetailData.detailDatas.detailDataList.size());
        // Newest deal first.
        assertEquals("10.02", data.transactionDetailData.detailDatas.detailDataList.get(0).price);
    }

    @Test
    public void fiveDaysOfAStarShareWithItsAfterHoursMinutesReachTheChart() {
        // The share type of the STAR board, whose days also carry the after-hours minutes.
        BaseStockData stock = new BaseStockData("STAR", "sh688001", "GP-A-KCB");
        StockMinute5DayData data = new StockMinute5DayData();
        data.mBaseStockData = stock;
        data.mRealtimeData = new StockRealtimeData(stock);
        data.minute5DayData = new Minute5DayData();
        // Five days with day numbers one apart; every minute has the same price, average and
        // volume, so only the point count is checked.
        for (int d = 0; d < 5; d++) {
            MinuteData day = new MinuteData();
            day.date.year = 2024;
            day.date.month = 1;
            day.date.day = (byte) (2 + d);
            // 242 minutes of continuous trading and 25 of the after-hours fixed-price session.
            for (int m = 0; m < 267; m++) {
                MinuteLine line = new MinuteLine();
                line.time = new TTime();
                line.price = TNumber.stringToNumber("10.00");
                line.avgPrice = TNumber.stringToNumber("10.00");
                line.bargainCount = 100;
                day.minuteLines.add(line);
            }
            data.minute5DayData.minuteDays.add(day);
        }

        GMinuteData chart = new GMinuteData();
        // Sampling minutes 0, 4, ..., 264 of the 267 gives 67 points, and the last minute, 266,
        // adds one more: 68 per day.
        assertTrue(GraphDataConverter.fillMinute5DayData(data, chart));
        // Every 4th minute plus the day's last: 68 points a day.
        assertEquals(5 * 68, chart.pointCount);
    }
}
