/*
 * Builds one quote line from sixty "~"-separated fields, parses it with the A-share realtime
 * request and checks which field feeds which quote value. The stock passed with setStockData also
 * changes: it receives the trading status.
 */
package com.tencent.portfolio.stockpage.request;

import static org.junit.Assert.assertEquals;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.RealtimeLongHS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An A-share quote line: its "~" fields become the quote's price, change, order book and volume,
 * and the stock's trading status.
 */
@RunWith(RobolectricTestRunner.class)
public class RealtimeDataHSRequestTest {

    @Test
    public void quoteLineFillsPriceOrderBookAndStatus() {
        // All fields start as "0", so each asserted value can only come from the index the test
        // sets.
        String[] f = new String[60];
        java.util.Arrays.fill(f, "0");
        f[1] = "PF";
        f[2] = "600000";
        f[3] = "10.50";
        f[4] = "10.40";
        f[5] = "10.45";
        f[9] = "10.49";
        f[10] = "321";
        f[19] = "10.51";
        f[20] = "123";
        f[30] = "20240102150003";
        f[31] = "0.10";
        f[32] = "0.96";
        f[33] = "10.60";
        f[34] = "10.30";
        // Three "/"-separated parts; the middle one, 9876, becomes the previous minute's volume.
        f[35] = "10.50/9876/1036980";
        f[36] = "456789";
        f[40] = "U";
        f[57] = "48000.5";
        // The body wraps the fields as v_sh600000="...";.
        String body = "v_sh600000=\"" + String.join("~", f) + "\";";

        BaseStockData stock = new BaseStockData("PF", "sh600000", "GP-A");
        RealtimeDataHSRequest request = new RealtimeDataHSRequest(null);
        request.setStockData(stock);
        RealtimeLongHS quote = (RealtimeLongHS) request.inThreadParseResponseData(0, body);

        assertEquals(10.50, quote.latestPrice.doubleValue, 1e-9);
        assertEquals(10.40, quote.cqYesterday.doubleValue, 1e-9);
        assertEquals(0.10, quote.priceUD.doubleValue, 1e-9);
        assertEquals(0.96, quote.priceUDPercent.doubleValue, 1e-9);
        assertEquals(10.49, quote.fiveRecordData.fBuy1.doubleValue, 1e-9);
        assertEquals(123, quote.fiveRecordData.nSale1.doubleValue, 1e-9);
        assertEquals(9876, quote.prevMinuteBargainCount.doubleValue, 1e-9);
        assertEquals(456789, quote.bargainCount, 1e-9);
        assertEquals(48000.5, quote.cje.doubleValue, 1e-9);
        // The status is written onto the stock given to the request, not onto the quote.
        assertEquals('U', stock.mStockStatus);
    }
}
