/*
 * Base for objects exposed to page JavaScript; every method body is empty, so subclasses supply
 * behavior for the two script entry points and for the page, app, route and context setters.
 */
package com.example.func_shymodule;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class SHYJSInterfaceBase {
    /**
     * 当前的node id标识 在每一个webview内都会有这个需要做记录 分发
     */
    public String mNodeID;

    public Context mContext;
    public ISHYCommonCallBack mCommonCallBack;

    /**
     * Only methods with this annotation can be called from page script once the object is
     * registered on a WebView.
     */
    @JavascriptInterface
    public void invokeHandler(String eventName, String param, String targetID) {

    }

    @JavascriptInterface
    public void publishHandler(String targetID, String param2, String eventName) {

    }

    public void reset() {

    }

    public void setRemoveJsInterface() {

    }

    public void setPageFrameUrl(String pageFrameUrl) {
    }

    public void setAppId(String appId) {

    }

    public void setRouterUrl(String routerUrl) {

    }

    public void updateActivityContext(Context activity) {

    }

    public void updateSHYWebview(SHYWebView shyWebView) {

    }


}
