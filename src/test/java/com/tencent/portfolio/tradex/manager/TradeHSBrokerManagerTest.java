package com.tencent.portfolio.tradex.manager;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.appinit.application.InitTradeModuleLogicTask;
import com.tencent.portfolio.tradex.hs.request.GetBoundBrokersRequest;
import com.tencent.portfolio.tradex.middleware.common.TradeMiddleCenter;
import com.tencent.portfolio.tradex.util.WebViewTransactionUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The HS trade pages find their broker through TradeMiddleCenter once the trade module has started:
 * a page's address gets its broker's account mode, H5 build and CDN type, and the trade reports
 * name the broker from its id.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeHSBrokerManagerTest {

    private Runnable signOut;

    @Before
    public void setUp() {
        BaseAppSetup.attach();
        // Signed in: the app keeps the broker lists only then (signing in itself ends at the sign-in
        // stand-in, so the login answers signed in here).
        signOut = BaseAppSetup.signIn("open-id-1", "access-token-1");
    }

    @After
    public void tearDown() {
        TradeHSBrokerManager.INSTANCE.clearAllInfo();
        signOut.run();
    }

    @Test
    public void tradePagesFindTheirBrokerThroughTheMiddleCenter() {
        new InitTradeModuleLogicTask().run();
        new GetBoundBrokersRequest(null).inThreadParseResponseData(0, "{\"retcode\":0,\"has_bind\":[{"
                + "\"dealer_code\":\"10800\",\"name\":\"示例证券\",\"entry\":\"https://trade.broker.example/h5/index.html\","
                + "\"_buildh5ver\":\"3.2\",\"account_mode\":\"1\",\"cdn_domain_type\":\"2\"}]}");

        Uri page = Uri.parse(WebViewTransactionUtils.addTradeCommonParams("https://trade.broker.example/h5/trade.html?from=home"));
        assertEquals("1", page.getQueryParameter("account_mode"));
        assertEquals("3.2", page.getQueryParameter("_buildh5ver"));
        assertEquals("2", page.getQueryParameter("cdn_domain_type"));
        assertEquals("示例证券", TradeMiddleCenter.getInstance().findBrokerByCode("10800").mBrokerName);
    }
}
