/*
 * Builds the stock page's PagerExpandableListViewAdapter the way StockDetailsFragment does and
 * checks which section components DetailsTemplateHelper picks for each kind of stock. setUp
 * performs the application-wide initialisation the views need and creates a Host activity. Each
 * test calls bind, which makes a fresh fragment, adapter and ExpandableListView and keeps the list
 * in listView as the parent for later group and child views. resolveSectionType is also checked
 * directly for stocks whose codes fit more than one kind, one test opens StockDetailsActivity from
 * an intent, and tearDown clears the process-wide module manager.
 */
package com.tencent.portfolio.stockdetails;

import com.tencent.foundation.BaseAppSetup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ExpandableListView;

import com.example.bizloginsmodule.LoginsModule;
import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.bossreport.BossReportComponent;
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
import com.tencent.portfolio.bossreport.BossReportModule;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.skin.SkinComponentModule;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.stockdetails.graphprovider.GraphProvider;
import com.tencent.portfolio.stockdetails.quoteprovider.QuoteProvider;
import com.tencent.portfolio.stockdetails.section1provider.HSGPSection1ProviderWithZixunTab;
import com.tencent.portfolio.stockdetails.section1provider.SpotGoodsSection1Provider;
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

import java.util.ArrayList;

/**
 * The stock page's list, as its fragment binds it: a stock's type picks the sections, quote
 * first, then the chart, then the tab section(s), each group with its children, and the list
 * can show every group and child of every kind of stock.
 */
@RunWith(RobolectricTestRunner.class)
public class StockDetailsSectionsTest {

    /** The page's lists live in the app's fragment activities. */
    public static class Host extends TPBaseFragmentActivity {
    }

    /**
     * A Host activity created fresh before each test; adapters and list views are built on it.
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
        // The module manager is installed before the skin, login and report components are
        // registered through ModuleManager.a.
        MDMG.setModuleManager(new ModuleManagerImpl());
        ModuleManager.a(SkinComponent.class, new SkinComponentModule());
        LoginsModule logins = new LoginsModule();
        logins.loginComponent = new LoginModule();
        ModuleManager.a(LoginComponent.class, logins);
        ModuleManager.a(BossReportComponent.class, new BossReportModule());
        // Initialises the report library with the app's package name as the process name.
        CBossReporter.initWithProcess(RuntimeEnvironment.getApplication().getPackageName());
        BaseAppSetup.onWifi(RuntimeEnvironment.getApplication());
        // setup() brings the host to the resumed state so it can inflate and host the list views.
        activity = Robolectric.buildActivity(Host.class).setup().get();
    }

    @After
    public void tearDown() {
        // The module registry is process-wide: leave it as a fresh process has it.
        MDMG.setModuleManager(null);
    }

    /**
     * Set by each bind call to the list the last adapter was bound to, and passed as the parent
     * when a test asks for group or child views.
     */
    private ExpandableListView listView;

    /** What StockDetailsFragment.setupListView does with the page's list. */
    private PagerExpandableListViewAdapter bind(BaseStockData stock) {
        // A new fragment, never added to the activity, handed to the adapter as its owner.
        StockDetailsFragment fragment = new StockDetailsFragment();
        PagerExpandableListViewAdapter adapter = new PagerExpandableListViewAdapter(activity, fragment);
        listView = new ExpandableListView(activity);
        // bindStockData is the step where the stock's type picks the section components; the group
        // and children counts read afterwards come from this call.
        adapter.bindStockData(stock, listView, fragment);
        return adapter;
    }

    @Test
    public void aShareGetsQuoteChartAndTabSection() {
        PagerExpandableListViewAdapter adapter = bind(new BaseStockData("PF", "sh600000", "GP-A"));
        DetailsTemplateHelper helper = adapter.getTemplateHelper();
        // Three groups, quote, chart and one tab section, with one entry per group in the children
        // components.
        assertEquals(3, adapter.getGroupCount());
        assertEquals(3, helper.getChildrenComponents().size());
        assertTrue(helper.getGroupComponents().get(0) instanceof QuoteProvider);
        assertTrue(helper.getGroupComponents().get(1) instanceof GraphProvider);
        assertTrue(helper.getGroupComponents().get(2) instanceof HSGPSection1ProviderWithZixunTab);
        // The list shows the quote group: the quote zone with its tips row.
        assertTrue(adapter.getGroupView(0, true, null, listView) != null);
    }

    @Test
    public void spotGoodsGetTheirSectionsFromTheTemplateFactory() {
        // The SP-SGE type routes through the template factory, whose third group is a
        // SpotGoodsSection1Provider.
        PagerExpandableListViewAdapter adapter = bind(new BaseStockData("Au", "spAu99.99", "SP-SGE"));
        DetailsTemplateHelper helper = adapter.getTemplateHelper();
        assertEquals(3, adapter.getGroupCount());
        assertEquals(3, helper.getChildrenComponents().size());
        assertTrue(helper.getGroupComponents().get(0) instanceof QuoteProvider);
        assertTrue(helper.getGroupComponents().get(1) instanceof GraphProvider);
        assertTrue(helper.getGroupComponents().get(2) instanceof SpotGoodsSection1Provider);
    }

