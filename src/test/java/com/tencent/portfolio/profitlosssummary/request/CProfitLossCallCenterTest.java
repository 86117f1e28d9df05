/*
 * Checks the profit-loss quote request for one stock code. requestStocks stores the request under
 * its delegate in the shared call center. The test reads the request's URL back out of the
 * center's private map by reflection, and cancels the request before it asserts.
 */
package com.tencent.portfolio.profitlosssummary.request;

import static org.junit.Assert.assertTrue;

import com.tencent.foundation.BaseAppSetup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The profit-loss statistics' quote request: its address carries a filled delay parameter.
 */
@RunWith(RobolectricTestRunner.class)
public class CProfitLossCallCenterTest {

    @Test
    public void theQuoteRequestFillsItsDelayParameter() throws Exception {
        BaseAppSetup.attach();
        CProfitLossCallCenter$CStockProxyDelegate delegate = new CProfitLossCallCenter$CStockProxyDelegate() {
            public void onStocksLoaded(ArrayList list, boolean isCache, long time) {
            }

            public void onStocksFailed(int status, int code) {
            }
        };
        ArrayList<String> codes = new ArrayList<>();
        codes.add("sh600000");
        CProfitLossCallCenter.getInstance().requestStocks(codes, delegate);

        // stockRequests is a private map keyed by delegate, so the lookup needs the same delegate
        // instance that was passed to requestStocks.
        Field requests = CProfitLossCallCenter.class.getDeclaredField("stockRequests");
        requests.setAccessible(true);
        String url = ((HashMap<?, CStockDataRequest>) requests.get(CProfitLossCallCenter.getInstance())).get(delegate).mRequestData.url;
        // The cancel comes before the assertion, so a failing assertion cannot leave the request
        // registered in the singleton that later tests share.
        CProfitLossCallCenter.getInstance().cancelStockRequest(delegate);
        assertTrue(url, url.contains("isdelay=0"));
    }
}
