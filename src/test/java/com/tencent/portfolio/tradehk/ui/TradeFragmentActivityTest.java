/*
 * Drives the HK trade screen through Robolectric. setUp attaches the app foundation, installs a
 * module manager and then registers the report component, in that order. tradeIntent builds a
 * launch intent that carries a broker record and a session map. The test opens the screen for one
 * broker id and delivers a second intent naming another. It then takes the screen through the rest
 * of its lifecycle and checks that it is finishing.
 */
package com.tencent.portfolio.tradehk.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.bossreport.BossReportComponent;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.appinit.ModuleManagerImpl;
import com.tencent.portfolio.bossreport.BossReportModule;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

/**
 * The HK trade screen, already open for a broker, closes when a new request names a broker the
 * app has no trade plug-in for.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeFragmentActivityTest {

    @Before
    public void setUp() {
        BaseAppSetup.attach();
        // A new manager is installed before each test, and the report component is registered
        // after it.
        MDMG.setModuleManager(new ModuleManagerImpl());
        ModuleManager.a(BossReportComponent.class, new BossReportModule());
    }

    /**
     * The id doubles as the broker's name, and the session map holds only a main account id, under
     * the key the screen's extras use.
     */
    private static Intent tradeIntent(String traderId) {
        HKTraderInfo trader = new HKTraderInfo();
        trader.mTraderID = traderId;
        trader.mTraderName = traderId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TradeFragmentActivity.class);
        intent.putExtra(TradeFragmentActivity.BUNDLE_DEALER_INFO, trader);
        HashMap<String, Object> session = new HashMap<String, Object>();
        session.put("mainAccountID", "10001");
        intent.putExtra(TradeFragmentActivity.BUNDLE_DEALER_PARAM_INSTANCE, session);
        return intent;
    }

    @Test
    public void aNewRequestForABrokerWithoutPlugInClosesTheOpenScreen() {
        ActivityController<TradeFragmentActivity> controller =
                Robolectric.buildActivity(TradeFragmentActivity.class, tradeIntent("H001")).setup();

        // H001 is the broker the screen was set up with. H999 is an id the app has no trade
        // plug-in for, and it reaches the already-open instance through onNewIntent rather than a
        // new launch.
        controller.newIntent(tradeIntent("H999"));
        // The rest of the lifecycle runs after the new intent, so taking the screen down also
        // completes once that intent has been handled.
        controller.pause().stop().destroy();

        assertTrue(controller.get().isFinishing());
    }
}
