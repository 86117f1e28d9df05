/*
 * A single shared object that sends compare-price HTTP requests for a stock, each on its own
 * worker thread, and hands each answer to the caller's callback. Each request stays in
 * requestUnits under an increasing id until it finishes, fails or is cancelled. Its RequestUnit
 * travels in reqTag, so the two handlers can reach the caller. A request may complete twice, first
 * with an oriCache result and then with a final one.
 */
package com.tencent.portfolio.stockdetails.ah;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.PMIGReport;

import java.util.HashMap;

public class AHComparePriceCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    private static AHComparePriceCallCenter instance = null;
    private HashMap<Integer, RequestUnit> requestUnits = new HashMap<>();
    private int lastRequestId = 0;

    private AHComparePriceCallCenter() {

    }

    public static AHComparePriceCallCenter getInstance() {
        if (null == instance) {
            instance = new AHComparePriceCallCenter();
        }
        return instance;
    }

    /**
     * Returns -1 and sends nothing when either argument is null. Otherwise it returns the new id,
     * counting from 1, which the caller passes to cancelRequest.
     */
    public int requestComparePrice(BaseStockData stockData, boolean forceRefresh, AHComparePriceCallBack callBack) {
        if (stockData == null || callBack == null) return -1;

        TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
        String url = DomainManager.INSTANCE.getHangqingServer() + "/appstock/invest/investment/chargeaph?app=3G&code=" + stockData.mStockCode.toString(12);
        url = PMIGReport.combineUrl(url);
        request.url = url;
        request.needCacheData = true;
        // Marks these requests; both handlers ignore any other value.
        request.reqHashCode = 1000;
        RequestUnit requestUnit = new RequestUnit();
        request.reqTag = requestUnit;
        AHComparePriceRequest httpReq = new AHComparePriceRequest(this);
        httpReq.startHttpThread("AHComparePriceThread_" + stockData.mStockName);
        httpReq.doRequest(request);
        requestUnit.forceRefresh = forceRefresh;
        requestUnit.stockData = stockData;
        requestUnit.request = httpReq;
        requestUnit.callBack = callBack;
        requestUnit.requestId = ++this.lastRequestId;
        this.requestUnits.put(requestUnit.requestId, requestUnit);
        return requestUnit.requestId;
    }

    /**
     * Removing the unit and clearing its callback means a completion that arrives later delivers
     * nothing. An unknown id does nothing.
     */
    public void cancelRequest(int requestId) {
        RequestUnit unit = this.requestUnits.remove(requestId);
        if (unit != null) {
            if (unit.request != null) {
                unit.request.cancelRequest();
                unit.request.stop_working_thread();
                unit.request = null;
            }
            unit.callBack = null;
        }
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct request) {
        // 1000 识别标志
        if (request.reqHashCode == 1000) {
            RequestUnit requestUnit = (RequestUnit) request.reqTag;
            if (requestUnit == null) return;
            // A result with oriCache set is not treated as final: the unit stays registered, the
            // thread keeps running and the callback is kept, so the later result still reaches the
            // caller.
            if (this.requestUnits != null && !request.oriCache) {
                this.requestUnits.remove(requestUnit.requestId);
            }
            // 异步线程结束
            if (requestUnit.request != null) {
                if (!request.oriCache) {
                    requestUnit.request.stop_working_thread();
                }
            }
            AHComparePriceData comparePriceData = (AHComparePriceData) request.reqResultObj;
            if (requestUnit.callBack != null) {
                // Success is delivered only when forceRefresh was asked for or the data is marked
                // available; otherwise the caller gets neither success nor failure for this
                // result.
                if (requestUnit.forceRefresh || comparePriceData.available) {
                    // 股票名称从上下文取得，补充给结果。
                    comparePriceData.stockName = requestUnit.stockData.mStockName;
                    requestUnit.callBack.onComparePriceSuccess(requestUnit.stockData, comparePriceData);
                }
                if (!request.oriCache) {
                    requestUnit.callBack = null;
                }
            }
        }
    }

    /**
     * Unlike completion, a failure always ends the request: the unit is removed, its thread is
     * stopped, and the callback is called once and then cleared.
     */
    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct request) {
        if (request.reqHashCode == 1000) {
            RequestUnit requestUnit = (RequestUnit) request.reqTag;
            if (requestUnit == null) return;
            if (this.requestUnits != null) {
                this.requestUnits.remove(requestUnit.requestId);
            }
            // 异步线程结束
            if (requestUnit.request != null) {
                requestUnit.request.stop_working_thread();
            }

            if (requestUnit.callBack != null) {
                requestUnit.callBack.onComparePriceFailed(request.connectionCode, request.requestCode,
                        requestUnit.stockData);
                requestUnit.callBack = null;
            }
        }
    }

    public interface AHComparePriceCallBack {
        void onComparePriceSuccess(BaseStockData request, AHComparePriceData data);

        void onComparePriceFailed(int connectionCode, int requestCode, BaseStockData request);
    }

    /**
     * Per-request state; request and callBack are cleared on cancel, so the unit can no longer
     * reach the caller.
     */
    private class RequestUnit {
        public BaseStockData stockData = null;
        public TPAsyncRequest request = null;
        public AHComparePriceCallBack callBack = null;
        public int requestId = -1;
        public boolean forceRefresh;
    }
}
