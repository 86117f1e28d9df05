/*
 * Singleton that sends level-two quote requests over HTTP and routes each response back to the
 * delegate that asked for it. requestStockData builds a URL and starts an
 * HSLevelTwoStockDataRequest with this object as its callback. It then files a RequestUnit under a
 * sequential tag in pendingRequests. onRequestComplete and onReqeustFailed look the unit up by
 * that tag, call the delegate and stop the request's worker thread, while cancelRequest removes
 * the unit early and clears its delegate so a late response is dropped.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail.level2http;

import android.util.SparseArray;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.PMIGReport;

public class HSLevelTwoDataCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    private final int hashCodeKey = 573898758;
    private int requestSeq = 0;
    /**
     * Maps each request tag to its request and delegate; an entry is removed on cancel or on a
     * result not flagged oriCache.
     */
    private SparseArray<RequestUnit> pendingRequests = new SparseArray<>();

    /**
     * Tags start at 0 and rise by one per call, so a tag handed out here is non-negative.
     */
    private int nextRequestTag() {
        int i = this.requestSeq;
        this.requestSeq = i + 1;
        return i;
    }

    public interface HSLevelTwoDataRequestDelegate {
        void onComplete(Object obj);

        void onFailed(int i, int i2);
    }

    private static class SingletonHolder {
        private static HSLevelTwoDataCallCenter instance = new HSLevelTwoDataCallCenter();

        private SingletonHolder() {
        }
    }

    private HSLevelTwoDataCallCenter() {
    }

    public static HSLevelTwoDataCallCenter getInstance() {
        return SingletonHolder.instance;
    }

    public int requestStockData(String stockcodes, BaseStockData stockData, HSLevelTwoDataRequestDelegate delegate) {
        // A null or one-character code string, such as "a", returns -1 without sending anything;
        // cancelRequest ignores that tag because it is negative.
        if (stockcodes == null || stockcodes.length() < 2) {
            return -1;
        }
        String urlFormat = DomainManager.INSTANCE.getHSLevel2DataServer() + "/cgi/cgi-bin/level2/hs/getQuote?codes=%s";
        String url = String.format(urlFormat, stockcodes);
        int requestTag = nextRequestTag();
        TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
        struct.url = PMIGReport.combineUrl(url);
        // onRequestComplete and onReqeustFailed notify the delegate only when the result carries
        // this same value.
        struct.reqHashCode = 573898758;
        struct.reqTag = requestTag;
        HSLevelTwoStockDataRequest request = new HSLevelTwoStockDataRequest(this);
        // The stock data must be set before doRequest, because the parser returns null without it.
        request.setStockData(stockData);
        request.startHttpThread("hs_level_two_stock_data_request");
        request.doRequest(prepareStruct(struct));
        RequestUnit unit = new RequestUnit();
        unit.delegate = delegate;
        unit.request = request;
        this.pendingRequests.put(requestTag, unit);
        return requestTag;
    }

    public void cancelRequest(int tag) {
        if (this.pendingRequests != null && tag >= 0) {
            RequestUnit unit = this.pendingRequests.get(tag);
            this.pendingRequests.remove(tag);
            if (unit != null) {
                unit.request.cancelRequest();
                unit.request.stop_working_thread();
                unit.delegate = null;
            }
        }
    }

    @Override // com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct requestStruce) {
        if (requestStruce == null) {
            return;
        }
        int tag = ((Integer) requestStruce.reqTag).intValue();
        RequestUnit requestUnit = null;
        // A result flagged oriCache leaves the unit in place, so a later non-cached result for the
        // same tag still reaches the delegate; only that later result removes the entry and stops
        // the thread.
        if (!requestStruce.oriCache) {
            requestUnit = this.pendingRequests.get(tag);
            this.pendingRequests.remove(tag);
        } else {
            requestUnit = this.pendingRequests.get(tag);
        }
        // A cancelled tag has no entry or has a cleared delegate, so its result is dropped here.
        if (requestUnit == null || requestUnit.delegate == null) {
            return;
        }
        if (requestStruce.reqHashCode == 573898758) {
            HSLevelTwoDataRequestDelegate delegate = (HSLevelTwoDataRequestDelegate) requestUnit.delegate;
            delegate.onComplete(requestStruce.reqResultObj);
        }
        if (!requestStruce.oriCache) {
            if (requestUnit.request != null) {
                requestUnit.request.stop_working_thread();
                requestUnit.request = null;
            }
            requestUnit.delegate = null;
        }
    }

    @Override // com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct requestStruce) {
        if (requestStruce == null) {
            return;
        }
        int tag = ((Integer) requestStruce.reqTag).intValue();
        RequestUnit requestUnit = null;
        if (!requestStruce.oriCache) {
            requestUnit = this.pendingRequests.get(tag);
            this.pendingRequests.remove(tag);
        } else {
            requestUnit = this.pendingRequests.get(tag);
        }
        if (requestUnit == null || requestUnit.delegate == null) {
            return;
        }
        if (requestStruce.reqHashCode == 573898758) {
            HSLevelTwoDataRequestDelegate delegate = (HSLevelTwoDataRequestDelegate) requestUnit.delegate;
            delegate.onFailed(requestStruce.connectionCode, requestStruce.requestCode);
            // Clearing the delegate means any further result for a cached tag that is still
            // registered is ignored.
            requestUnit.delegate = null;
        }
        if (requestUnit.request != null) {
            requestUnit.request.stop_working_thread();
            requestUnit.request = null;
        }
    }

    private TPAsyncRequest.AsyncRequestStruct prepareStruct(TPAsyncRequest.AsyncRequestStruct requestStruct) {
        return requestStruct;
    }

    private class RequestUnit {
        public TPAsyncRequest request = null;
        public Object delegate = null;

        private RequestUnit() {
        }
    }
}
