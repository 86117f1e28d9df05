/*
 * Base for bridge adapters. By default it accepts no event, and it forwards node id, context,
 * callbacks and subscriptions to the handler given in attach. Subclasses override canHandle and
 * handle, or canHandleNotify and handleNotify, and answer JavaScript through the inherited
 * methods.
 */
package com.example.func_shymodule.bridge;

import android.content.Context;

public class JsbridgeBaseAdapter implements JsbridgeNative2Jshandler {
    private JsbridgeNative2Jshandler handler;

    /**
     * Stores the handler before calling onAttached, so subclasses can already use it there.
     */
    public void attach(JsbridgeNative2Jshandler handler) {
        this.handler = handler;
        onAttached();
    }

    /**
     * After detach, getCurrentContext returns null and callbacks are dropped; getNodeId and
     * subscribeHandler dereference the handler unchecked, so they require an attached adapter.
     */
    protected void detach() {
        this.handler = null;
    }

    protected void onAttached() {

    }

    public boolean canHandle(String eventName) {
        return false;
    }

    public boolean canHandleNotify(String eventName){
        return false;
    }

    /**
     * The default result is an empty string, not a JSON result.
     */
    public String handle(String nodeID, String eventName, String params, String targetID) {
        return "";
    }
    public void handleNotify(String nodeID, String eventName,String params, String targetID){

    }

    @Override
    public String getNodeId() {
        return handler.getNodeId();
    }

    @Override
    public Context getCurrentContext() {
        if (handler == null){
            return null;
        }
        return handler.getCurrentContext();
    }

    @Override
    public void invokeCallbackHandler(String nodeID, String eventName, String result, String targetID) {

        JsbridgeLog.log("JsbridgeBaseAdapter","invokeCallbackHandler "
                +" nodeID:"+nodeID
                +" eventName:"+eventName
                +" param:"+result
                +" callbackId:"+targetID);

        // Callbacks arriving after detach have no handler and are dropped.
        JsbridgeNative2Jshandler current = this.handler;
        if (current == null) {
            return;
        }
        current.invokeCallbackHandler(nodeID, eventName, result,targetID);
    }

    @Override
    public void subscribeHandler(String nodeID, String eventName, String params, String targetID) {
        JsbridgeLog.log("JsbridgeBaseAdapter","subscribeHandler "
                +" nodeID:"+nodeID
                +" eventName:"+eventName
                +" param:"+params
                +" targetID:"+targetID);
        this.handler.subscribeHandler(nodeID,eventName,params,targetID);
    }


}
