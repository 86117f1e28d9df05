/*
 * Checks three parts of the ad web layer. The helper's WebView gets the MRAID client, which marks
 * the helper loaded and passes page-finished to the helper's handler. The client takes the md5
 * value out of a script URL, and the JS bridge runs a vibrate call described by a JSON message.
 */
package com.tencent.adcore.mraid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.adcore.js.AdCoreJsBridge;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.adcore.webview.AdWebViewWrapper;
import com.tencent.adwebview.adapter.client.MraidWebViewClient;

import java.lang.reflect.Proxy;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdCoreMraidWebViewHelperTest {

    @Test
    public void createdWebViewReportsPageFinishedToTheMraidHandler() {
        AdCoreMraidWebViewHelper helper = new AdCoreMraidWebViewHelper();
        // The bridge gets the proxy handler below, so no real handler is needed to build it.
        AdWebViewWrapper wrapper = helper.create(RuntimeEnvironment.getApplication(), false,
                new AdCoreJsBridge("mraid", false, jsHandler(), null), 0);
        WebView webView = (WebView) wrapper.getWebview();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client instanceof MraidWebViewClient);

        AdWebViewWrapper[] finished = new AdWebViewWrapper[1];
        // The handler is assigned after create, so the client must read helper.handler when the
        // event fires, not when the WebView is made.
        helper.handler = new AdCoreMraidWebViewHelper.Handler() {
            public void webViewPageFinished(AdWebViewWrapper view) { finished[0] = view; }
            public void webViewPageStarted(AdWebViewWrapper view) { }
            public void webViewReceivedError(AdWebViewWrapper view, int code, String desc, String url) { }
            public boolean webViewShouldOverrideUrlLoading(AdWebViewWrapper view, String url) { return false; }
        };
        // Robolectric's WebView loads no page, so the test calls the client's callback itself.
        client.onPageFinished(webView, "about:blank");

        assertTrue(helper.loaded);
        assertSame(wrapper, finished[0]);
    }

    @Test
    public void resourceMd5StopsAtTheNextQueryParameter() {
        MraidWebViewClient client = new MraidWebViewClient(
                new AdCoreJsBridge("mraid", false, jsHandler(), null), null, true);

        // In md5=0123abcd&v=2 the value ends at the &, so v=2 does not become part of the md5.
        assertEquals("0123abcd", client.getMd5FromUrl("https://i.gtimg.cn/ad/mraid.js?md5=0123abcd&v=2"));
    }

    @Test
    public void vibrateWithANumberPatternFromThePageIsCalled() throws Exception {
        AdCoreUtils.CONTEXT = RuntimeEnvironment.getApplication();
        AdCoreJsBridge bridge = new AdCoreJsBridge("mraid", false, jsHandler(), null);

        // The message names the method, gives one type per argument and then the arguments; the
        // pattern [200,100] goes in as an array.
        String ret = bridge.invokeJavascriptInterface(
                "{\"method\":\"vibrate\",\"types\":[\"array\"],\"args\":[[200,100]]}");

        // The test takes code 200 in the returned JSON as the call having run.
        assertEquals(200, new JSONObject(ret).getInt("code"));
    }

    /**
     * The proxy implements every Handler method: boolean methods return FALSE, because returning
     * null would fail unboxing into the primitive, and all others return null.
     */
    private static AdCoreJsBridge.Handler jsHandler() {
        return (AdCoreJsBridge.Handler) Proxy.newProxyInstance(AdCoreJsBridge.Handler.class.getClassLoader(),
                new Class<?>[] {AdCoreJsBridge.Handler.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null);
    }
}
