package com.tencent.portfolio.tradehk.ax.plugin;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.foundation.JarConfig;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.trade.middleware.MidWareTradeConfirm;
import com.tencent.portfolio.trade.middleware.PlugExcuterCallback;
import com.tencent.portfolio.trade.middleware.PlugExecuterResult;
import com.tencent.portfolio.tradehk.ax.request.AXRequestCallCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

/**
 * The broker answers a cancel or an amendment with the number of orders it changed; a count of 0
 * means nothing was changed, and the user must not be told the request went through.
 */
@RunWith(RobolectricTestRunner.class)
public class TraderPlugExecuterImplTest {

    private final PlugExecuterResult[] results = new PlugExecuterResult[1];
    private final PlugExcuterCallback callback = new PlugExcuterCallback() {
        @Override
        public void execComplete(PlugExecuterResult result) {
            results[0] = result;
        }
    };

    @Before
    public void setUp() {
        JarConfig.sApplicationContext = RuntimeEnvironment.getApplication();
    }

    private static HashMap<String, Object> account() {
        HashMap<String, Object> dict = new HashMap<>();
        dict.put(TraderPlugExecuterImpl.KEY_MAIN_ACCOUNT_ID, "88001234");
        return dict;
    }

    private static MidWareTradeConfirm order() {
        MidWareTradeConfirm confirm = new MidWareTradeConfirm();
        confirm.mTrackNo = "A1001";
        confirm.mOrderCount = 1000;
        return confirm;
    }

    /**
     * The broker's reply, as the call center hands it on for the request of that code; the request
     * it really sent is stopped first, so only this reply reaches it.
     */
    private static void brokerAnswers(int reqHashCode, String count) throws Exception {
        ((TPAsyncRequest) ReflectionHelpers.getField(AXRequestCallCenter.getInstance(), "cancelOrderRequest")).cancelRequest();
        TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
        struct.reqHashCode = reqHashCode;
        struct.reqResultObj = count;
        AXRequestCallCenter.getInstance().onRequestComplete(struct);
    }

    @Test
    public void cancelThatChangedNoOrderIsReportedAsFailed() throws Exception {
        assertTrue(new TraderPlugExecuterImpl().execCancelOrderConfirm(account(), order(), callback));
        brokerAnswers(10, "0");

        assertNotEquals("0", results[0].mErrCode);
    }
}
