/*
 * Runs at most one status query at a time. queryHGTStatus posts the codes through an
 * HGTQueryRequest on its own worker thread. The completion or failure callback then stops that
 * thread, clears the request and reports once to the caller's callback. The request and callback
 * fields together act as the busy flag, so a new query is accepted only after completion, failure
 * or cancelQuery has cleared both.
 */
package com.tencent.portfolio.stockpage.request;

import com.tencent.appconfig.UrlConfiguration;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.portfolio.common.report.PMIGReport;

import java.util.Hashtable;

public class HGTStatusCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    private static HGTStatusCallCenter instance;

    private HGTQueryRequest queryRequest;
    private HGTStatusCallCenter$GetHGTStatusCallback callback;

    private HGTStatusCallCenter() {

    }

    public static HGTStatusCallCenter getInstance() {
        if (instance == null)
            instance = new HGTStatusCallCenter();
        return instance;
    }

    public int queryHGTStatus(String stockCodes, HGTStatusCallCenter$GetHGTStatusCallback callback) {
        assert callback != null;
        // Returns -1 without starting anything while an earlier request or its callback is still
        // held; 0 means the request was sent.
        if (queryRequest == null && this.callback == null) {
            this.callback = callback;
            TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
            request.url = PMIGReport.combineUrl(UrlConfiguration.g);
            request.reqHashCode = 1;
            request.needCacheData = true;
            request.postNamePair = new Hashtable<>();
            // All codes go in one POST field named code, exactly as the caller joined them.
            request.postNamePair.put("code", stockCodes);
            queryRequest = new HGTQueryRequest(this);
            // This object is passed to the constructor and also set as the delegate, so the
            // outcome arrives in onRequestComplete or onReqeustFailed below.
            queryRequest.setRequestDelegate(this);
            queryRequest.startHttpThread("HGTSyncRequest");
            queryRequest.doRequest(request);
            return 0;
        }
        return -1;
    }

    /**
     * Clears both fields so a later queryHGTStatus is accepted; the pending callback is dropped
     * without being called. Always returns 0.
     */
    public int cancelQuery() {
        if (queryRequest != null) {
            queryRequest.cancelRequest();
            queryRequest.stop_working_thread();
            queryRequest = null;
        }
        if (callback != null)
            callback = null;
        return 0;
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct request) {
        if (queryRequest != null) {
            queryRequest.stop_working_thread();
            queryRequest = null;
        }
        if (callback != null) {
            callback.onResult(0);
            callback = null;
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct request) {
        if (queryRequest != null) {
            queryRequest.stop_working_thread();
            queryRequest = null;
        }
        if (callback != null) {
            // A non-zero connectionCode is reported as -1 and a zero one as -2, so callers can
            // tell the two failure kinds apart.
            if (request.connectionCode != 0) {
                callback.onResult(-1);
            } else {
                callback.onResult(-2);
            }
            callback = null;
        }
    }
}
