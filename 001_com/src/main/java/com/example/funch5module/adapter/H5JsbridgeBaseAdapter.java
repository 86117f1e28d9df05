/*
 * Default adapter that claims no event and forwards the native-handler interface to the handler
 * the manager injects. Subclasses override canInvokeHandle and invokeHandler, and may use init and
 * destroy as lifecycle hooks. Once destroy clears the handler, the context and webview accessors
 * return null and callbacks are dropped.
 */
package com.example.funch5module.adapter;

import android.content.Context;

import com.tencent.portfolio.widget.CustomWebView;

public class H5JsbridgeBaseAdapter implements H5JsbridgeNative2Jshandler {

    public static final String TAG = "H5JsbridgeBaseAdapter";
    /**
     * Set through setmJsbridgeNative2Jshandler and cleared to null by destroy.
     */
    protected H5JsbridgeNative2Jshandler mJsbridgeNative2Jshandler;

    public H5JsbridgeBaseAdapter(){

    }

    protected void init(){

    }

    protected void destroy(){
        mJsbridgeNative2Jshandler = null;
    }

    /**
     * The handler is stored before init runs, so an overriding init can use it. The manager calls
     * this right after it creates the adapter.
     */
    public void setmJsbridgeNative2Jshandler(H5JsbridgeNative2Jshandler handler){
        this.mJsbridgeNative2Jshandler = handler;
        init();
    }

    @Override
    public String getNodeId() {
        // Requires a handler to be set; this accessor has no null check, unlike the others.
        return mJsbridgeNative2Jshandler.getNodeId();
    }

    @Override
    public Context getCurrentContext() {
        if(mJsbridgeNative2Jshandler == null){
            return null;
        }
        return mJsbridgeNative2Jshandler.getCurrentContext();
    }

    @Override
    public CustomWebView getCurrentWebview() {
        if(mJsbridgeNative2Jshandler == null){
            return null;
        }
        return mJsbridgeNative2Jshandler.getCurrentWebview();
    }

    @Override
    public void callbackToWebview(String callbackName, String callbackObject) {
        // Uses an empty browId, so no particular page is targeted.
        callbackToWebview(callbackName,callbackObject, "");
    }

    @Override
    public void callbackToWebview(String callbackName, String callbackObject, String browId) {
        H5JsbridgeLog.debug(TAG, "callbackName " + callbackName + " callbackObject:" + callbackObject);
        if (mJsbridgeNative2Jshandler != null) {
            mJsbridgeNative2Jshandler.callbackToWebview(callbackName, callbackObject, browId);
        }
    }

    /**
     * 调用处理
     * @param jsBridgeName js bridge名称
     * @param eventName  事件名称
     * @param jsonParams  请求参数
     * @param callbackName  回调名称
     */
    public void invokeHandler(String jsBridgeName, String eventName, String jsonParams, String callbackName) {

    }

    /**
     * 判断能否处理事件
     */
    public boolean canInvokeHandle(String eventName){
        // The base returns false, so a plain base instance never claims an event in
        // dispatchAction.
        return false;
    }

}
