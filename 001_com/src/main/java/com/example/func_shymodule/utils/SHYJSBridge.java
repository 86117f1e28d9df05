/*
 * Keeps a process-wide registry of ISHYJSBridgeNode objects keyed by string and routes JavaScript
 * bridge callbacks and subscription events to them. registerNode adds nodes and removeNode removes
 * them. dispatchCallback and dispatchSubscribe deliver only to the node whose key equals the type
 * argument, while dispatchSubscribeAll delivers to every registered node. nextCallbackId hands out
 * increasing ids from one shared counter.
 */
package com.example.func_shymodule.utils;

import android.os.Build;
import android.text.TextUtils;

import com.example.func_shymodule.ISHYJSBridgeNode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SHYJSBridge {
    
    private static SHYJSBridge sInstance;

    private HashMap<String,ISHYJSBridgeNode> nodeMap=new HashMap<>();//type->Node

    /**
     * Starts at -1 so that the first id handed out is "0", then "1", and so on.
     */
    private int callbackIndex=-1;

    private SHYJSBridge() {
    }
    
    public static  synchronized SHYJSBridge getInstance() {
        if(null == sInstance) {
            sInstance = new SHYJSBridge();
        }
        return sInstance;
    }
    
    /**
     * 目前仅在SDK >= 17的情况下进行JS交互
     * 
     * @return 是否支持JS交互
     */
    public static boolean isSdkSupported() {
        // Returns true for API level 17 or above, false below it.
        int sdkVersion = Build.VERSION.SDK_INT;
        if(sdkVersion >= 17) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * An empty id is ignored, and an id that is not registered changes nothing.
     */
    public void removeNode(String pageID){
        if(null == nodeMap || TextUtils.isEmpty(pageID)){
            return;
        }
        nodeMap.remove(pageID);
    }

    public String nextCallbackId(){
        callbackIndex++;
        return callbackIndex+"";
    }

    /**
     * Registering an existing id replaces the node stored under it; an empty id or a null node is
     * ignored.
     */
    public void registerNode(String nodeId,ISHYJSBridgeNode node){
        if(TextUtils.isEmpty(nodeId) || node ==null || nodeMap == null){
            return;
        }

        nodeMap.put(nodeId, node);
    }

    /**
     * @param callbackId 回调ID
     * @param params 调用参数
     */
    public void dispatchCallback(String type,String callbackId,String params, String callbackInstanceId){
        // Without a callbackInstanceId the callback is dropped and no node receives it.
        if(TextUtils.isEmpty(callbackInstanceId) || null == nodeMap){
            return;
        }
        Iterator iter = nodeMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String)entry.getKey();
            ISHYJSBridgeNode value = (ISHYJSBridgeNode)entry.getValue();
            // Map keys are unique, so at most one node, the one keyed by type, receives the
            // callback.
            if(TextUtils.isEmpty(key) || !key.equals(type)|| null == value){
                continue;
            }

            value.invokeCallbackHandler(type,callbackId,params, callbackInstanceId);
        }
    }

    /**
     * @param callbackId 固定0
     * @param params 订阅参数
     * @param callbackInstanceId 页面<webview index>
     */
    public void dispatchSubscribe(String type,String callbackId,String params, String callbackInstanceId){
        if(TextUtils.isEmpty(callbackInstanceId) || null == nodeMap){
            return;
        }
        Iterator iter = nodeMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String)entry.getKey();
            ISHYJSBridgeNode value = (ISHYJSBridgeNode)entry.getValue();
            if(TextUtils.isEmpty(key) || !key.equals(type)|| null == value){
                continue;
            }
            value.subscribeHandler(type,callbackId,params,callbackInstanceId);
        }
    }

    /**
     * Unlike dispatchSubscribe, there is no type filter, and "" is passed as the instance id.
     */
    public void dispatchSubscribeAll(String type,String callbackId,String params){
        if(null == nodeMap){
            return;
        }
        Iterator iter = nodeMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String)entry.getKey();
            ISHYJSBridgeNode value = (ISHYJSBridgeNode)entry.getValue();
            if(TextUtils.isEmpty(key) || null == value){
                continue;
            }
            value.subscribeHandler(type,callbackId,params,"");
        }
    }
    
    
}
