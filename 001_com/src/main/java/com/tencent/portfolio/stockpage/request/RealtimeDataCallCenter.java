/*
 * Issues realtime quote requests over HTTP and routes each asynchronous result back to the
 * delegate that asked for it. requestRealtimeData builds a URL from the quote server and the stock
 * code, starts a RealtimeDataHSRequest whose callback is this shared instance, and stores a
 * RequestUnit in pendingRequests under a new sequence number. The same number travels with the
 * request as its reqTag. When the request completes or fails, the callback uses the tag to take
 * the unit out of the map under the lock, notifies the delegate and stops the request's worker
 * thread. cancelRequest removes a unit the same way, so a callback that arrives later finds no
 * entry and does nothing.
 */
package com.tencent.portfolio.stockpage.request;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.transaction.utils.TransactionUrlWrapper;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

public class RealtimeDataCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    private static RealtimeDataCallCenter instance = null;
    /**
     * Held only around the get, remove and put on pendingRequests, so delegate calls and thread
     * shutdown run without it.
     */
    public ReentrantLock lock = new ReentrantLock();
    /**
     * Keyed by the sequence number handed to callers; an entry lives from registration until
     * completion, failure or cancelRequest removes it.
     */
    private HashMap<Integer, RequestUnit> pendingRequests = new HashMap<>();
    /**
     * Starts at 0, so a started request gets an ID of 0, 1, 2 and so on, which callers can tell
     * apart from the -1 failure return.
     */
    private int requestSeq = 0;

    public interface GetRealtimeDataDelegate {
        void onGetRealtimeDataComplete(int reqeustCode, Object result, boolean isCache, long resultTime);

        void onGetRealtimeDataFailed(BaseStockData baseStockData, int connectionCode, int requestCode, boolean isCache);
    }

    /**
     * Bundles what a callback needs to answer one request: the stock it was for, the request to
     * stop, and the delegate to notify.
     */
    private class RequestUnit {
        public BaseStockData stockData = null;
        public TPAsyncRequest request = null;
        public GetRealtimeDataDelegate delegate = null;

        private RequestUnit() {
        }
    }

    /**
     * Creates the single instance on first use; every later call returns that same object.
     */
    public static RealtimeDataCallCenter getInstance() {
        if (instance == null) {
            instance = new RealtimeDataCallCenter();
        }
        return instance;
    }

    /**
     * Returns the current value and then advances it, so the first call yields 0 and the second
     * yields 1.
     */
    private int nextRequestSeq() {
        int n = this.requestSeq;
        this.requestSeq = n + 1;
        return n;
    }

    private RealtimeDataCallCenter() {
    }

    /**
     * The unit is taken out of the map before the request is cancelled, so a callback that runs
     * afterwards finds nothing and delivers nothing. An unknown or already finished seq does
     * nothing.
     */
    public void cancelRequest(int seq) {
        this.lock.lock();
        RequestUnit unit = this.pendingRequests.get(Integer.valueOf(seq));
        this.pendingRequests.remove(Integer.valueOf(seq));
        this.lock.unlock();
        if (unit != null) {
            unit.request.cancelRequest();
            unit.request.stop_working_thread();
            unit.request = null;
            unit.delegate = null;
        }
    }

    /**
     * Defaults needCheckLogin to true, so a caller who is not logged in gets -1 and no request is
     * sent.
     */
    public int requestRealtimeData(BaseStockData baseData, GetRealtimeDataDelegate delegate) {
        return requestRealtimeData(baseData, delegate, true);
    }

    /**
     * Returns -1 and sends nothing when the delegate or baseData is null, or when a login check is
     * asked for and the login component reports that the user is not logged in. Otherwise it
     * returns the ID that the callbacks report under and that cancelRequest accepts.
     */
    public int requestRealtimeData(BaseStockData baseData, GetRealtimeDataDelegate delegate, Boolean needCheckLogin) {
        int requestID = -1;
        if (delegate == null || baseData == null || (needCheckLogin.booleanValue() && !((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn())) {
            return -1;
        }
        RequestUnit unit = new RequestUnit();
        unit.stockData = baseData;
        unit.delegate = delegate;
        // The URL is the quote server, then "/q=", then the stock code from toString(7). It then
        // passes through the transaction URL wrapper and the report wrapper. Locale.US keeps the
        // formatting independent of the device locale.
        String str = TransactionUrlWrapper.combineTransactionUrl(String.format(Locale.US, DomainManager.INSTANCE.getQtServer() + "/q=%s", new Object[]{baseData.mStockCode.toString(7)}).toString());
        String urlStr = PMIGReport.combineUrl(str);
        requestID = nextRequestSeq();
        TPAsyncRequest.AsyncRequestStruct asyncStruct = new TPAsyncRequest.AsyncRequestStruct();
        asyncStruct.url = urlStr;
        // Both callbacks switch on this code; a request carrying any code they do not list is
        // dropped without notifying the delegate.
        asyncStruct.reqHashCode = 573988916;
        asyncStruct.header = TransactionUrlWrapper.combineTransactionHeader();
        // The tag is the only link from a callback back to its RequestUnit.
        asyncStruct.reqTag = Integer.valueOf(requestID);
        RealtimeDataHSRequest realtimeRq = new RealtimeDataHSRequest(this);
        realtimeRq.setStockData(baseData);
        // The worker thread is started before doRequest hands the request to it.
        realtimeRq.startHttpThread("executeGetHSRealtimeData");
        realtimeRq.doRequest(asyncStruct);
        unit.request = realtimeRq;
        // Stores the unit under its ID so the callbacks can find it by the tag.
        this.lock.lock();
        this.pendingRequests.put(Integer.valueOf(requestID), unit);
        this.lock.unlock();
        return requestID;
    }

    /**
     * Removes the unit by reqTag, so each request reaches its delegate at most once. For the
     * listed codes it passes that code, the parsed result, the cache flag and the result time to
     * the delegate, then stops the request's thread. A tag with no pending unit, for example after
     * cancelRequest, is ignored.
     */
    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct asyncReq) {
        int uniqueID = ((Integer) asyncReq.reqTag).intValue();
        this.lock.lock();
        RequestUnit unit = this.pendingRequests.get(Integer.valueOf(uniqueID));
        this.pendingRequests.remove(Integer.valueOf(uniqueID));
        this.lock.unlock();
        if (unit != null) {
            switch (asyncReq.reqHashCode) {
                case 573988916:
                    if (!(unit == null || unit.delegate == null)) {
                        unit.delegate.onGetRealtimeDataComplete(573988916, asyncReq.reqResultObj, asyncReq.oriCache, asyncReq.reqResultTime);
                    }
                    unit.request.stop_working_thread();
                    return;
                case 573988917:
                    if (!(unit == null || unit.delegate == null)) {
                        unit.delegate.onGetRealtimeDataComplete(573988917, asyncReq.reqResultObj, asyncReq.oriCache, asyncReq.reqResultTime);
                    }
                    unit.request.stop_working_thread();
                    return;
                case 573988918:
                    if (!(unit == null || unit.delegate == null)) {
                        unit.delegate.onGetRealtimeDataComplete(573988918, asyncReq.reqResultObj, asyncReq.oriCache, asyncReq.reqResultTime);
                    }
                    unit.request.stop_working_thread();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Looks up and removes the unit just as on completion. It reports the stock, the connection
     * code and the request code to the delegate, then clears the delegate so that unit cannot
     * notify it again.
     */
    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct asyncReq) {
        int uniqueID = ((Integer) asyncReq.reqTag).intValue();
        this.lock.lock();
        RequestUnit unit = this.pendingRequests.get(Integer.valueOf(uniqueID));
        this.pendingRequests.remove(Integer.valueOf(uniqueID));
        this.lock.unlock();
        if (unit != null) {
            switch (asyncReq.reqHashCode) {
                case 573988916:
                case 573988917:
                case 573988918:
                    if (unit != null && unit.delegate != null) {
                        unit.delegate.onGetRealtimeDataFailed(unit.stockData, asyncReq.connectionCode, asyncReq.requestCode, asyncReq.oriCache);
                        unit.delegate = null;
                    }
                    unit.request.stop_working_thread();
                    return;
                default:
                    return;
            }
        }
    }
}
