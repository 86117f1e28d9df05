package com.example.funch5module.adapter;

import android.content.Context;

import com.tencent.portfolio.widget.CustomWebView;

/**
 *  作为web与jsbridge的交互接口
 */
public interface H5JsbridgeNative2Jshandler {
    /**
     * 获取节点id
     */
    String getNodeId();


    /**
     * 获取当前上下文
     */
    Context getCurrentContext();


    /**
     * 获取当前的webview
     */
    CustomWebView getCurrentWebview();


    /**
     * 回调给js的结果数据
     * @param callbackName   回调名
     * @param callbackObject 回调数据
     */
    void callbackToWebview(String callbackName, String callbackObject);


    /**
     * 回调给js的结果数据，多个页面时,根据browId返回给对应页面
     * @param callbackName   回调名
     * @param callbackObject 回调数据
     * @param browId         webview
     */
    void callbackToWebview(String callbackName, String callbackObject, String browId);
}
