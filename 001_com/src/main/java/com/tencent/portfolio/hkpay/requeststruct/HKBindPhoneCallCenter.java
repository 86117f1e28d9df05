/*
 * Sends the bound-phone query and routes its asynchronous result back to the caller's delegate.
 * One shared instance keeps a map from request ids to units that pair each request with its
 * delegate. sendRequest registers a unit and returns its id, and the completion, failure and
 * cancel paths look that id up, drop the entry and stop the request's worker thread. The map is a
 * plain HashMap with no locking around it.
 */
package com.tencent.portfolio.hkpay.requeststruct;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.hkpay.PayConstants;

import java.util.HashMap;

public class HKBindPhoneCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    private HashMap<Integer, RequestUnit> requests;
    /**
     * Ids start at 0 and grow by one with each send.
     */
    private int requestCounter = 0;

    /**
     * The holder class creates the instance once, when getInstance first touches it, following
     * Java class initialization rules.
     */
    private static class SingletonHolder {
        private static HKBindPhoneCallCenter instance = new HKBindPhoneCallCenter();
    }

    private HKBindPhoneCallCenter() {
        requests = new HashMap<Integer, RequestUnit>();
    }

    public static HKBindPhoneCallCenter getInstance() {
        return SingletonHolder.instance;
    }

    private int nextRequestId(){
        int reqId = requestCounter;
        requestCounter++;
        return reqId;
    }

    /**
     * An unknown or already finished id is ignored; otherwise the request is cancelled, its thread
     * is stopped and both references are cleared, and later callbacks for this id find no entry.
     */
    public void cancelRequest(int reqId) {
        RequestUnit requestUnit = requests.get(reqId);
        requests.remove(reqId);
        if (requestUnit != null) {
            requestUnit.request.cancelRequest();
            requestUnit.request.stop_working_thread();
            requestUnit.request = null;
            requestUnit.delegate = null;
        }
    }

    public interface IGetBindPhoneDelegate {
        void onSuccess(Object obj);

        void onFailed(int connCode, int reqCode, boolean oriCache);
    }

    private class RequestUnit {
        public TPAsyncRequest request = null;
        public Object delegate = null;
    }

    /**
     * Returns -1 without sending anything when delegate is null; otherwise it returns the id that
     * cancelRequest accepts.
     */
    public int sendRequest(IGetBindPhoneDelegate delegate) {
        if (delegate == null)
            return -1;

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = delegate;

        final String url = DomainManager.INSTANCE.getHSLevel2DataServer() + PayConstants.rightPath;
        final int reqId = nextRequestId();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        reqStruct.url = url;
        // 10001 marks this request kind; both callbacks act only on structs that carry it.
        reqStruct.reqHashCode = 10001;
        // The id comes back in reqTag, and the callbacks cast it to Integer to find the unit.
        reqStruct.reqTag = reqId;
        reqStruct.needCacheData = false;
        reqStruct.url = PMIGReport.combineUrl(reqStruct.url);

        GetBindPhoneRequest request = new GetBindPhoneRequest(this);
        request.startHttpThread("GetBindPhoneRequest");
        request.doRequest(reqStruct);
        requestUnit.request = request;

        // Stored under its id so the callbacks and cancelRequest can find it.
        requests.put(reqId, requestUnit);
        return reqId;
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct reqStruct) {
        int reqId = (Integer) reqStruct.reqTag;
        RequestUnit requestUnit;
        // A cached result leaves the entry in place so later callbacks for the same id still find
        // it; any other result removes it.
        if (reqStruct.oriCache)
            requestUnit = requests.get(reqId);
        else {
            requestUnit = requests.get(reqId);
            requests.remove(reqId);
        }
        if (requestUnit == null)
            return;
        if (reqStruct.reqHashCode == 10001) {
            if (requestUnit.delegate != null)
                ((IGetBindPhoneDelegate)requestUnit.delegate).onSuccess(reqStruct.reqResultObj);
            // The worker thread is stopped after the delegate runs, even for a cached result whose
            // entry is kept.
            requestUnit.request.stop_working_thread();
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct reqStruct) {
        int reqId = (Integer) reqStruct.reqTag;
        RequestUnit requestUnit = requests.get(reqId);
        requests.remove(reqId);
        if (requestUnit == null)
            return;
        if (reqStruct.reqHashCode == 10001) {
            if (requestUnit.delegate != null) {
                ((IGetBindPhoneDelegate) requestUnit.delegate).onFailed(reqStruct.connectionCode, reqStruct.requestCode, reqStruct.oriCache);
                // Clearing the delegate stops it from being called again through this unit.
                requestUnit.delegate = null;
            }
            requestUnit.request.stop_working_thread();
        }
    }
}
