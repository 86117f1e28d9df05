package com.example.funch5module.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;

import com.example.funch5module.adapter.H5JsbridgeConfigure;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.appinit.application.InitH5FrameworkTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The H5 module's web view with the JS-bridge adapters the app registers at start
 * (InitH5FrameworkTask): a page's bridge call reaches the app's adapter for it, and the answer
 * goes back to the page's callback through the web view.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebviewTest {

    @After
    public void tearDown() {
        H5JsbridgeConfigure.INSTANCE.clear();
    }

    @Test
    public void pageBridgeCallReachesTheRegisteredAdapterAndIsAnswered() throws Exception {
        BaseAppSetup.attach();
        H5JsbridgeConfigure.INSTANCE.clear();
        new InitH5FrameworkTask().run();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonWebview webview = new CommonWebview(activity);

        WebChromeClient chrome = shadowOf(webview.getSystemWebView()).getWebChromeClient();
        // the platform's prompt result, answering to a receiver as the browser's own does
        List<Object> completed = new ArrayList<>();
        JsPromptResult result = BaseAppSetup.promptResult(completed);
        // the page asks for a trade login code; its callback is named in the prompt's value
        boolean handled = chrome.onJsPrompt(webview.getSystemWebView(), "https://page.example/act/index.html",
                "getCode", "onGetCode", result);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(handled);
        assertEquals(1, completed.size());
        String answer = shadowOf(webview.getSystemWebView()).getLastLoadedUrl();
        // no page host to ask a code for: the adapter answers the failure to the page's callback
        assertEquals("javascript:window.StockJSBridge&&window.StockJSBridge.invokeCallbackHandler("
                + "'onGetCode',{\"err_msg\":\"getCode:fail\",\"err_code\":-1},'');", answer);
        assertEquals(2, H5JsbridgeConfigure.INSTANCE.getmComponents().size());
    }
}
