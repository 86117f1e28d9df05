/*
 * Opens the long post screen for subject s9 under Robolectric, with a WebView shadow that records
 * every address loaded. The test waits for the post's page address, taps the font button, then
 * waits for the same address with "&f=b" appended. Before the screen starts, the test fills the
 * static contexts, initialises the configurations, MMKV and skins, registers the module manager
 * and login module, binds the real private service, and reports wifi. Finally it checks the
 * isBigTextSize preference.
 */
package com.tencent.portfolio.social.ui;

import com.tencent.foundation.BaseAppSetup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import com.tencent.portfolio.open.PortfolioPrivateService;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.social.data.Subject;
import com.tencent.portfolio.tempModule.LoginModule;
import com.tencent.portfolio.utils.TPUtilsConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/**
 * A long post opened from the circle: its page loads in the screen's web view, and the font
 * button reloads it in big text, the main process keeping the choice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LongTextDetailActivityTest.LoadRecordingWebView.class)
public class LongTextDetailActivityTest {

    /** The host's web view keeps only the last address; every page loaded is kept here. */
    @Implements(WebView.class)
    public static class LoadRecordingWebView extends ShadowWebView {
        /**
         * The list is static so the shadow and the test share it. It is cleared at the start and
         * again before the tap, so each wait only matches loads made after that point.
         */
        static final ArrayList<String> loaded = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // The address is recorded before the base shadow is called, because the base shadow
            // keeps only the latest address.
            loaded.add(url);
            super.loadUrl(url);
        }
    }

    /**
     * The prefix the post's page address must start with; any parameters the screen adds come
     * after paperId.
     */
    private static final String PAGE = "https://stocks.example/app-h5/longPaper/?paperId=s9";

    /** Waits for the post's page to load; returns the address it was loaded at. */
    private static String waitForPage() throws InterruptedException {
        // Up to 200 rounds of a 10 ms sleep plus running the main looper, about two seconds in
        // all. The sleep lets work on other threads finish, and the looper run handles what they
        // post to the main thread.
        for (int i = 0; i < 200; i++) {
            for (String url : LoadRecordingWebView.loaded) {
                if (url.startsWith(PAGE)) {
                    return url;
                }
            }
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The failure lists every recorded address, so it shows what was loaded instead.
        throw new AssertionError("not loaded: " + LoadRecordingWebView.loaded);
    }

    @Test
    public void aLongPostOpensInItsPageAndTheFontButtonEnlargesIt() throws InterruptedException {
        LoadRecordingWebView.loaded.clear();
        Application app = RuntimeEnvironment.getApplication();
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
        // Binding to the service's ComponentName now hands back the binder from the real service's
        // onBind.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PortfolioPrivateService.class),
                service.onBind(new Intent(app, PortfolioPrivateService.class)));
        BaseAppSetup.onWifi(app);

        Subject subject = new Subject();
        subject.mSubjectID = "s9";
        // The subject goes in as an extra under LongTextDetailActivity.SUBJECT and is marked as a
        // long text post.
        subject.mSubjectType = Subject.SUBJECT_TYPE_LONG_TEXT;
        Intent intent = new Intent(app, LongTextDetailActivity.class);
        intent.putExtra(LongTextDetailActivity.SUBJECT, subject);
        LongTextDetailActivity activity = Robolectric.buildActivity(LongTextDetailActivity.class, intent).setup().get();
        String page = waitForPage();
        // The first load must be at normal size, so its address has no f=b.
        assertFalse(page, page.contains("f=b"));

        View fontButton = activity.findViewById(R.id.NavigationBar_News2Page_FontSize);
        // Cleared again so the next wait matches only the reload caused by the tap and not the
        // first load.
        LoadRecordingWebView.loaded.clear();
        fontButton.performClick();
        // The reload address is exactly the first address with "&f=b" appended.
        assertEquals(page + "&f=b", waitForPage());
        // The big-text choice is read back from PConfiguration's shared preferences under
        // isBigTextSize, with false as the default.
        assertTrue(PConfiguration.sSharedPreferences.getBoolean("isBigTextSize", false));
    }
}
