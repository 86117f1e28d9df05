/*
 * Dispatches JavaScript bridge calls to adapter instances. init creates one instance of each class
 * registered in JsbridgeConfigure, attaches the shared handler and keeps the adapter.
 * invokeHandler and invokeNotifyHandler ask the adapters in registration order and let the first
 * one that accepts the event handle it. destroy detaches and drops them all, so calls before init
 * or after destroy find no adapter.
 */
package com.example.func_shymodule.bridge;

import java.util.ArrayList;
import java.util.List;

public class JsBridgeManage {
    private ArrayList<JsbridgeBaseAdapter> adapters = new ArrayList<>();

    /**
     * Each class needs a public no-argument constructor. A class that fails to construct or attach
     * is printed and skipped, so the rest still load; calling init twice adds a second set of
     * adapters.
     */
    public void init(JsbridgeNative2Jshandler handler) {
        List<Class<? extends JsbridgeBaseAdapter>> componentList = JsbridgeConfigure.INSTANCE.getmComponents();
        for (Class<? extends JsbridgeBaseAdapter> clazz : componentList) {
            try {
                final JsbridgeBaseAdapter jsbridgeApi = clazz.newInstance();
                jsbridgeApi.attach(handler);
                adapters.add(jsbridgeApi);
            } catch (Exception e) {
                System.out.println("JsBridgeManage init cause exception: "+e.toString());
            }
        }

        JsbridgeLog.log("JsBridgeManage","init componentList:"+componentList.toString());
    }

    public void destroy() {

        JsbridgeLog.log("JsBridgeManage", "destroy");

        for (JsbridgeBaseAdapter adapter : adapters) {
            adapter.detach();
        }
        adapters.clear();
    }



    public String invokeHandler(String nodeID, String eventName, String params, String targetID) {
        boolean canHandle = false;
        // Overwritten in both outcomes: by the adapter's result, or by the fail result below.
        String result = JsbridgeConstant.buildResult("success","invalid invoke",null);

        for (JsbridgeBaseAdapter adapter : adapters) {
            if (adapter.canHandle(eventName)) {
                result = adapter.handle(nodeID, eventName, params, targetID);
                canHandle = true;
                break;
            }
        }

        JsbridgeLog.log("JsBridgeManage","invokeHandler"+" eventName:"+eventName+" canHandle:"+canHandle+" result:"+result);

        // E.g. an event no adapter accepts returns status fail with errMsg invalid params.
        if (!canHandle) {
           result = JsbridgeConstant.buildResult("fail","invalid params",null);
        }

        return result;
    }

    /**
     * Returns whether an adapter took the notification; handleNotify returns nothing, so true does
     * not mean handling succeeded.
     */
    public boolean invokeNotifyHandler(String nodeID, String eventName,String params, String targetID) {

        JsbridgeLog.log("JsBridgeManage","invokeNotifyHandler "
                +" nodeID:"+nodeID
                +" eventName:"+eventName
                +" params:"+params
                +" target:"+targetID);

        boolean canHandle = false;

        for (JsbridgeBaseAdapter adapter : adapters) {
            if (adapter.canHandleNotify(eventName)) {
                JsbridgeLog.log("JsBridgeManage","invokeNotifyHandler 处理的adapter:"+adapter);

                canHandle = true;

                adapter.handleNotify(nodeID, eventName, params, targetID);
                break;
            }
        }

        JsbridgeLog.log("JsBridgeManage","invokeNotifyHandler result "
                +" canHandle:"+canHandle);

        return canHandle;
    }
}
