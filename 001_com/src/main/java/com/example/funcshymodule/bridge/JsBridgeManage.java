/*
 * Routes calls from web pages to native adapters, and native notifications back to pages.
 * initAdapters creates one adapter for each class registered in JsbridgeConfigure and attaches
 * each one to the given handler. Until initAdapters runs, invokeHandler answers fail and
 * invokeNotifyHandler returns false. Both invoke methods stop at the first adapter, in
 * registration order, that accepts the event name. Names on the limited list go through the
 * OperationFrequencyManager before their adapter runs. destroy detaches and drops the adapters, so
 * later calls find nothing to handle.
 */
package com.example.funcshymodule.bridge;

import com.tencent.portfolio.utils.OperationFrequencyManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JsBridgeManage {

    // 原生->网页 适配器
    private ArrayList<JsbridgeBaseAdapter> adapters = new ArrayList<JsbridgeBaseAdapter>();

    private OperationFrequencyManager frequencyManager = new OperationFrequencyManager();
    /**
     * Holds lower-cased names so the lookup ignores case. For example, "openShareView" is stored
     * as "openshareview", so a page call named "OpenShareView" also matches.
     */
    private final List<String> frequencyLimitedEvents = new ArrayList<String>();
    // 需要频率限制的js接口
    private final String[] defaultEvents = {"openShareView", "share", "openFontSizeSettingDialog"};

    public void initAdapters(JsbridgeNative2Jshandler nativeToJSHandler) {
        // This is the live list from the singleton configuration. Classes added after this call
        // produce no adapter until initAdapters runs again.
        List<Class<? extends JsbridgeBaseAdapter>> list = JsbridgeConfigure.
                INSTANCE.getmComponents();

        JsbridgeBaseAdapter adapter = null;
        for (Class<? extends JsbridgeBaseAdapter> componentCls : list) {
            try {
                // newInstance needs an accessible no-argument constructor. A class that fails
                // here, or in attach, is logged and skipped, and the remaining classes still load.
                adapter = componentCls.newInstance();
                adapter.attach(nativeToJSHandler);
                adapters.add(adapter);
            } catch (Exception e) {
                System.out.println("JsBridgeManage init cause exception: " + e.toString());
            }
        }
        for (String event : defaultEvents) {
            frequencyLimitedEvents.add(event.toLowerCase());
        }

        JsbridgeLog.log("JsBridgeManage", "init componentList:" + list.toString());
    }

    public void destroy() {
        JsbridgeLog.log("JsBridgeManage", "destroy");
        for (JsbridgeBaseAdapter adapter : adapters) {
            adapter.detach();
        }
        adapters.clear();
    }

    /**
     * 同步方式，执行js调用过来的接口
     * @param nodeId webview浏览节点id
     * @param eventName 需要执行的接口名称
     * @param params 接口参数（json字符）
     * @param callbackId 调用id，可以通过原生->网页调用地方式，返回原生接口的执行结果
     * @return 接口执行结果（json字符）
     */
    public String invokeHandler(String nodeId, final String eventName, final String params, final String callbackId) {
        boolean canHandle = false;
        // A one-element array lets the anonymous callback assign the result, since captured locals
        // must be effectively final. It starts as the success result, and the refused callback
        // leaves that value in place.
        final String[] result = {JsbridgeConstant.successResult()};

        for (final JsbridgeBaseAdapter adapter : adapters) {
            canHandle = adapter.canHandle(eventName);
            if (canHandle) {
                // 判断是否需要频率限制
                if (isFrequencyLimited(eventName)) {
                    if (frequencyManager != null) {
                        // The adapter runs only from onOperationAccepted, and a thrown exception
                        // there becomes the fail result.
                        frequencyManager.getOrCreateFrequency(eventName, new OperationFrequencyManager.OperationCallback() {
                            @Override
                            public void onOperationAccepted() {
                                try {
                                    result[0] = adapter.handleInvoke(nodeId, eventName, params, callbackId);
                                } catch (Exception e) {
                                    result[0] = JsbridgeConstant.failResult();
                                }
                            }
                            @Override
                            public void onOperationRefused() {
                                // 超过调用频率限制
                            }
                        }).tryOperate();
                    }
                } else {
                    try {
                        result[0] = adapter.handleInvoke(nodeId, eventName, params, callbackId);
                    } catch (Exception e) {
                        result[0] = JsbridgeConstant.failResult();
                    }
                }
                // Only the first accepting adapter handles the event, so canHandle is true after
                // the loop exactly when such an adapter was found.
                break;
            }
        }
        JsbridgeLog.log("JsBridgeManage", "invokeHandler eventName:" + eventName + " canHandle:" + canHandle +
                " result:" + result[0]);
        if (!canHandle) {
            // Overwrites the initial success value, so an event name no adapter accepts reports
            // status "fail" with errMsg "invalid params".
            result[0] = JsbridgeConstant.buildResult("fail", "invalid params", null);
        }
        return result[0];
    }

    /**
     * 设置用户某种事件时，通知js
     * @param nodeId webview浏览节点id
     * @param eventName 事件名
     * @param params 参数json字符
     * @param targetId 接收方标识
     * @return 有适配器处理返回true，否则返回false
     */
    public boolean invokeNotifyHandler(String nodeId, String eventName, String params, String targetId) {
        JsbridgeLog.log("JsBridgeManage", "invokeNotifyHandler  nodeID:" + nodeId +
                " eventName:" + eventName + " params:" + params + " target:" + targetId);
        boolean canHandle = false;
        for (JsbridgeBaseAdapter adapter : adapters) {
            canHandle = adapter.canHandleNotify(eventName);
            if (canHandle) {
                JsbridgeLog.log("JsBridgeManage", "invokeNotifyHandler 处理的adapter:" + adapter);
                adapter.handleNotify(nodeId, eventName, params, targetId);
                break;
            }
        }
        JsbridgeLog.log("JsBridgeManage", "invokeNotifyHandler result " + " canHandle:" + canHandle);
        return canHandle;
    }

    // 是否是需要频率限制的event
    private boolean isFrequencyLimited(String eventName) {
        // Both sides are lower-cased, so the match ignores case.
        return frequencyLimitedEvents.contains(eventName.toLowerCase());
    }
}
