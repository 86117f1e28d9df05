package com.example.func_shymodule;

public interface ISHYJSBridgeNode {


    /**
     * 回调 js 的 invokeCallbackHandler
     *
     * @param eventName
     * @param targetID
     */
    public void invokeCallbackHandler(String param, String eventName, String param2, String targetID) ;


    /**
     * js 监听事件
     *
     * @param param
     * @param targetID
     * @param eventName
     */
    public void subscribeHandler(String param, String targetID, String param2, String eventName);
}
