/*
 * Two entry points that native code uses to push calls into page script. SHYJSCoreJSEvalute
 * implements both by building StockJSBridge calls.
 */
package com.example.funcshymodule;

public interface ISHYJSBridgeNode {

    void invokeCallbackHandler(String handlerName, String index,String payload,String TJSNodeId);

    void subscribeHandler(String handlerName,String index,String payload,String header);

}
