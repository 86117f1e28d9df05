/*
 * Fills a 50-field array with "0", sets only the fields the checks need and parses it with
 * parseLongHsRT. It then reads back the latest price and the two limit prices.
 */
package com.tencent.portfolio.stockpage.request;

import static org.junit.Assert.assertEquals;

import com.tencent.portfolio.stockpage.data.RealtimeLongHS;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * A fund's quote array: a reply that ends before the turnover field still gives the limit prices.
 */
@RunWith(RobolectricTestRunner.class)
public class FundDataParserTest {

    @Test
    public void quoteWithoutTurnoverStillGivesLimitPrices() {
        String[] f = new String[50];
        Arrays.fill(f, "0");
        f[3] = "1.050";
        f[4] = "1.000";
        f[30] = "20240102150003";
        f[35] = "1.050/100/105";
        // Index 40 is empty, while indexes 47 and 48 after it hold the limit prices that come back
        // as priceUS and priceDS.
        f[40] = "";
        f[47] = "1.100";
        f[48] = "0.900";

        RealtimeLongHS quote = new FundDataParser().parseLongHsRT(new JSONArray(Arrays.asList(f)));

        assertEquals(1.050, quote.latestPrice.doubleValue, 1e-9);
        assertEquals(1.100, quote.priceUS.doubleValue, 1e-9);
        assertEquals(0.900, quote.priceDS.doubleValue, 1e-9);
    }
}
