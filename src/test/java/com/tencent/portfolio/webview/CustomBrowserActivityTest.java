package com.tencent.portfolio.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.R;
import com.tencent.portfolio.open.PortfolioPrivateService;
import com.tencent.portfolio.utils.TPMultiProSharedPreferenceUtil;
import com.tencent.portfolio.widget.CustomWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's web page (CustomBrowserActivity): a page from a host on the JS-bridge white list calls
 * the app through a prompt, the app acts (the page's title) and answers the page's callback
 * through the web view; a host off the list gets no bridge, and an unknown call is answered as
 * such.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomBrowserActivityTest {

    private static final String PAGE = "https://m.page.example/act/index.html";

    private ServiceController<PortfolioPrivateService> privateService;
    private CustomBrowserActivity activity;
    private WebView web;
    private WebChromeClient chrome;
    private final List<Object> confirmed = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = BaseAppSetup.attach();
        // the white list as the remote control's reply leaves it
        TPMultiProSharedPreferenceUtil.putString2("jsbridge_whitelist", ".page.example&");
        // the page binds the main process's service, as on a device
        privateService = Robolectric.buildService(PortfolioPrivateService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PortfolioPrivateService.class),
                privateService.get().onBind(new Intent()));
        Intent intent = new Intent();
        intent.putExtra("url", PAGE);
        activity = Robolectric.buildActivity(CustomBrowserActivity.class, intent).setup().get();
        CustomWebView webView = ReflectionHelpers.getField(activity, "webView");
        web = webView.getSystemWebView();
        chrome = shadowOf(web).getWebChromeClient();
    }

    @After
    public void tearDown() {
        TPMultiProSharedPreferenceUtil.putString2("jsbridge_whitelist", "");
        privateService.destroy();
    }

    /** The page at url starts loading and then prompts the app. */
    private boolean pageCalls(String url, String message, String value) throws Exception {
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        boolean handled = chrome.onJsPrompt(web, url, message, value, BaseAppSetup.promptResult(confirmed));
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    @Test
    public void aWhiteListedPageSetsTheTitleAndIsAnswered() throws Exception {
        assertTrue(pageCalls(PAGE, "settitle", "{\"title\":\"Fund news\"}"));
        assertEquals(1, confirmed.size());
        assertEquals("Fund news", ((TextView) activity.findViewById(R.id.browser_detail_title)).getText().toString());
        assertEquals("javascript:window.StockJSBridge['settitle'].callback(JSON.parse('{\\\"err_msg\\\":\\\"settitle:ok\\\"}'));",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void anUnknownCallIsAnsweredAsSuchAndAPageOffTheListGetsNoBridge() throws Exception {
        assertTrue(pageCalls(PAGE, "noSuchCall", ""));
        assertEquals("javascript:window.StockJSBridge['noSuchCall'].callback(JSON.parse('{\\\"err_msg\\\":\\\"system:function_not_exist\\\"}'));",
                shadowOf(web).getLastLoadedUrl());

        String before = shadowOf(web).getLastLoadedUrl();
        assertFalse(pageCalls("https://other.example/x.html", "settitle", "{\"title\":\"Hijack\"}"));
        assertEquals(before, shadowOf(web).getLastLoadedUrl());
        assertFalse("Hijack".equals(((TextView) activity.findViewById(R.id.browser_detail_title)).getText().toString()));
    }

    @Test
    public void callsTheAppCannotCarryOutAreAnsweredAsFailures() throws Exception {
        // a colour given by its name, not as #rrggbb
        assertTrue(pageCalls(PAGE, "setbackgroundcolor", "{\"color\":\"white\"}"));
        assertEquals("javascript:window.StockJSBridge['setbackgroundcolor'].callback(JSON.parse('{\\\"err_msg\\\":\\\"setbackgroundcolor:fail\\\"}'));",
                shadowOf(web).getLastLoadedUrl());

        // share and save calls sent without their params object
        assertTrue(pageCalls(PAGE, "shareTo", "{\"to\":\"wx\",\"type\":\"news\"}"));
        assertEquals("javascript:window.StockJSBridge['shareTo'].callback(JSON.parse('{\\\"err_msg\\\":\\\"shareTo:fail\\\"}'));",
                shadowOf(web).getLastLoadedUrl());
        assertTrue(pageCalls(PAGE, "saveImage", "{\"type\":\"base64\"}"));
        assertEquals("javascript:window.StockJSBridge['saveImage'].callback(JSON.parse('{\\\"err_msg\\\":\\\"saveImage:fail\\\"}'));",
                shadowOf(web).getLastLoadedUrl());
    }
}
