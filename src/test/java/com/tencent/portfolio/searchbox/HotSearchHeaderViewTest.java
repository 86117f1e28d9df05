/*
 * Checks that HotSearchHeaderView hides a block left over when a shorter hot list replaces a
 * longer one. setUp recreates the app's startup in the test process: it assigns the static
 * application contexts, runs the configuration, storage, skin and module setup, and builds the
 * host activity last, once all of that is in place. The test then feeds one header six stocks and
 * then five, and checks the sixth block.
 */
package com.tencent.portfolio.searchbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;

import com.example.bizloginsmodule.LoginsModule;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.bossreport.BossReportComponent;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.skin.SkinComponent;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.foundation.JarConfig;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.mmkv.MMKV;
import com.tencent.portfolio.R;
import com.tencent.portfolio.appinit.ModuleManagerImpl;
import com.tencent.portfolio.bossreport.BossReportModule;
import com.tencent.portfolio.market.data.CHotStockItemData;
import com.tencent.portfolio.searchbox.hotstock.data.HotSearchData;
import com.tencent.portfolio.skin.SkinComponentModule;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.tempModule.LoginModule;
import com.tencent.portfolio.utils.TPUtilsConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The hot-stock block on the search page: when a shorter hot list follows a longer one, the slots
 * left over must not keep showing the stocks of the earlier list.
 */
@RunWith(RobolectricTestRunner.class)
public class HotSearchHeaderViewTest {

    /** The header lives in the app's fragment activities. */
    public static class Host extends TPBaseFragmentActivity {
    }

    /**
     * Built anew by each setUp; every header under test is created inside it.
     */
    private Host activity;

    @Before
    public void setUp() {
        JarConfig.sApplicationContext = RuntimeEnvironment.getApplication();
        JarEnv.sApplicationContext = RuntimeEnvironment.getApplication();
        JarEnv.mApplication = RuntimeEnvironment.getApplication();
        PConfiguration.initConfig(RuntimeEnvironment.getApplication());
        PConfigurationCore.initConfig(RuntimeEnvironment.getApplication());
        // Assigned after PConfigurationCore.initConfig, so this fixed build time is the value left
        // in place.
        PConfigurationCore.sBuildTime = "2021-02-01 22:02:53";
        // MMKV has to be initialised before any MMKV instance is opened, so it comes ahead of
        // everything that may open one, the activity build included.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        JarConfig.initConfig(RuntimeEnvironment.getApplication());
        TPUtilsConfig.init(RuntimeEnvironment.getApplication());
        JarEnv.initEnv(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        MDMG.setModuleManager(new ModuleManagerImpl());
        ModuleManager.a(SkinComponent.class, new SkinComponentModule());
        ModuleManager.a(BossReportComponent.class, new BossReportModule());
        // The login component is a LoginsModule whose loginComponent is set to a LoginModule.
        LoginsModule logins = new LoginsModule();
        logins.loginComponent = new LoginModule();
        ModuleManager.a(LoginComponent.class, logins);
        BaseAppSetup.onWifi(RuntimeEnvironment.getApplication());
        // setup() takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(Host.class).setup().get();
    }

    @After
    public void tearDown() {
        // MDMG's manager is static and outlives the test; clearing it means the next test must
        // install its own.
        MDMG.setModuleManager(null);
    }

    /**
     * Builds a list of count stocks that differ only in name and code: count 6 gives Stock 0 to
     * Stock 5 with codes sh600000 to sh600005, all with symbol GP-A.
     */
    private static HotSearchData hotStocks(int count) {
        HotSearchData data = new HotSearchData();
        data.mHotStockList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            CHotStockItemData item = new CHotStockItemData();
            item.stockName = "Stock " + i;
            item.stockCode = "sh60000" + i;
            item.stockSymbol = "GP-A";
            data.mHotStockList.add(item);
        }
        return data;
    }

    @Test
    public void fiveStocksAfterSixLeaveTheSixthSlotEmpty() {
        HotSearchHeaderView header = new HotSearchHeaderView(activity);
        header.updateData(hotStocks(6));
        // The reference is held across the second update, so the final check is made on this same
        // block view.
        View sixth = header.getHeaderView().findViewById(R.id.searchbox_hot_block6);
        assertEquals(View.VISIBLE, sixth.getVisibility());

        header.updateData(hotStocks(5));

        // Any state other than VISIBLE passes, so GONE and INVISIBLE both count as empty.
        assertNotEquals(View.VISIBLE, sixth.getVisibility());
    }
}
