package com.tencent.portfolio.webview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.utils.TPMultiProSharedPreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The common web view's prompt bridge: a page from a host on the JS-bridge white list asks for the
 * system info and is answered through its callback; a page off the list gets no bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebviewTest {

    @After
    public void tearDown() {
        TPMultiProSharedPreferenceUtil.putString2("jsbridge_whitelist", "");
    }

    @Test
    public void onlyAPageFromAWhiteListedHostGetsTheBridge() throws Exception {
        BaseAppSetup.attach();
        // the white list as the remote control's reply leaves it
        TPMultiProSharedPreferenceUtil.putString2("jsbridge_whitelist", ".page.example&");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView web = new CommonWebview(activity).getSystemWebView();
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();

        String outside = "https://other.example/x.html";
        shadowOf(web).getWebViewClient().onPageStarted(web, outside, null);
        assertFalse(chrome.onJsPrompt(web, outside, "getSystemInfo", "", BaseAppSetup.promptResult(new ArrayList<>())));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(web).getLastLoadedUrl());

        String page = "https://m.page.example/act/index.html";
        shadowOf(web).getWebViewClient().onPageStarted(web, page, null);
        assertTrue(chrome.onJsPrompt(web, page, "getSystemInfo", "", BaseAppSetup.promptResult(new ArrayList<>())));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web).getLastLoadedUrl(),
                shadowOf(web).getLastLoadedUrl().startsWith("javascript:window.StockJSBridge.getSystemInfo.callback("));
    }
}
