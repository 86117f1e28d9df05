/*
 * Builds CommonWebview on a Robolectric activity and reads what it loads into its system WebView
 * through the shadow. One test sets the jsbridge_whitelist preference, then feeds JS prompts from
 * two hosts and checks that only the listed host gets a javascript callback URL. The other two
 * call handleOpenWebView and check for the ok or fail callback. tearDown empties the white list so
 * it does not reach other tests.
 */
package com.tencent.portfolio.transaction.page;

import static org.junit.Assert.assertEquals;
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
 * The trade web view's answer to a page's openWebView call reaches the page's openWebView
 * callback; login and client info go only to a page from a host on the JS-bridge white list.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebviewTest {

    /**
     * Each call builds a fresh activity and web view, so the last loaded URL comes from this
     * openWebView call alone.
     */
    private CommonWebview openWebView(String params) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonWebview webview = new CommonWebview(activity);
        webview.handleOpenWebView(params);
        // Idling the main looper runs the posted callback load before the caller reads the last
        // loaded URL.
        shadowOf(Looper.getMainLooper()).idle();
        return webview;
    }

    @After
    public void tearDown() {
        TPMultiProSharedPreferenceUtil.putString2("jsbridge_whitelist", "");
    }

    @Test
    public void onlyAPageFromAWhiteListedHostGetsLoginAndClientInfo() throws Exception {
        BaseAppSetup.attach();
        // the white list as the remote control's reply leaves it
        TPMultiProSharedPreferenceUtil.putString2("jsbridge_whitelist", ".broker.example&");
        // m.broker.example below is expected to match the entry .broker.example, and other.example
        // is expected not to match.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView web = new CommonWebview(activity).getSystemWebView();
        // Prompts are sent straight to the view's WebChromeClient, the path a page's prompt call
        // would take.
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();

        String outside = "https://other.example/x.html";
        for (String message : new String[]{"login", "clientinfo"}) {
            // Both messages go with the same JSON parameters; only the page URL differs between
            // this loop and the next.
            chrome.onJsPrompt(web, outside, message, "{\"window\":\"no\"}", BaseAppSetup.promptResult(new ArrayList<>()));
            shadowOf(Looper.getMainLooper()).idle();
            // null means nothing was loaded into the web view at all, so no answer for either
            // message reached the unlisted page.
            assertNull(shadowOf(web).getLastLoadedUrl());
        }

        String page = "https://m.broker.example/fund/index.html";
        for (String message : new String[]{"login", "clientinfo"}) {
            chrome.onJsPrompt(web, page, message, "{\"window\":\"no\"}", BaseAppSetup.promptResult(new ArrayList<>()));
            shadowOf(Looper.getMainLooper()).idle();
            // Each message is answered through its own StockJSBridge callback. The loaded URL is
            // the assertion message, so a mismatch shows what was loaded instead.
            assertTrue(shadowOf(web).getLastLoadedUrl(),
                    shadowOf(web).getLastLoadedUrl().startsWith("javascript:window.StockJSBridge." + message + ".callback("));
        }
    }

    @Test
    public void openedPageIsAnsweredOk() {
        CommonWebview webview = openWebView("{\"url\":\"https://broker.example/open.html\"}");
        // A successful open answers with err_msg openWebView:ok, passed through JSON.parse in the
        // callback script.
        assertEquals("javascript:window.StockJSBridge.openWebView.callback(JSON.parse('{\"err_msg\":\"openWebView:ok\"}'));",
                shadowOf(webview.getSystemWebView()).getLastLoadedUrl());
    }

    @Test
    public void unreadableParamsAreAnsweredFail() {
        // The text {url: is not valid JSON. An answer is still delivered, with openWebView:fail in
        // place of openWebView:ok.
        CommonWebview webview = openWebView("{url:");
        assertEquals("javascript:window.StockJSBridge.openWebView.callback(JSON.parse('{\"err_msg\":\"openWebView:fail\"}'));",
                shadowOf(webview.getSystemWebView()).getLastLoadedUrl());
    }
}
