/*
 * Tracks asynchronous requests by an integer tag and routes each request's completion or failure
 * to the delegate stored with it. The single shared instance keeps a map from tag to a unit
 * holding the delegate and the request. Completion and failure callbacks take the tag from the
 * request's reqTag and look up the unit. They then forward the result only for request code 10001,
 * cast to IGetSettingJijinPushDelegate. cancelRequest removes a unit before its callback arrives,
 * so a late callback finds no unit and reaches no delegate.
 */
package com.tencent.portfolio.settings;

import com.tencent.foundation.connection.TPAsyncRequest;

import java.util.HashMap;

public class SettingJijinPushManager implements TPAsyncRequest.TPAsyncRequestCallback {
    private int requestCounter = 0;
    /**
     * Tag to unit. An entry leaves the map on cancel, on failure, or on a completion not served
     * from cache.
     */
    private HashMap<Integer, RequestUnit> requestUnits = new HashMap<>();

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialisation makes that creation happen once.
     */
    private static class SingletonHolder {
        private static SettingJijinPushManager INSTANCE = new SettingJijinPushManager();
    }

    private SettingJijinPushManager() {
    }

    public static SettingJijinPushManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public interface IGetSettingJijinPushDelegate {
        void onSucceeded(Object object);

        void onFailed();
    }

    /**
     * The delegate is stored as Object and cast according to the request code when a callback
     * arrives.
     */
    private class RequestUnit {
        public Object delegate;
        public TPAsyncRequest request;
    }

    /**
     * An unknown tag is a no-op. The unit is removed before the request is stopped, so any
     * callback that still arrives finds nothing to notify.
     */
    public void cancelRequest(int tag) {
        RequestUnit requestUnit = this.requestUnits.remove(Integer.valueOf(tag));
        if (requestUnit != null) {
            if (requestUnit.request != null) {
                requestUnit.request.cancelRequest();
                requestUnit.request.stop_working_thread();
                requestUnit.request = null;
            }
            requestUnit.delegate = null;
        }
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct requestStruct) {
        // reqTag must be an Integer; any other type fails this cast.
        int tag = ((Integer) requestStruct.reqTag).intValue();
        RequestUnit requestUnit = null;
        // A result served from cache keeps the unit registered; any other result removes it.
        if (requestStruct.oriCache) {
            requestUnit = this.requestUnits.get(Integer.valueOf(tag));
        }
        if (!requestStruct.oriCache) {
            RequestUnit registeredUnit = this.requestUnits.get(Integer.valueOf(tag));
            this.requestUnits.remove(Integer.valueOf(tag));
            requestUnit = registeredUnit;
        }
        if (requestUnit != null) {
            // Only code 10001 is dispatched. Any other code returns silently after the lookup, and
            // after the removal if the result was not cached.
            switch (requestStruct.reqHashCode) {
                case 10001:
                    if (requestUnit.delegate != null) {
                        ((IGetSettingJijinPushDelegate) requestUnit.delegate).onSucceeded(requestStruct.reqResultObj);
                    }
                    // Stops the worker thread but keeps the request reference in the unit.
                    if (requestUnit.request != null) {
                        requestUnit.request.stop_working_thread();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct requestStruct) {
        int tag = ((Integer) requestStruct.reqTag).intValue();
        RequestUnit requestUnit = this.requestUnits.get(Integer.valueOf(tag));
        // A failure removes the unit whether or not it came from cache, so no later callback for
        // this tag reaches the delegate.
        this.requestUnits.remove(Integer.valueOf(tag));
        if (requestUnit != null) {
            switch (requestStruct.reqHashCode) {
                case 10001:
                    if (requestUnit.delegate != null) {
                        ((IGetSettingJijinPushDelegate) requestUnit.delegate).onFailed();
                        requestUnit.delegate = null;
                    }
                    requestUnit.request.stop_working_thread();
                    return;
                default:
                    return;
            }
        }
    }
}
