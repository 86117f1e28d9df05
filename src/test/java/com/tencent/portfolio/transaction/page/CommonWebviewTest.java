package com.tencent.portfolio.transaction.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The trade web view's answer to a page's openWebView call reaches the page's openWebView
 * callback.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebviewTest {

    private CommonWebview openWebView(String params) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonWebview webview = new CommonWebview(activity);
        webview.handleOpenWebView(params);
        shadowOf(Looper.getMainLooper()).idle();
        return webview;
    }

    @Test
    public void openedPageIsAnsweredOk() {
        CommonWebview webview = openWebView("{\"url\":\"https://broker.example/open.html\"}");
        assertEquals("javascript:window.StockJSBridge.openWebView.callback(JSON.parse('{\"err_msg\":\"openWebView:ok\"}'));",
                shadowOf(webview.getSystemWebView()).getLastLoadedUrl());
    }

    @Test
    public void unreadableParamsAreAnsweredFail() {
        CommonWebview webview = openWebView("{url:");
        assertEquals("javascript:window.StockJSBridge.openWebView.callback(JSON.parse('{\"err_msg\":\"openWebView:fail\"}'));",
                shadowOf(webview.getSystemWebView()).getLastLoadedUrl());
    }
}
