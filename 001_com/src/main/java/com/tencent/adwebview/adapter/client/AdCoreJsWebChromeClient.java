/*
 * Bridges page JavaScript to native code through the prompt dialog. Each prompt message goes to
 * the AdCoreJsBridge, and the bridge's reply becomes the prompt's result, so no dialog is shown. A
 * reply whose JSON code is 500 goes instead to the external WebChromeClient, if one was set
 * through setExternClient. Without a bridge, prompts get the default WebChromeClient handling.
 */
package com.tencent.adwebview.adapter.client;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tencent.adcore.js.AdCoreJsBridge;
import com.tencent.adcore.utility.SLog;

import org.json.JSONException;
import org.json.JSONObject;

public class AdCoreJsWebChromeClient extends WebChromeClient {
    
    private AdCoreJsBridge jsBridge;

    public AdCoreJsWebChromeClient(AdCoreJsBridge bridge) {
        this.jsBridge = bridge;
    }
    
    private WebChromeClient externClient;
    
    public void setExternClient(WebChromeClient externClient) {
        this.externClient = externClient;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
            JsPromptResult result) {
        SLog.i("AdJs.AdJsWebChromeClient", "request:" + message);
        if (jsBridge != null) {
            String response = jsBridge.invokeJavascriptInterface(message);
            
            try {
                JSONObject ret = new JSONObject(response);
                int code = ret.optInt("code");
                // Only code 500 is handed on, and only when an external client exists. A reply
                // that is not JSON is logged and still confirmed below.
                if (externClient != null && code == 500) {
                    return externClient.onJsPrompt(view, url, message, defaultValue, result);
                }
            } catch (JSONException e) {
                SLog.e("AdJs.AdJsWebChromeClient", "onJsPrompt, ret json error.", e);
            }
            
            SLog.i("AdJs.AdJsWebChromeClient", "response:" + response);
            result.confirm(response);
            return true;
        } else {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

}
