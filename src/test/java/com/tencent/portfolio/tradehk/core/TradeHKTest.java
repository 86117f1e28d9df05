package com.tencent.portfolio.tradehk.core;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.bossreport.BossReportComponent;
import com.example.libinterfacemodule.modules.skin.SkinComponent;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.portfolio.bossreport.BossReportModule;
import com.tencent.portfolio.skin.SkinComponentModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The HK trade tab listens for the pull-to-refresh switch from the moment it is created; the
 * switch may come before the tab has built its page.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeHKTest {

    /** The tab lives in the app's fragment activities. */
    public static class Host extends TPBaseFragmentActivity {
    }

    @Before
    public void setUp() {
        BaseAppSetup.attach();
        ModuleManager.a(SkinComponent.class, new SkinComponentModule());
        ModuleManager.a(BossReportComponent.class, new BossReportModule());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
    }

    @After
    public void tearDown() {
        MDMG.setModuleManager(null);
    }

    @Test
    public void pullRefreshSwitchBeforeThePageIsBuiltDoesNotCrash() {
        // Created, not yet started: the tab is created but has no page yet.
        Host activity = Robolectric.buildActivity(Host.class).create().get();
        TradeHK tab = new TradeHK();
        activity.getSupportFragmentManager().beginTransaction().add(tab, "hk").commitNow();
        assertNull(tab.getView());

        Intent intent = new Intent("com.tencent.portfolio.permission.HK_TRADE_BD_PERMISSION");
        intent.putExtra("transaction_trade_tab_pullrefresh", true);
        activity.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
