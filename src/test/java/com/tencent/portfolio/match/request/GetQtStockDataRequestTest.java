package com.tencent.portfolio.match.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Quote lines for the match holdings: each stock gets its price from field 4; a type "1" line
 * whose code starts with "7" gets no price, so it adds nothing to today's profit.
 */
@RunWith(RobolectricTestRunner.class)
public class GetQtStockDataRequestTest {

    private static String quoteLine(String key, String type, String code, String price) {
        String[] f = new String[50];
        Arrays.fill(f, "0");
        f[0] = type;
        f[1] = "name";
        f[2] = code;
        f[3] = price;
        f[4] = price;
        return key + "=\"" + String.join("~", f) + "\";";
    }

    @Test
    @SuppressWarnings("unchecked")
    public void typeOneCodeSevenLineGetsNoPrice() {
        String body = quoteLine("v_sh600000", "1", "600000", "10.50") + "\n"
                + quoteLine("v_sh730001", "1", "730001", "9.80") + "\n";

        HashMap<String, Double> prices = (HashMap<String, Double>) new GetQtStockDataRequest(null)
                .inThreadParseResponseData(0, body);

        assertEquals(10.50, prices.get("sh600000"), 1e-9);
        assertFalse(prices.containsKey("sh730001"));
    }
}
