/*
 * Base for event adapters: by default it matches no event and handles nothing, and forwards
 * context, webview and callback requests to the handler injected through setHandler.
 */
package com.example.func_h5module.adapter;

import android.content.Context;

import com.tencent.portfolio.widget.CustomWebView;

public class H5JsbridgeBaseAdapter implements H5JsbridgeNative2Jshandler {

    private H5JsbridgeNative2Jshandler handler;


    public void setHandler(H5JsbridgeNative2Jshandler handler) {
        this.handler = handler;
        // Runs after the field is assigned, so a subclass can already use the handler or
        // getCurrentContext inside onHandlerSet.
        onHandlerSet();
    }

    protected  void onHandlerSet(){
    }

    protected  void release(){
        handler=null;
    }

    public boolean canHandle(String eventName){

        return false;
    }

    public void handleEvent(String context ,String eventName,String param,String callback){

    }

    @Override
    public Context getCurrentContext(){
        // Null until setHandler has been called, and again after release clears the handler.
        if(handler==null){
            return null;
        }
        return  handler.getCurrentContext();
    }

    @Override
    public CustomWebView getCurrentWebview(){
        if(handler==null){
            return null;
        }
        return  handler.getCurrentWebview();
    }

    @Override
    public void callbackToWebview(String callbackName, String callbackObject ){
        H5JsbridgeLog.log("H5JsbridgeBaseAdapter",  "callbackName "+ callbackName + " callbackObject:"+ callbackObject );
        handler.callbackToWebview( callbackName,  callbackObject );
    }
}
