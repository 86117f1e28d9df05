/*
 * Adapts WebView navigation callbacks for an MRAID ad. It keeps mraidHelper.loaded in step with
 * page start and finish, and forwards start, finish, error and URL-override events to the helper's
 * handler together with its web view wrapper. When there is no helper or handler, URL loading is
 * left to WebView.
 */
package com.tencent.adwebview.adapter.client;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.tencent.adcore.js.AdCoreJsBridge;
import com.tencent.adcore.mraid.AdCoreMraidWebViewHelper;
import com.tencent.adcore.service.AdCoreConfig;

public class MraidWebViewClient extends AdCoreJsWebViewClient {
    
    private AdCoreMraidWebViewHelper mraidHelper;
    
    public MraidWebViewClient(AdCoreJsBridge bridge, AdCoreMraidWebViewHelper mraidHelper, boolean isH5RscLoaded) {
        super(bridge);
        this.mraidHelper = mraidHelper;
        // The configured H5 resource map is handed to the inherited setH5Resources only when the
        // caller reports it is not loaded yet.
        if (!isH5RscLoaded) {
            setH5Resources(AdCoreConfig.getInstance().getH5ResourceMap());
        }
        
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (mraidHelper != null) {
            mraidHelper.loaded = false;
            if (mraidHelper.handler != null) {
                mraidHelper.handler.webViewPageStarted(mraidHelper.mAdWebViewWrapper);
            }
        }
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Focusable in touch mode is set on every finish, before the helper is marked loaded and
        // the handler is told.
        view.setFocusableInTouchMode(true);
        if (mraidHelper != null) {
            mraidHelper.loaded = true;
            if (mraidHelper.handler != null) {
                mraidHelper.handler.webViewPageFinished(mraidHelper.mAdWebViewWrapper);
            }
        }
    }
    
    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (mraidHelper != null && mraidHelper.handler != null) {
            mraidHelper.handler.webViewReceivedError(mraidHelper.mAdWebViewWrapper, errorCode, description, failingUrl);
        }
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets WebView load the URL itself. Otherwise the handler's answer
        // decides.
        if (mraidHelper == null || mraidHelper.handler == null) {
            return false;
        }
        return mraidHelper.handler.webViewShouldOverrideUrlLoading(mraidHelper.mAdWebViewWrapper, url);
    }
}
