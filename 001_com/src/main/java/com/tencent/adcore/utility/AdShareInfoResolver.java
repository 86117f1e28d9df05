package com.tencent.adcore.utility;

import android.text.TextUtils;

import com.tencent.adcore.data.AdShareInfo;
import com.tencent.adcore.js.AdCoreJsBridge;
import com.tencent.adcore.webview.AdWebViewWrapper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Share info of a landing page, from what the page reported through the js bridge (img_url, title,
 * desc, link), falling back to the page title and address.
 */
public class AdShareInfoResolver {

    public interface UiUpdateListener {
        void onUpdateUI();
    }

    public static AdShareInfo resolve(AdCoreJsBridge bridge, String lastTitle, AdWebViewWrapper webView) {
        if (bridge == null) {
            return null;
        }
        String data = bridge.getShareData();
        if (data == null) {
            // 页面还没有上报分享数据
            return null;
        }
        String logo = "";
        String title = lastTitle;
        String desc = "";
        String url = webView == null ? null : webView.getUrl();
        if (!TextUtils.isEmpty(data.trim())) {
            try {
                JSONObject obj = new JSONObject(data);
                logo = obj.optString("img_url", logo);
                title = obj.optString("title", title);
                desc = obj.optString("desc", desc);
                url = obj.optString("link", url);
            } catch (JSONException e) {
                SLog.w("AdShareInfoResolver", "share data is not json: " + data);
            }
        }
        return new AdShareInfo(logo, title, desc, url);
    }

    /**
     * 页面未给出分享信息时，注入上报分享数据的脚本，之后让界面重新检查分享按钮
     */
    public static void resolveShareInfo(AdShareInfo current, AdCoreJsBridge bridge, AdWebViewWrapper webView,
                                        UiUpdateListener listener) {
        if (current != null || bridge == null) {
            return;
        }
        WebViewUtils.loadJavaScript(webView, bridge.getInjectShareScript());
        if (listener != null) {
            listener.onUpdateUI();
        }
    }
}
