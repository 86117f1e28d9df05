/*
 * Sends ranking requests for a type and an order, tracks each one by an integer id, and routes the
 * outcome back to the caller's delegate. requestRanking builds the URL, starts a dedicated HTTP
 * thread, sends the request tagged with the id, and stores a RequestUnit in requestUnits under
 * that id. Replies come back through onRequestComplete or onReqeustFailed. These look the unit up
 * by the tag, notify its delegate, and on a non-cache reply drop the unit and stop its thread.
 * cancelRequest removes a unit early, so no later reply reaches that delegate.
 */
package com.tencent.portfolio.market.hs;

import android.util.SparseArray;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.portfolio.common.report.PMIGReport;

class MarketIndicatorCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    /**
     * Hash set on every request from requestRanking; both reply handlers notify the delegate only
     * when a reply carries this value.
     */
    private static final int HS_ALL_INDICATOR_REQUEST_HASH = 573898757;
    /**
     * Counter behind generateRequestId: ids start at 0 and grow by one per request, so they stay
     * non-negative until the int wraps.
     */
    private int nextRequestId = 0;
    /**
     * Units keyed by request id; an entry is added after a request is sent and removed on cancel
     * or on any reply not flagged oriCache.
     */
    private SparseArray<MarketIndicatorCallCenter$RequestUnit> requestUnits = new SparseArray<>();

    public static MarketIndicatorCallCenter getInstance() {
        return MarketIndicatorCallCenter$SingletonHolder.INSTANCE;
    }

    MarketIndicatorCallCenter() {
    }

    private int generateRequestId() {
        int requestId = this.nextRequestId;
        this.nextRequestId++;
        return requestId;
    }

    /**
     * Returns -1 for a null or empty type and sends nothing; otherwise it returns the new request
     * id, which the caller can later pass to cancelRequest.
     */
    int requestRanking(String type, boolean isBigger, MarketIndicatorCallCenter$HsMarketIndicatorDelegate hsMarketIndicatorDelegate) {
        if (type == null || type.length() == 0) {
            return -1;
        }
        String url;
        // isBigger picks order=bottom, otherwise order=top; for example, the first call with type
        // t and isBigger false gets id 0 and a URL ending in type=t&order=top.
        String order = isBigger ? "bottom" : "top";
        int reqeustId = generateRequestId();
        // The configuration flag picks one of two hosts; the path and query are the same in both.
        if (PConfiguration.__env_use_release_server_urls) {
            url = String.format("http://quotes.example/appstock/app/mktHs/alltabrank?type=%s&order=%s", new Object[]{type, order});
        } else {
            url = String.format("http://203.0.113.10/quotes.example/appstock/app/mktHs/alltabrank?type=%s&order=%s", new Object[]{type, order});
        }
        TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
        struct.url = PMIGReport.combineUrl(url);
        struct.reqHashCode = HS_ALL_INDICATOR_REQUEST_HASH;
        // reqTag carries the id back to the reply handlers, which cast it to Integer to find the
        // unit.
        struct.reqTag = Integer.valueOf(reqeustId);
        HsAllIndicatorRequest httpRequest = new HsAllIndicatorRequest(this);
        // Each ranking request gets its own worker thread, started before doRequest and later
        // stopped by cancelRequest or by a reply handler.
        httpRequest.startHttpThread("hs_all_indicator_request");
        httpRequest.doRequest(struct);
        MarketIndicatorCallCenter$RequestUnit requestUnit = new MarketIndicatorCallCenter$RequestUnit(this);
        requestUnit.delegate = hsMarketIndicatorDelegate;
        requestUnit.request = httpRequest;
        this.requestUnits.put(reqeustId, requestUnit);
        return reqeustId;
    }

    /**
     * Negative ids, such as the -1 returned for an empty type, are ignored. The entry is removed
     * first, so a reply arriving later finds no unit and notifies nobody; a found request is
     * cancelled, its thread stopped and its delegate cleared.
     */
    void cancelRequest(int reqId) {
        if (this.requestUnits != null && reqId >= 0) {
            MarketIndicatorCallCenter$RequestUnit requestUnit = this.requestUnits.get(reqId);
            this.requestUnits.remove(reqId);
            if (requestUnit != null && requestUnit.request != null) {
                requestUnit.request.cancelRequest();
                requestUnit.request.stop_working_thread();
                requestUnit.delegate = null;
            }
        }
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct refreshStruct) {
        if (refreshStruct != null) {
            MarketIndicatorCallCenter$RequestUnit requestUnit;
            int requestId = ((Integer) refreshStruct.reqTag).intValue();
            // A reply flagged oriCache leaves the unit registered and its thread running, so a
            // following reply for the same id can still notify the same delegate. Any other reply
            // removes the unit, and after notifying, stops the thread and clears both fields.
            if (refreshStruct.oriCache) {
                requestUnit = this.requestUnits.get(requestId);
            } else {
                requestUnit = this.requestUnits.get(requestId);
                this.requestUnits.remove(requestId);
            }
            if (requestUnit != null && requestUnit.delegate != null) {
                // Only a reply carrying HS_ALL_INDICATOR_REQUEST_HASH is passed on, with
                // reqResultObj as the result.
                switch (refreshStruct.reqHashCode) {
                    case HS_ALL_INDICATOR_REQUEST_HASH /*573898757*/:
                        ((MarketIndicatorCallCenter$HsMarketIndicatorDelegate) requestUnit.delegate).onRequestSuccess(refreshStruct.reqResultObj);
                        break;
                }
                if (!refreshStruct.oriCache) {
                    if (requestUnit.request != null) {
                        requestUnit.request.stop_working_thread();
                        requestUnit.request = null;
                    }
                    requestUnit.delegate = null;
                }
            }
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct refreshStruct) {
        MarketIndicatorCallCenter$RequestUnit requestUnit;
        int requestId = ((Integer) refreshStruct.reqTag).intValue();
        if (refreshStruct.oriCache) {
            requestUnit = this.requestUnits.get(requestId);
        } else {
            requestUnit = this.requestUnits.get(requestId);
            this.requestUnits.remove(requestId);
        }
        // After a matching failure the delegate is cleared. The thread is stopped whenever a unit
        // with a delegate is found, even on an oriCache failure, where the map entry stays.
        if (requestUnit != null && requestUnit.delegate != null) {
            switch (refreshStruct.reqHashCode) {
                case HS_ALL_INDICATOR_REQUEST_HASH /*573898757*/:
                    ((MarketIndicatorCallCenter$HsMarketIndicatorDelegate) requestUnit.delegate).onRequestFailed(refreshStruct.connectionCode, refreshStruct.requestCode);
                    requestUnit.delegate = null;
                    break;
            }
            if (requestUnit.request != null) {
                requestUnit.request.stop_working_thread();
                requestUnit.request = null;
            }
        }
    }
}
