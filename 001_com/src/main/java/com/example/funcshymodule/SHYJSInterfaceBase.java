/*
 * Base class for the object that page script calls. It has two @JavascriptInterface entry points
 * plus setup hooks, all of them no-ops here, so a subclass overrides only what it uses.
 * SHYJSInterfaceWrapper creates the configured subclass through its no-arg constructor and then
 * fills in the three public fields.
 */
package com.example.funcshymodule;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class SHYJSInterfaceBase {

    /**
     * These fields are assigned by the wrapper after construction, so they are still null inside a
     * subclass constructor.
     */
    public String mNodeID;
    public Context mContext;
    public ISHYCommonCallBack mCommonCallBack;

    public void reset() {

    }

    public void setRouterUrl(String url) {

    }

    public void setAppId(String appId) {

    }

    public void setPageFrameUrl(String url) {

    }

    public void setRemoveJsInterface(){

    }

    public void updateActivityContext(Context context){

    }

    public void updateSHYWebview(SHYWebView SHYWebView) {

    }

    @JavascriptInterface
    public void invokeHandler(String handlerName, String callback, String nodeID) {

    }

    @JavascriptInterface
    public void publishHandler(String handlerName, String callback, String nodeID) {

    }
}
