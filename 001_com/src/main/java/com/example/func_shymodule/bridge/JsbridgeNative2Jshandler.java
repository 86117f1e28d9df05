/*
 * Contract for an object that supplies an Android Context and a node id, and dispatches string
 * events addressed by node id and event name.
 */
package com.example.func_shymodule.bridge;

import android.content.Context;

public interface JsbridgeNative2Jshandler {

    Context getCurrentContext();

    String getNodeId();

    void invokeCallbackHandler(String nodeId, String eventName,
                               String param, String callbackId);

    void subscribeHandler(String nodeId, String eventName,
                          String param, String targetId);

}
