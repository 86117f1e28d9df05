package com.tencent.portfolio.trade.hk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarConfig;
import com.tencent.mmkv.MMKV;
import com.tencent.portfolio.trade.hk.datautil.HKTradeDataUtil;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.utils.TPUtilsConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The HK trade entry's broker list: the reply's brokers replace the list the trade page offers,
 * each with its open functions, login rules and tips; without a login the H5 trade switch the
 * reply carries is not kept.
 */
@RunWith(RobolectricTestRunner.class)
public class BrokerDealerDataRequestTest {

    @Before
    public void setUp() {
        // The contexts the application's start hands to the foundation and utilities.
        JarConfig.sApplicationContext = RuntimeEnvironment.getApplication();
        PConfigurationCore.initConfig(RuntimeEnvironment.getApplication());
        MMKV.initialize(RuntimeEnvironment.getApplication());
        TPUtilsConfig.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void replyReplacesTheTradersOfTheTradePage() {
        String body = "{\"code\":0,\"data\":{\"version\":3,\"jump\":{\"flag\":1,\"resultUrl\":\"https://h5.broker.example\"},"
                + "\"hkqslist\":["
                + "{\"traderID\":\"hk01\",\"traderName\":\"One\",\"plugType\":2,\"functions\":\"1010\",\"plugMD5\":\"x\","
                + "\"accountRules\":\"^\\\\d{6}$\",\"isH5Broker\":true,\"tradeUrl\":\"https://t.broker.example\","
                + "\"hkTips\":[{\"isShowHKTips\":true,\"hkTipsName\":\"Risk\"}]},"
                + "{\"traderID\":\"hk02\",\"traderName\":\"Two\",\"functions\":\"01\"}"
                + "]}}";
        assertEquals(1, new BrokerDealerDataRequest(null).inThreadParseResponseData(0, body));

        ArrayList<HKTraderInfo> traders = HKTradeDataUtil.getInstance().getTraderList();
        assertEquals(2, traders.size());
        HKTraderInfo one = traders.get(0);
        assertEquals("hk01", one.mTraderID);
        assertEquals(2, one.mPlugType);
        // "1010": account review and today's orders open, trading and history closed.
        assertTrue((one.mOpenFunctions & HKTraderInfo.FUNC_ACCOUNT_REVIEW) != 0);
        assertEquals(0, one.mOpenFunctions & HKTraderInfo.FUNC_BUY_SAIL);
        assertTrue((one.mOpenFunctions & HKTraderInfo.FUNC_TODAY_DEPUTES) != 0);
        assertEquals(0, one.mOpenFunctions & HKTraderInfo.FUNC_HISTORY_RECORDS);
        // The plug-in checksum that does not decrypt is marked, not taken.
        assertEquals("error", one.mPlugJarMd5);
        assertEquals("^\\d{6}$", one.mAccountStrRules);
        assertTrue(one.isH5Trade);
        assertEquals("Risk", one.hkTipsList.get(0).mHKTipsName);
        // A functions string shorter than four flags opens nothing.
        assertEquals(0, traders.get(1).mOpenFunctions);
        assertFalse(HKTradeDataUtil.getInstance().isH5TradeEnabled());

        // A failing reply code leaves the list as it was and counts as a failed request.
        assertNull(new BrokerDealerDataRequest(null).inThreadParseResponseData(0, "{\"code\":-1}"));
        assertEquals(2, HKTradeDataUtil.getInstance().getTraderList().size());
    }
}
