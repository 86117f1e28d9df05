/*
 * Default adapter that declines every invoke and notify, and forwards native-to-page calls to the
 * handler set in attach. Subclasses override canHandle and handleInvoke, or canHandleNotify and
 * handleNotify, and may use onAttached as a hook once the handler is set. Before attach or after
 * detach, the getters return null and the forwarding methods only log.
 */
package com.example.funcshymodule.bridge;

import android.content.Context;

import org.json.JSONException;

public class JsbridgeBaseAdapter implements JsbridgeNative2Jshandler{

    /**
     * attach sets this and detach clears it. Every forwarding method checks it for null first.
     */
    private JsbridgeNative2Jshandler handler;

    public void attach(JsbridgeNative2Jshandler handler) {
        this.handler = handler;
        // Runs after the handler is stored, so an override can already call getNodeId or
        // getCurrentContext.
        onAttached();
    }

    protected void detach() {
        this.handler = null;
    }


    protected void onAttached() {

    }

    public boolean canHandle(String eventName) {
        return false;
    }

    // JS调原生
    public String handleInvoke(String nodeId, final String eventName, final String params, String callbackId) throws JSONException {
        // JsBridgeManage calls this only after canHandle returns true, which this base class never
        // does.
        return "";
    }

    // 检查是否可以处理（响应）通知
    public boolean canHandleNotify(String eventName) {
        return false;
    }
    // 原生通知JS
    public void handleNotify(final String nodeId, final String eventName, final String params, final String targetId) {

    }

    @Override
    public String getNodeId() {
        if (handler == null) {
            return null;
        }
        return handler.getNodeId();
    }

    @Override
    public Context getCurrentContext() {
        if (handler == null) {
            return null;
        }
        return handler.getCurrentContext();
    }
    // 原生->网页,通过回调js对应函数，得到回调信息
    public void invokeCallbackHandler(String nodeId, String eventName, String param, String callbackId) {
        JsbridgeLog.log("JsbridgeBaseAdapter", "invokeCallbackHandler  nodeID:" + nodeId + " eventName:" + eventName + " param:" + param + " callbackId:" + callbackId);
        if (handler == null) {
            return;
        }
        handler.invokeCallbackHandler(nodeId, eventName, param, callbackId);
    }

    // 订阅事件（js可以订阅原生事件），原生处理事件时通知js
    public void subscribeHandler(String nodeId, String event, String params, String targetId) {
        JsbridgeLog.log("JsbridgeBaseAdapter", "subscribeHandler  nodeID:" + nodeId + " eventName:" + event + " param:" + params + " targetID:" + targetId);
        if (handler == null) {
            return;
        }
        handler.subscribeHandler(nodeId, event, params, targetId);
    }
}
