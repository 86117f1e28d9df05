package com.example.funcshymodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.MutableContextWrapper;
import android.os.Looper;

import com.example.funcshymodule.bridge.JsbridgeConfigure;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.appinit.application.InitShyFrameworkTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The SHY web view with the bridge the app sets up at start (InitShyFrameworkTask): a page's call
 * through the StockJSCore interface reaches the adapter registered for it, and its answer is
 * handed back to the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class SHYWebViewTest {

    @After
    public void tearDown() {
        JsbridgeConfigure.INSTANCE.clear();
    }

    @Test
    public void pageCallReachesTheRegisteredAdapterAndIsAnswered() {
        BaseAppSetup.attach();
        JsbridgeConfigure.INSTANCE.clear();
        new InitShyFrameworkTask().run();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MutableContextWrapper context = new MutableContextWrapper(activity);
        SHYWebView web = new SHYWebView(context);
        web.switchContext(context, true);

        SHYJSInterfaceWrapper core = (SHYJSInterfaceWrapper) shadowOf(web.getSystemWebView()).getJavascriptInterface("StockJSCore");
        core.invokeHandler("getUserInfo", "{}", "cb_7");
        shadowOf(Looper.getMainLooper()).idle();

        String js = shadowOf(web.getSystemWebView()).getLastEvaluatedJavascript();
        // the login adapter's answer for a visitor, to the page's callback
        assertTrue(js, js.startsWith("javascript:window.StockJSBridge&&window.StockJSBridge.invokeCallbackHandler("
                + "\"cb_7\", {\"status\":\"success\""));
        assertTrue(js, js.contains("\"type\":\"none\""));
    }

    @Test
    public void loadingAPackagePageWithANewRouterOpensThatRoute() throws Exception {
        BaseAppSetup.attach();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MutableContextWrapper context = new MutableContextWrapper(activity);
        SHYWebView web = new SHYWebView(context);
        web.switchContext(context, true);
        // a downloaded package's page frame, under the app's data folder as the package manager stores it
        File page = new File(PConfigurationCore.sApplicationContext.getFilesDir(), "shy_demo/page-frame.html");
        page.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(page)) {
            out.write("<html><body>demo</body></html>".getBytes(StandardCharsets.UTF_8));
        }
        web.setPageUrlAndRouter("file://" + page.getAbsolutePath(), "index");

        // the page asks to be shown at another route (redirectTo)
        web.loadPageWithRouter("detail");

        assertEquals("https://webapp.example/#/detail",
                shadowOf(web.getSystemWebView()).getLastLoadDataWithBaseURL().baseUrl);
    }
}
