/*
 * Issues HTTP requests for five currency-pair quotes and routes each outcome back to its caller
 * through one shared instance. requestExchangeRate points a request struct at the quote server,
 * starts a dedicated worker thread on an ExchangeRateRequest, and records a RequestUnit under a
 * fresh id in pendingRequests. The TPAsyncRequest callbacks recover that unit from reqTag,
 * unregister it and stop its thread, then hand parsed data or error codes to the stored callback.
 * cancelRequest does the same teardown early, given the id that requestExchangeRate returned.
 */
package com.tencent.portfolio.stockdetails.exchange;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.report.PMIGReport;

import java.util.HashMap;

public class ExchangeRateCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    private HashMap<Integer, RequestUnit> pendingRequests = new HashMap<>();
    /**
     * Pre-incremented before use, so the first id handed out is 1.
     */
    private int lastRequestId = 0;

    private ExchangeRateCallCenter() {

    }

    public static ExchangeRateCallCenter getInstance() {
        return SingletonHolder.instance;
    }

    public int requestExchangeRate(ExchangeRateCallBack callback) {
        // With no callback there is nobody to notify, so no request or thread is created and -1 is
        // returned.
        if (callback == null) {
            return -1;
        }
        ExchangeRateRequest request = null;
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
            requestStruct.url = PMIGReport.combineUrl(DomainManager.INSTANCE.getQtServer() + "/q=fxUSDCNY,fxUSDHKD,fxHKDCNY,fxCNYHKD,fxGBPUSD");
        requestStruct.needCacheData = true;
        // Both result callbacks ignore any struct whose reqHashCode is not 1000.
        requestStruct.reqHashCode = 1000;

        request = new ExchangeRateRequest(this);
        request.startHttpThread("Exchange_Rate_Thread");
        request.doRequest(requestStruct);

        int requestId = ++lastRequestId;
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.request = request;
        requestUnit.callback = callback;
        requestUnit.requestId = requestId;
        // The unit rides on the struct so the callbacks can find it without a map lookup.
        requestStruct.reqTag = requestUnit;
        pendingRequests.put(requestId, requestUnit);
        return requestId;
    }

    public void cancelRequest(int requestId) {
        // An unknown or already finished id is a no-op.
        RequestUnit unit = pendingRequests.get(requestId);
        if (unit != null) {
            unit.request.cancelRequest();
            unit.request.stop_working_thread();
            pendingRequests.remove(requestId);
        }
    }

    interface ExchangeRateCallBack {
        void onExchangeRateLoaded(ExchangeRateListData exchangeRateListData);
        void onExchangeRateFailed(int errorCode, int requestCode);
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct requestStruct) {
        if (requestStruct.reqHashCode == 1000) {
            RequestUnit requestUnit = (RequestUnit) requestStruct.reqTag;
            if (requestUnit != null) {
                // A result served from cache (oriCache) is delivered but leaves the unit
                // registered, its thread running and its callback set, so the later network result
                // can reach the caller too; only a non-cached result ends the request.
                if (pendingRequests != null && !requestStruct.oriCache) {
                    pendingRequests.remove(requestUnit.requestId);
                }
                if (requestUnit.request != null && !requestStruct.oriCache) {
                    requestUnit.request.stop_working_thread();
                }

                ExchangeRateListData exchangeRateListData = (ExchangeRateListData) requestStruct.reqResultObj;
                if (requestUnit.callback != null) {
                    requestUnit.callback.onExchangeRateLoaded(exchangeRateListData);
                    if (!requestStruct.oriCache) {
                        requestUnit.callback = null;
                    }
                }
            }
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct requestStruct) {
        if (requestStruct.reqHashCode == 1000) {
            // Failure always ends the request: unregister, stop the thread, notify once and drop
            // the callback.
            RequestUnit requestUnit = (RequestUnit) requestStruct.reqTag;
            if (requestUnit != null) {
                if (pendingRequests != null) {
                    pendingRequests.remove(requestUnit.requestId);
                }
                if (requestUnit.request != null) {
                    requestUnit.request.stop_working_thread();
                }

                if (requestUnit.callback != null) {
                    requestUnit.callback.onExchangeRateFailed(requestStruct.connectionCode, requestStruct.requestCode);
                    requestUnit.callback = null;
                }
            }
        }
    }

    private class RequestUnit {
        public TPAsyncRequest request = null;
        public ExchangeRateCallBack callback = null;
        int requestId = -1;
    }

    private static class SingletonHolder {
        private static ExchangeRateCallCenter instance = new ExchangeRateCallCenter();
    }
}
