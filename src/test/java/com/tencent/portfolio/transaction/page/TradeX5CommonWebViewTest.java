/*
 * Checks the JS-bridge white list on TradeX5CommonWebView. The test sets the jsbridge_whitelist
 * preference and sends login and clientinfo prompts, first from an unlisted host and then from a
 * listed one. The shadow WebView's last loaded URL shows whether a javascript answer was sent.
 * tearDown empties the preference again.
 */
package com.tencent.portfolio.transaction.page;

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
 * The trade tab's fund web view: login and client info go only to a page from a host on the
 * JS-bridge white list.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeX5CommonWebViewTest {

    @After
    public void tearDown() {
        TPMultiProSharedPreferenceUtil.putString2("jsbridge_whitelist", "");
    }

    @Test
    public void onlyAPageFromAWhiteListedHostGetsLoginAndClientInfo() throws Exception {
        BaseAppSetup.attach();
        // m.broker.example below is expected to match this entry, and other.example is expected
        // not to match.
        TPMultiProSharedPreferenceUtil.putString2("jsbridge_whitelist", ".broker.example&");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView web = new TradeX5CommonWebView(activity).getSystemWebView();
        // Prompts are sent straight to the view's WebChromeClient, the path a page's prompt call
        // would take.
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();

        for (String message : new String[]{"login", "clientinfo"}) {
            chrome.onJsPrompt(web, "https://other.example/x.html", message, "{\"window\":\"no\"}", BaseAppSetup.promptResult(new ArrayList<>()));
            shadowOf(Looper.getMainLooper()).idle();
            // Nothing loaded at all means neither message was answered for the unlisted host.
            assertNull(shadowOf(web).getLastLoadedUrl());
        }

        for (String message : new String[]{"login", "clientinfo"}) {
            chrome.onJsPrompt(web, "https://m.broker.example/fund/index.html", message, "{\"window\":\"no\"}", BaseAppSetup.promptResult(new ArrayList<>()));
            shadowOf(Looper.getMainLooper()).idle();
            // This view answers through a guarded window.StockJSBridge &&
            // window.StockJSBridge[message] expression, so the expected prefix differs from the
            // .callback( form.
            assertTrue(shadowOf(web).getLastLoadedUrl(),
                    shadowOf(web).getLastLoadedUrl().startsWith("javascript:window.StockJSBridge && window.StockJSBridge[\"" + message + "\"]"));
        }
    }
}
