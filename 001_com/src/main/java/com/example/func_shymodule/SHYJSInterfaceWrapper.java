/*
 * Gives the page a fixed object with two JavaScript-callable methods and forwards everything to a
 * SHYJSInterfaceBase subclass that is chosen at runtime. The subclass is named by the static
 * mShyJSInterfaceWrapper, which must be set before any wrapper is built. The constructor creates
 * it by reflection and fills in node ID, context and callback; every other method forwards to that
 * instance unchanged.
 */
package com.example.func_shymodule;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class SHYJSInterfaceWrapper {
    /**
     * Shared by all wrappers; newInstance needs this class to have an accessible no-argument
     * constructor.
     */
    public static Class<? extends SHYJSInterfaceBase> mShyJSInterfaceWrapper;

    private SHYJSInterfaceBase mShyJSInterface;

    public SHYJSInterfaceWrapper(String nodeID, Context context, ISHYCommonCallBack commonCallBack) {
        try {
            mShyJSInterface = mShyJSInterfaceWrapper.newInstance();
            mShyJSInterface.mNodeID = nodeID;
            mShyJSInterface.mContext = context;
            mShyJSInterface.mCommonCallBack = commonCallBack;
        } catch (Exception e) {
            // Any reflection failure is only printed, and mShyJSInterface stays null.
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void invokeHandler(String methodName, String param, String cbID) {
        mShyJSInterface.invokeHandler(methodName, param, cbID);
    }

    @JavascriptInterface
    public void publishHandler(String methodName, String param, String cbID) {
        mShyJSInterface.publishHandler(methodName, param, cbID);
    }

    public void reset() {
        mShyJSInterface.reset();
    }

    public void setRemoveJsInterface() {
        mShyJSInterface.setRemoveJsInterface();
    }

    public void setPageFrameUrl(String oldPageFrameUrl) {
        mShyJSInterface.setPageFrameUrl(oldPageFrameUrl);
    }
    public void setAppId(String newAppId) {
        mShyJSInterface.setAppId(newAppId);
    }
    public void setRouterUrl(String newRouterUrl)
    {
        mShyJSInterface.setRouterUrl(newRouterUrl);
    }
    public void updateActivityContext(Context context) {
        mShyJSInterface.updateActivityContext(context);
    }

    public void updateSHYWebview(SHYWebView shyWebview){
        mShyJSInterface.updateSHYWebview(shyWebview);
    }

}
