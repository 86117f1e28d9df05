/*
 * Routes calls from web pages to a set of adapter objects. The constructor creates one instance of
 * each adapter class registered in H5JsbridgeConfigure, gives each the shared native handler, and
 * keeps them in registration order. dispatchAction hands an event to the first adapter that claims
 * it. Events in the limited list go through a frequency gate first. Any exception the handler
 * throws becomes a fail callback to the page. destroyAdapters releases the adapters and empties
 * the list, so no later event is claimed.
 */
package com.example.funch5module.adapter;

import com.tencent.portfolio.utils.OperationFrequencyManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class H5JsBridgeManage {

    /**
     * The list order decides which adapter wins when more than one claims the same event name.
     */
    private ArrayList<H5JsbridgeBaseAdapter> adapters = new ArrayList<>();

    // 控制事件触发频率
    private OperationFrequencyManager operationFrequencyManager = new OperationFrequencyManager();
    // 限制事件名单
    private final List<String> lowerCaseLimitedEvents = new ArrayList<>();
    /**
     * These names are matched without regard to case, through the lowercased copies built in
     * loadComponents.
     */
    private final String[] limitedEvents = new String[]{
            "openShareView",
            "share"
    };

    public H5JsBridgeManage(H5JsbridgeNative2Jshandler mJsbridgeNative2Jshandler) {
        loadComponents(mJsbridgeNative2Jshandler);
    }

    /**
     * 装载各种处理jsbridge的adapter
     */
    private void loadComponents(H5JsbridgeNative2Jshandler mJsbridgeNative2Jshandler) {

        List<Class<? extends H5JsbridgeBaseAdapter>> componentList = H5JsbridgeConfigure.INSTANCE.getmComponents();

        for (Class component : componentList) {

            try {
                // newInstance needs a public no-argument constructor. A class that fails here is
                // printed and skipped, and the remaining classes still load.
                H5JsbridgeBaseAdapter adapter = (H5JsbridgeBaseAdapter) component.newInstance();
                // Setting the handler also runs the adapter's init hook, so init already sees the
                // handler.
                adapter.setmJsbridgeNative2Jshandler(mJsbridgeNative2Jshandler);
                adapters.add(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 初始化限制事件
        for(String event:limitedEvents){
            // The names are lowercased once here, so isLimitedEvent only has to lowercase the
            // incoming name. For example, "SHARE" matches "share".
            lowerCaseLimitedEvents.add(event.toLowerCase());
        }

        H5JsbridgeLog.debug("H5JsBridgeManage", "init componentList:" + componentList.toString());
    }

    public void destroyAdapters() {
        H5JsbridgeLog.debug("H5JsBridgeManage", "destroy");
        for (H5JsbridgeBaseAdapter adapter : adapters) {
            adapter.destroy();
        }
        // After this, dispatchAction returns false for every event, because no adapter is left to
        // claim it.
        adapters.clear();
    }

    /**
     * 分发事件
     */
    public boolean dispatchAction(final String jsBridgeName, final String eventName, final String jsonParams, final String callbackName) {
        boolean canHandle = false;
        for (final H5JsbridgeBaseAdapter adapter : adapters) {
            // First match only: the break below means later adapters never see an event that an
            // earlier one has claimed.
            if (adapter.canInvokeHandle(eventName)) {
                canHandle = true;
                // For a limited event, the handler runs only if the frequency manager accepts the
                // call. On refusal nothing is invoked and no callback is sent.
                if(isLimitedEvent(eventName)){// 该事件是否需要限制
                    if (operationFrequencyManager != null) {
                        operationFrequencyManager.getOrCreateFrequency(eventName, new OperationFrequencyManager.OperationCallback() {
                            @Override
                            public void onOperationAccepted() {
                                try {
                                    adapter.invokeHandler(jsBridgeName, eventName, jsonParams, callbackName);
                                } catch (Exception e) {
                                    adapter.callbackToWebview(eventName, H5JsbridgeConstant.getFailResult());
                                }
                            }
                            @Override
                            public void onOperationRefused() {

                            }
                        }).tryOperate();
                    }
                }else {
                    try {
                        adapter.invokeHandler(jsBridgeName, eventName, jsonParams, callbackName);
                    } catch (Exception e) {
                        // The fail result is sent with eventName as the callback name, not with
                        // callbackName.
                        adapter.callbackToWebview(eventName, H5JsbridgeConstant.getFailResult());
                    }
                }
                break;
            }
        }
        H5JsbridgeLog.debug("H5JsBridgeManage", "h5事件invokeHandler 事件名:" + eventName + " 能否处理:" + canHandle);
        // True means some adapter claimed the event, even if its handler failed or the call was
        // refused.
        return canHandle;
    }

    /**
     * 该事件是否需要限制
     */
    private boolean isLimitedEvent(String eventName){
        return lowerCaseLimitedEvents.contains(eventName.toLowerCase());
    }
}