    @Test
    public void narrowerStockKindsWinOverTheBroadOnesTheyOverlap() {
        // B shares, the science board and the HK select warrants are also plain stocks or
        // warrants; industry plates are also plates; OTC US stocks take the ADR layout.
        assertEquals(22, DetailsTemplateHelper.resolveSectionType(new BaseStockData("B", "sh900901", "GP-B")));
        assertEquals(18, DetailsTemplateHelper.resolveSectionType(new BaseStockData("K", "sh688001", "GP-A-KCB")));
        assertEquals(1, DetailsTemplateHelper.resolveSectionType(new BaseStockData("A", "sz000001", "GP-A")));
        // QZ-JN and QZ share the QZ prefix, yet QZ-JN resolves to 19 while a plain QZ warrant
        // gives 10.
        assertEquals(19, DetailsTemplateHelper.resolveSectionType(new BaseStockData("J", "hk12345", "QZ-JN")));
        assertEquals(10, DetailsTemplateHelper.resolveSectionType(new BaseStockData("W", "hk12346", "QZ")));
        assertEquals(24, DetailsTemplateHelper.resolveSectionType(new BaseStockData("H", "pt01801001", "BK-HY-1")));
        // A US code ending in .PS resolves to 15, while an .OQ listing of the same GP type gives
        // 3.
        assertEquals(15, DetailsTemplateHelper.resolveSectionType(new BaseStockData("O", "usABCD.PS", "GP")));
        assertEquals(3, DetailsTemplateHelper.resolveSectionType(new BaseStockData("U", "usAAPL.OQ", "GP")));
        assertEquals(26, DetailsTemplateHelper.resolveSectionType(new BaseStockData("C", "cs000922", "ZS")));
        assertEquals(27, DetailsTemplateHelper.resolveSectionType(new BaseStockData("S", "spAu99.99", "SP-SGE")));
        // A null stock resolves to 0 rather than throwing.
        assertEquals(0, DetailsTemplateHelper.resolveSectionType(null));
    }

    @Test
    public void everyKindOfStockGetsSectionsTheListCanShow() {
        // Fourteen stocks with different code prefixes and type strings, each bound and fully
        // rendered below.
        BaseStockData[] stocks = {
                new BaseStockData("T", "hk00700", "GP"),
                new BaseStockData("A", "usAAPL.OQ", "GP"),
                new BaseStockData("I", "sh000001", "ZS"),
                new BaseStockData("H", "hkHSI", "ZS"),
                new BaseStockData("D", "usDJI", "ZS"),
                new BaseStockData("K", "sh688001", "GP-A-KCB"),
                new BaseStockData("B", "sh900901", "GP-B"),
                new BaseStockData("P", "pt01801001", "BK-HY-1"),
                new BaseStockData("P2", "pt02000001", "BK"),
                new BaseStockData("W", "hk12346", "QZ"),
                new BaseStockData("Z", "sh110001", "ZQ"),
                new BaseStockData("F", "jj000001", "FJ-CX"),
                new BaseStockData("E", "sh510300", "FJ"),
                new BaseStockData("U", "ukHSBA", "GP"),
        };
        // Failures are collected rather than asserted one by one, so a single run reports every
        // stock that breaks, not only the first.
        StringBuilder failures = new StringBuilder();
        for (BaseStockData stock : stocks) {
            try {
                PagerExpandableListViewAdapter adapter = bind(stock);
                DetailsTemplateHelper helper = adapter.getTemplateHelper();
                // A stock counts as failed if it has fewer than two groups, if its first group is
                // not the quote, or if its children components count differs from its group count.
                if (adapter.getGroupCount() < 2
                        || !(helper.getGroupComponents().get(0) instanceof QuoteProvider)
                        || helper.getChildrenComponents().size() != adapter.getGroupCount()) {
                    // toString(12) gives the code in the same form the last test compares with
                    // "sh600000".
                    failures.append(stock.mStockCode.toString(12)).append(": ").append(adapter.getGroupCount()).append(" groups\n");
                }
                // Builds every group view and each of its child views with no convertView, so any
                // exception from binding a section is caught below.
                for (int group = 0; group < adapter.getGroupCount(); group++) {
                    adapter.getGroupView(group, true, null, listView);
                    for (int child = 0; child < adapter.getChildrenCount(group); child++) {
                        adapter.getChildView(group, child, false, null, listView);
                    }
                }
            } catch (Throwable e) {
                java.io.StringWriter w = new java.io.StringWriter();
                e.printStackTrace(new java.io.PrintWriter(w));
                // Each stack trace is cut to its first 1500 characters; for a 4000-character trace
                // only characters 0 to 1499 are appended.
                failures.append(stock.mStockCode.toString(12)).append(": ").append(w.toString(), 0, Math.min(1500, w.toString().length())).append("\n");
            }
        }
        // Comparing with the empty string puts the whole failure list in the message whenever any
        // stock failed.
        assertEquals(failures.toString(), "", failures.toString());
    }

    @Test
    public void stockPageOpensOnTheStockItIsGiven() {
        // A one-element list is passed as simpledatalist, and current index 0 selects that stock.
        ArrayList<BaseStockData> stocks = new ArrayList<>();
        stocks.add(new BaseStockData("PF", "sh600000", "GP-A"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockDetailsActivity.class);
        intent.putExtra("simpledatalist", stocks);
        intent.putExtra("current", 0);
        StockDetailsActivity page = Robolectric.buildActivity(StockDetailsActivity.class, intent).setup().get();
        assertEquals("sh600000", page.getCurStockData().mStockCode.toString(12));
        // _getCurrentFragment returns the page's fragment for the current stock, which is expected
        // to be a StockDetailsFragment.
        assertTrue(page._getCurrentFragment() instanceof StockDetailsFragment);
    }
}
