package com.tencent.portfolio.news2.ui;

import com.tencent.foundation.BaseAppSetup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.example.bizloginsmodule.LoginsModule;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarConfig;
import com.tencent.foundation.JarEnv;
import com.tencent.mmkv.MMKV;
import com.tencent.portfolio.R;
import com.tencent.portfolio.appinit.ModuleManagerImpl;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.open.PortfolioPrivateService;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.tempModule.LoginModule;
import com.tencent.portfolio.utils.TPUtilsConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * A news item opened from a list: the detail screen shows it in its web view, at the outside
 * article's own address, told the reader's colour setting that the main process keeps; the font
 * button reloads it in big text, and the main process keeps the choice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = News2DetailsActivityTest.LoadRecordingWebView.class)
public class News2DetailsActivityTest {

    /** The host's web view keeps only the last address; the page and the scripts run on it after are all kept here. */
    @Implements(WebView.class)
    public static class LoadRecordingWebView extends ShadowWebView {
        static final ArrayList<String> loaded = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            loaded.add(url);
            super.loadUrl(url);
        }
    }

    /** The fragment web view, keeping the login and user-info requests its page's prompts make. */
    public static class AskRecordingFragment extends News2DetailsFragmentWebView {
        final ArrayList<String> asked = new ArrayList<>();

        @Override
        public void handleLogin(String message) {
            asked.add("login");
        }

        @Override
        public void handleGetUserInfo(String message) {
            asked.add("getUserInfo");
        }
    }

    private static void webViews(android.view.View v, ArrayList<WebView> out) {
        if (v instanceof WebView) {
            out.add((WebView) v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                webViews(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private Application app;

    @Before
    public void setUp() {
        LoadRecordingWebView.loaded.clear();
        app = RuntimeEnvironment.getApplication();
        PConfiguration.sApplicationContext = app;
        PConfigurationCore.application = app;
        JarConfig.sApplicationContext = app;
        TPUtilsConfig.appContext = app;
        JarEnv.sApplicationContext = app;
        JarEnv.mApplication = app;
        PConfiguration.initConfig(app);
        PConfigurationCore.initConfig(app);
        PConfigurationCore.sBuildTime = "2021-02-01 22:02:53";
        MMKV.initialize(app);
        SkinManager.getInstance().init(app);
        MDMG.setModuleManager(new ModuleManagerImpl());
        LoginsModule loginsModule = new LoginsModule();
        loginsModule.loginComponent = new LoginModule();
        ModuleManager.a(LoginComponent.class, loginsModule);

        // The screen asks the app's private service for the reader's settings through a bound
        // messenger; the host starts no service on a bind, so the real one is handed over.
        PortfolioPrivateService service = Robolectric.buildService(PortfolioPrivateService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PortfolioPrivateService.class),
                service.onBind(new Intent(app, PortfolioPrivateService.class)));

        BaseAppSetup.onWifi(app);
    }

    /** Opens an outside article from a list; returns once its web view shows. */
    private News2DetailsActivity openArticle() throws InterruptedException {
        CEachNews2ListItem item = new CEachNews2ListItem();
        item.newsID = "n1";
        item.newsTitle = "Title";
        item.articletype = "6";
        item.contentUrl = "https://news.example/a.html?x=1";
        Intent intent = new Intent(app, News2DetailsActivity.class);
        intent.putExtra("NewsItem", item);
        News2DetailsActivity activity = Robolectric.buildActivity(News2DetailsActivity.class, intent).setup().get();
        // the settings come back from the service through the screen's own worker thread
        ArrayList<WebView> shown = new ArrayList<>();
        for (int i = 0; i < 200 && shown.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            webViews(activity.getWindow().getDecorView(), shown);
        }
        assertEquals(1, shown.size());
        return activity;
    }

    /** The last page address loaded that starts with prefix, or null. */
    private static String lastLoaded(String prefix) {
        String found = null;
        for (String url : LoadRecordingWebView.loaded) {
            if (url.startsWith(prefix)) {
                found = url;
            }
        }
        return found;
    }

    @Test
    public void anOutsideArticleOpensAtItsAddress() throws InterruptedException {
        openArticle();
        String article = lastLoaded("https://news.example/a.html?x=1&");
        assertNotNull(LoadRecordingWebView.loaded.toString(), article);
        // the page is told the reader's rise colour, from the main process's settings
        assertTrue(article, article.endsWith("&up=r"));
    }

    @Test
    public void theFontButtonReloadsTheArticleInBigTextAndKeepsTheChoice() throws InterruptedException {
        News2DetailsActivity activity = openArticle();
        View fontButton = activity.findViewById(R.id.NavigationBar_News2Page_FontSize);
        assertTrue(fontButton.isEnabled());
        LoadRecordingWebView.loaded.clear();
        fontButton.performClick();
        for (int i = 0; i < 200 && lastLoaded("https://news.example/a.html?x=1&") == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        String article = lastLoaded("https://news.example/a.html?x=1&");
        assertNotNull(LoadRecordingWebView.loaded.toString(), article);
        assertTrue(article, article.endsWith("&f=b"));
        assertTrue(PConfiguration.sSharedPreferences.getBoolean("isBigTextSize", false));
    }

    /** The article's own page asks for the client info and is answered; an outside page is not. */
    @Test
    public void onlyTheArticlesOwnSiteGetsTheClientInfo() throws Exception {
        News2DetailsActivity activity = openArticle();
        ArrayList<WebView> shown = new ArrayList<>();
        webViews(activity.getWindow().getDecorView(), shown);
        WebView web = shown.get(0);
        String answer = "javascript:window.StockJSBridge.clientinfo.callback(";

        shadowOf(web).getWebChromeClient().onJsPrompt(web, "https://other.example/x.html", "clientinfo", "", BaseAppSetup.promptResult(new ArrayList<>()));
        ShadowLooper.idleMainLooper();
        assertNull(lastLoaded(answer));

        shadowOf(web).getWebChromeClient().onJsPrompt(web, "https://news.example/a.html?x=1", "clientinfo", "", BaseAppSetup.promptResult(new ArrayList<>()));
        ShadowLooper.idleMainLooper();
        assertNotNull(lastLoaded(answer));
    }

    /**
     * The fragment web view's own article page asks for login and the user's info and is heard; an
     * outside page is not.
     */
    @Test
    public void onlyTheFragmentWebViewsOwnSiteGetsLoginAndUserInfo() throws Exception {
        News2DetailsActivity activity = openArticle();
        CEachNews2ListItem item = new CEachNews2ListItem();
        item.newsID = "n2";
        item.articletype = "6";
        item.contentUrl = "https://news.example/b.html?x=1";
        AskRecordingFragment fragment = new AskRecordingFragment();
        ArrayList<String> asked = fragment.asked;
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.news2_fragment_container, fragment).commitNow();
        WebView web = fragment.webView.getSystemWebView();

        for (String message : new String[]{"login", "getUserInfo"}) {
            shadowOf(web).getWebChromeClient().onJsPrompt(web, "https://other.example/x.html", message, "", BaseAppSetup.promptResult(new ArrayList<>()));
        }
        assertTrue(asked.toString(), asked.isEmpty());

        for (String message : new String[]{"login", "getUserInfo"}) {
            shadowOf(web).getWebChromeClient().onJsPrompt(web, "https://news.example/b.html?x=1", message, "", BaseAppSetup.promptResult(new ArrayList<>()));
        }
        assertEquals("[login, getUserInfo]", asked.toString());
    }

    /** A 7x24 live item opens the live page, its web view in the page's pull-to-refresh. */
    @Test
    public void aLiveItemOpensTheLiveTextPage() throws InterruptedException {
        CEachNews2ListItem item = new CEachNews2ListItem();
        item.newsTitle = "7x24";
        item.articletype = "102";
        Intent intent = new Intent(app, News2DetailsActivity.class);
        intent.putExtra("NewsItem", item);
        News2DetailsActivity activity = Robolectric.buildActivity(News2DetailsActivity.class, intent).setup().get();
        String live = "http://finance.qq.com/products/portfolio/news-zhibo.htm?id=FIN20150722ZHIBO&livetype=text";
        for (int i = 0; i < 200 && lastLoaded(live) == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(LoadRecordingWebView.loaded.toString(), lastLoaded(live));
        assertNotNull(activity.findViewById(R.id.pull_refresh_webview));
    }
}
