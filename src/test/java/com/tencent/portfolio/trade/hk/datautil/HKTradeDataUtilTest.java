package com.tencent.portfolio.trade.hk.datautil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarConfig;
import com.tencent.mmkv.MMKV;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.utils.TPUtilsConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The HK trade entry remembers the broker last chosen: it is found again in a refreshed broker
 * list, and not once the list no longer offers it; the brokers opened this session are kept in
 * the order last used, each once.
 */
@RunWith(RobolectricTestRunner.class)
public class HKTradeDataUtilTest {

    @Before
    public void setUp() {
        // The contexts the application's start hands to the foundation and utilities.
        JarConfig.sApplicationContext = RuntimeEnvironment.getApplication();
        PConfigurationCore.initConfig(RuntimeEnvironment.getApplication());
        MMKV.initialize(RuntimeEnvironment.getApplication());
        TPUtilsConfig.init(RuntimeEnvironment.getApplication());
    }

    private static ArrayList<HKTraderInfo> traders(String... ids) {
        ArrayList<HKTraderInfo> list = new ArrayList<>();
        for (String id : ids) {
            HKTraderInfo trader = new HKTraderInfo();
            trader.mTraderID = id;
            list.add(trader);
        }
        return list;
    }

    @Test
    public void lastChosenBrokerIsFoundInTheRefreshedList() {
        HKTradeDataUtil util = HKTradeDataUtil.getInstance();
        util.updateTraders(1, traders("hk01", "hk02"));
        util.saveTrader("hk02");

        ArrayList<HKTraderInfo> refreshed = traders("hk02", "hk03");
        util.updateTraders(1, refreshed);
        assertSame(refreshed.get(0), util.getSavedTrader());

        util.updateTraders(2, traders("hk03"));
        assertNull(util.getSavedTrader());

        util.updateTraders(2, traders("hk01", "hk02", "hk03"));
        util.addActiveTraderById("hk01");
        util.addActiveTraderById("hk03");
        util.addActiveTraderById("hk01");
        util.addActiveTraderById("hk09");
        assertEquals("hk01", util.getLastActiveTrader().mTraderID);
        util.removeActiveTraderById("hk01");
        assertEquals("hk03", util.getLastActiveTrader().mTraderID);
    }
}
