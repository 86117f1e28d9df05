/*
 * Builds an A-share finance reply as JSON, parses it with CPortfolioFinanceBasicRequest, and hands
 * the result to HSFinanceListAdapter. The test checks that the adapter goes from zero rows to one
 * and can build that row's view. setUp runs the same application-wide initialisation as the stock
 * page tests, without registering the report module, and creates a Host activity to inflate views
 * in. tearDown clears the process-wide module manager so the next test starts from an empty
 * registry.
 */
package com.tencent.portfolio.stockdetails.finance;

import com.tencent.foundation.BaseAppSetup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.FrameLayout;

import com.example.bizloginsmodule.LoginsModule;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.skin.SkinComponent;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarConfig;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.mmkv.MMKV;
import com.tencent.portfolio.appinit.ModuleManagerImpl;
import com.tencent.portfolio.stockdetails.finance.bean.FinanceReportBasic;
import com.tencent.portfolio.stockdetails.finance.request.CPortfolioFinanceBasicRequest;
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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The A-share finance tab: the basic report the reply carries (income, balance, cash flow) is
 * shown as the tab's one row once the report has come in.
 */
@RunWith(RobolectricTestRunner.class)
public class HSFinanceListAdapterTest {

    /** The page's lists live in the app's fragment activities. */
    public static class Host extends TPBaseFragmentActivity {
    }

    /**
     * Created fresh in setUp and used both as the adapter's context and as the context of the
     * row's parent.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // The contexts the application's start hands to the foundation and utilities.
        JarConfig.sApplicationContext = RuntimeEnvironment.getApplication();
        JarEnv.sApplicationContext = RuntimeEnvironment.getApplication();
        JarEnv.mApplication = RuntimeEnvironment.getApplication();
        PConfiguration.initConfig(RuntimeEnvironment.getApplication());
        PConfigurationCore.initConfig(RuntimeEnvironment.getApplication());
        PConfigurationCore.sBuildTime = "2021-02-01 22:02:53";
        MMKV.initialize(RuntimeEnvironment.getApplication());
        JarConfig.initConfig(RuntimeEnvironment.getApplication());
        TPUtilsConfig.init(RuntimeEnvironment.getApplication());
        JarEnv.initEnv(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        MDMG.setModuleManager(new ModuleManagerImpl());
        ModuleManager.a(SkinComponent.class, new SkinComponentModule());
        LoginsModule logins = new LoginsModule();
        logins.loginComponent = new LoginModule();
        ModuleManager.a(LoginComponent.class, logins);
        BaseAppSetup.onWifi(RuntimeEnvironment.getApplication());
        // setup() brings the host to the resumed state before any adapter uses it as a context.
        activity = Robolectric.buildActivity(Host.class).setup().get();
    }

    @After
    public void tearDown() {
        // The module registry is process-wide: leave it as a fresh process has it.
        MDMG.setModuleManager(null);
    }

    @Test
    public void basicReportBecomesTheTabsRow() {
        // Two yearly points of ReportType 3, newest first. The same array is reused for every q3
        // series in the reply below.
        String point = "[{\"EndDate\":\"2024-09-30\",\"EndStr\":\"1.2B\",\"ReportType\":\"3\",\"TBBD\":\"5.1\",\"value\":\"1200000000\"},"
                + "{\"EndDate\":\"2023-09-30\",\"EndStr\":\"1.1B\",\"ReportType\":\"3\",\"TBBD\":\"2.0\",\"value\":\"1100000000\"}]";
        // The reply carries code "0" and a data object with latest "3" and three blocks, lrb, zcfz
        // and xjll. lrb and xjll hold q3 series built from point, and zcfz holds a single zcfzl
        // entry.
        String body = "{\"code\":\"0\",\"data\":{\"codeType\":\"2024-09-30\",\"latest\":\"3\","
                + "\"lrb\":{\"OperatingRevenue\":{\"q3\":" + point + "},\"NPParentCompanyOwners\":{\"q3\":" + point + "}},"
                + "\"zcfz\":{\"zcfzl\":[{\"EndDate\":\"2024-09-30\",\"EndStr\":\"60%\",\"DebtAssetsRatio\":\"60\",\"TotalAssets\":\"10\",\"TotalLiability\":\"6\"}]},"
                + "\"xjll\":{\"NetOperateCashFlow\":{\"q3\":" + point + "}}}}";
        // The parser is called directly on the test thread with id 0, so no network request is
        // made. Its result is cast to the report type the adapter takes.
        FinanceReportBasic basic = (FinanceReportBasic) new CPortfolioFinanceBasicRequest(null).inThreadParseResponseData(0, body);

        HSFinanceListAdapter adapter = new HSFinanceListAdapter(activity, null, 1);
        // The adapter has no rows before any report arrives.
        assertEquals(0, adapter.getCount());
        // The stock code and parsed report go to the success callback, which turns the whole
        // report into a single row.
        adapter.onBasicSuccess("sh600000", basic);
        assertEquals(1, adapter.getCount());
        // The row is built with no convertView and a fresh FrameLayout parent; building it without
        // an exception is what is checked.
        assertTrue(adapter.getView(0, null, new FrameLayout(activity)) != null);
    }
}
