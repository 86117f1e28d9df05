/*
 * Keeps one process-wide registry that maps node ids to ISHYJSBridgeNode objects and routes JS
 * bridge messages to them. Nodes are added with registerNode and dropped with removeNode.
 * invokeCallback and dispatchSubscribe deliver to the node whose id equals the target, while
 * broadcastSubscribe delivers to every registered node. nextId hands out sequential string ids
 * from a shared counter. A message whose target is not registered is dropped without any signal.
 */
package com.example.funcshymodule.utils;

import android.os.Build;
import android.text.TextUtils;

import com.example.funcshymodule.ISHYJSBridgeNode;

import java.util.HashMap;
import java.util.Map;

public class SHYJSBridge {


    private static SHYJSBridge instance;

    private HashMap<String, ISHYJSBridgeNode> nodeMap;

    /**
     * Starts at -1 so the first nextId call returns "0", followed by "1", "2" and so on.
     */
    private int counter = -1;

    private SHYJSBridge() {
        nodeMap = new HashMap<>();
    }

    public synchronized static SHYJSBridge getInstance() {
        if (instance == null) {
            instance = new SHYJSBridge();
        }
        return instance;
    }

    /**
     * JELLY_BEAN_MR1 is API level 17.
     */
    public static boolean isJellyBeanMr1OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }


    public void removeNode(String nodeId) {
        if (nodeMap == null || TextUtils.isEmpty(nodeId)) {
            return;
        }
        nodeMap.remove(nodeId);
    }

    public String nextId() {
        counter++;
        return "" + counter;
    }

    public void registerNode(String nodeid, ISHYJSBridgeNode node) {
        // Registering an id that already exists replaces the earlier node; empty ids and null
        // nodes are ignored.
        if (TextUtils.isEmpty(nodeid) || node == null || nodeMap == null) {
            return;
        }
        nodeMap.put(nodeid, node);
    }


    public void invokeCallback(String target, String webId, String callbackId, String data) {
        // Empty or null data is never delivered.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        if (nodeMap == null) {
            return;
        }
        // Map keys are unique, so at most one node matches the target and receives the callback.
        for (Map.Entry<String, ISHYJSBridgeNode> entry : nodeMap.entrySet()) {
            String nodeid = entry.getKey();
            ISHYJSBridgeNode node = entry.getValue();
            if (TextUtils.isEmpty(nodeid) == false && nodeid.equals(target)
                    && node != null) {
                node.invokeCallbackHandler(target, webId, callbackId, data);
            }
        }
    }

    public void dispatchSubscribe(String target, String name, String comp, String data) {
        //非法数据过滤
        if (TextUtils.isEmpty(data)) {
            return;
        }
        if (nodeMap == null) {
            return;
        }
        for (Map.Entry<String, ISHYJSBridgeNode> entry : nodeMap.entrySet()) {
            String nodeid = entry.getKey();
            ISHYJSBridgeNode node = entry.getValue();
            if (TextUtils.isEmpty(nodeid) == false && nodeid.equals(target)
                    && node != null) {
                node.subscribeHandler(target, name, comp, data);
            }
        }
    }

    /**
     * This sends to every registered node, passing each node's id as the target along with
     * name, comp and data.
     */
    public void broadcastSubscribe(String name, String comp, String data) {
        // Unlike dispatchSubscribe, this method still delivers empty or null data.
        if (nodeMap == null) {
            return;
        }
        for (Map.Entry<String, ISHYJSBridgeNode> entry : nodeMap.entrySet()) {
            String nodeid = entry.getKey();
            ISHYJSBridgeNode node = entry.getValue();
            if (TextUtils.isEmpty(nodeid) == false
                    && node != null) {
                node.subscribeHandler(nodeid, name, comp, data);
            }
        }
    }

}
