/*
 * Native-to-page calls, implemented by the handler given to initAdapters. JsbridgeBaseAdapter also
 * implements it and forwards to that handler.
 */
package com.example.funcshymodule.bridge;

import android.content.Context;

public interface JsbridgeNative2Jshandler {

    String getNodeId();
    Context getCurrentContext();

    // 原生->网页,通过回调js对应函数，得到回调信息
    void invokeCallbackHandler(String nodeId, String eventName, String param, String callbackId);

    // 订阅事件（js可以订阅原生事件），原生处理事件时通知js
    void subscribeHandler(String nodeId, String event, String params, String targetId);
}
