/*
 * Checks that deleting a row of SearchHistoryListFragment in edit mode removes that stock from the
 * history in the SearchBoxDataManager singleton and shrinks the list. setUp repeats the startup of
 * HotSearchHeaderViewTest: static contexts, configuration, storage, skin and modules, then the
 * host activity. The test seeds two stocks, attaches the fragment, switches to delete mode through
 * the header's clear button, and deletes row 0. It then checks both the stored history and the
 * adapter count.
 */
package com.tencent.portfolio.searchbox;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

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
import com.tencent.portfolio.common.data.BaseStockData;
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
import org.robolectric.shadows.ShadowLooper;

/**
 * The search page's history list: in edit mode a row's delete button takes that stock out of the
 * stored history and the list shows what is left.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryListFragmentTest {

    /** The list lives in the app's fragment activities. */
    public static class Host extends TPBaseFragmentActivity {
    }

    /**
     * Built anew by each setUp; it hosts the fragment through a container made its content view.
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
        MMKV.initialize(RuntimeEnvironment.getApplication());
        JarConfig.initConfig(RuntimeEnvironment.getApplication());
        TPUtilsConfig.init(RuntimeEnvironment.getApplication());
        JarEnv.initEnv(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        MDMG.setModuleManager(new ModuleManagerImpl());
        ModuleManager.a(SkinComponent.class, new SkinComponentModule());
        ModuleManager.a(BossReportComponent.class, new BossReportModule());
        LoginsModule logins = new LoginsModule();
        logins.loginComponent = new LoginModule();
        ModuleManager.a(LoginComponent.class, logins);
        BaseAppSetup.onWifi(RuntimeEnvironment.getApplication());
        // Built last, after every static part above is set.
        activity = Robolectric.buildActivity(Host.class).setup().get();
    }

    @After
    public void tearDown() {
        // The history lives in a singleton that outlives the test, so it is emptied here as well
        // as at the start of the test.
        SearchBoxDataManager.getInstance().clearHistory();
        MDMG.setModuleManager(null);
    }

    @Test
    public void deletingARowInEditModeTakesItsStockOutOfTheHistory() {
        // Starts from an empty history. The two stocks are then added in a known order: sh600000
        // first, then sz000001.
        SearchBoxDataManager.getInstance().clearHistory();
        SearchBoxDataManager.getInstance().addHistory(new BaseStockData("Pudong Bank", "sh600000", "GP-A"));
        SearchBoxDataManager.getInstance().addHistory(new BaseStockData("Ping An Bank", "sz000001", "GP-A"));

        SearchHistoryListFragment fragment = new SearchHistoryListFragment();
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        // commitNow attaches the fragment at once. Idling the main looper then runs anything its
        // start posted, after which the adapter holds both stocks.
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        ShadowLooper.idleMainLooper();
        assertEquals(2, fragment.getMAdapter().getCount());

        // the history header's clear button switches the rows to delete mode
        fragment.getMHistoryHeaderView().findViewById(R.id.history_clearBtn).performClick();
        // The row is built through getView after the switch, so it comes out in delete mode. Its
        // add-button view serves as the delete. Row 0 holds the later stock, sz000001, so after
        // the delete sh600000 is the one left: the list shows the latest addition first.
        View row = fragment.getMAdapter().getView(0, null, new FrameLayout(activity));
        row.findViewById(R.id.searchbox_addbutton_view).performClick();

        assertEquals(1, SearchBoxDataManager.getInstance().getHistory().size());
        assertEquals("sh600000", SearchBoxDataManager.getInstance().getHistory().get(0).getStockCodeStr());
        // The adapter must follow the stored history, not just the data manager.
        assertEquals(1, fragment.getMAdapter().getCount());
    }
}
