/*
 * Forwards every call to an instance of whichever SHYJSInterfaceBase subclass is stored in the
 * static mShyJSInterfaceWrapper, so the app chooses the implementation at runtime. That static
 * field has to be set before any wrapper is constructed, and the class needs an accessible no-arg
 * constructor. Only the two annotated methods here can be called from script when this wrapper is
 * the registered interface object.
 */
package com.example.funcshymodule;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class SHYJSInterfaceWrapper {

    /**
     * A single process-wide choice, used by every wrapper constructed after it is set.
     */
    public static Class<? extends SHYJSInterfaceBase> mShyJSInterfaceWrapper;
    private SHYJSInterfaceBase mShyJSInterface;


    public SHYJSInterfaceWrapper(String nodeId, Context context,ISHYCommonCallBack commonCallBack) {
        try {
            // If the class is null or cannot be instantiated, the exception is only printed.
            // mShyJSInterface then stays null for the forwarding methods below.
            mShyJSInterface = mShyJSInterfaceWrapper.newInstance();
            mShyJSInterface.mNodeID = nodeId;
            mShyJSInterface.mContext = context;
            mShyJSInterface.mCommonCallBack = commonCallBack;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Script sees this wrapper's annotation. The delegate's method runs on the same thread the web
     * view uses for interface calls.
     */
    @JavascriptInterface
    public void invokeHandler(String handlerName, String callback, String nodeID) {
        mShyJSInterface.invokeHandler(handlerName,callback,nodeID);
    }

    @JavascriptInterface
    public void publishHandler(String handlerName, String callback, String nodeID) {
        mShyJSInterface.publishHandler(handlerName,callback,nodeID);
    }

    public void reset() {
        mShyJSInterface.reset();
    }

    public void setRemoveJsInterface(){
        mShyJSInterface.setRemoveJsInterface();
    }

    public void setPageFrameUrl(String url) {
        mShyJSInterface.setPageFrameUrl(url);
    }

    public void setAppId(String appId) {
        mShyJSInterface.setAppId(appId);
    }

    public void setRouterUrl(String url) {
        mShyJSInterface.setRouterUrl(url);
    }

    public void updateActivityContext(Context context){
        mShyJSInterface.updateActivityContext(context);
    }

    public void updateSHYWebview(SHYWebView SHYWebView) {
        mShyJSInterface.updateSHYWebview(SHYWebView);
    }
}
