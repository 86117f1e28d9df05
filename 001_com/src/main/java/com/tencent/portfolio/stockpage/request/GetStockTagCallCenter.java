/*
 * Routes four kinds of per-stock lookups (stock tags, suspend reason, RzrqYe and stock
 * replacement) through one shared callback object. Each request method takes the next tag from a
 * counter and builds an AsyncRequestStruct whose reqHashCode marks the kind (1, 3, 4 or 5). It
 * then starts a request on its own HTTP thread and stores that request with the caller's callback
 * under the tag. onRequestComplete and onReqeustFailed find the entry by the tag carried back in
 * the struct, switch on reqHashCode to cast and call the right callback, and then tear the request
 * down. cancelRequest removes an entry early, so any later result for that tag is ignored. The map
 * and the counter are shared by every caller of the single instance.
 */
package com.tencent.portfolio.stockpage.request;

import android.text.TextUtils;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.stockdetails.quoteprovider.RzrqYeRequest;
import com.tencent.portfolio.stockdetails.quoteprovider.SuspendReasonRequest;
import com.tencent.portfolio.stockpage.data.RzrqYeData;
import com.tencent.portfolio.stockpage.data.StockReplaceData;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * 获取各种股票标签的call center
 */
public class GetStockTagCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    /**
     * Holds pending requests by tag. An entry leaves the map on cancel, on failure, or on a
     * completion whose oriCache flag is false. A cache-origin completion only reads the entry, so
     * a later result for the same tag can still find it.
     */
    private HashMap<Integer, RequestUnit> requestUnits = new HashMap<>();
    /**
     * Pairs the running request with an untyped callback. The callback's real interface is
     * recovered by casting, chosen by reqHashCode when a result arrives.
     */
    private class RequestUnit {
        public TPAsyncRequest request = null;
        public Object callback = null;
    }

    /**
     * Starts at 1, and each accepted request takes the current value and bumps it. A call rejected
     * for a null callback returns -1 without using up a tag.
     */
    private int nextReqTag = 1;

    private static GetStockTagCallCenter sInstance = null;
    private GetStockTagCallCenter() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static GetStockTagCallCenter getInstance() {
        if (sInstance == null) {
            sInstance = new GetStockTagCallCenter();
        }
        return sInstance;
    }

    /**
     * Returns -1 and sends nothing when callback is null; otherwise it returns the tag that
     * cancelRequest accepts. Unlike the other lookups, the stock code goes in the POST body under
     * "code" rather than in the URL.
     */
    public int requestStockTag(String stockCode, GetHGTStatusCallback callback) {
        if (callback == null) {
            return -1;
        }

        int req_tag = nextReqTag;
        nextReqTag++;

        TPAsyncRequest.AsyncRequestStruct areq = new TPAsyncRequest.AsyncRequestStruct();
        String url = DomainManager.INSTANCE.getHangqingServer()
                + "/appstock/invest/investment/getStockTag?app=3G";
        areq.url =  PMIGReport.combineUrl(url);
        // The result handlers switch on reqHashCode 1 to cast the stored callback back to
        // GetHGTStatusCallback and report status 0 on success.
        areq.reqHashCode = 1;
        areq.needCacheData = true;
        areq.reqTag = req_tag;
        areq.postNamePair = new Hashtable<>();
        areq.postNamePair.put("code", stockCode);

        // The delegate is this center, both through the constructor and setRequestDelegate, so
        // results come back to onRequestComplete and onReqeustFailed here. The parsed tags
        // themselves are written by GetStockTagRequest into StockTagData, not passed to the
        // callback.
        GetStockTagRequest request = new GetStockTagRequest(this);
        request.setRequestDelegate(this);
        request.startHttpThread("HGTSyncRequest");
        request.doRequest(areq);

        RequestUnit unit = new RequestUnit();
        unit.callback = callback;
        unit.request = request;
        requestUnits.put(req_tag, unit);

        return req_tag;
    }

    /**
     * Returns -1 for a null callback. The code is appended to the URL as the symbol, and stockData
     * is handed to the request for its parsing. On success the callback receives reqResultObj cast
     * to String.
     */
    public int requestSuspendReason(String stockCode, BaseStockData stockData,
                                    ReqStockSuspendReasonCallback callback) {
        if (callback == null) {
            return -1;
        }

        int req_tag = nextReqTag;
        nextReqTag++;

        TPAsyncRequest.AsyncRequestStruct areq =
                new TPAsyncRequest.AsyncRequestStruct();
        String url = DomainManager.INSTANCE.getHangqingServer() + "/appstock/invest/investment/susReason?app=3G&symbol=";
        areq.url =  PMIGReport.combineUrl(url + stockCode);
        areq.reqHashCode = 3;
        areq.reqTag = req_tag;

        SuspendReasonRequest request = new SuspendReasonRequest(this);
        request.setRequestDelegate(this);
        request.setStockData(stockData);
        request.startHttpThread("reqSuspendReasonWording");
        request.doRequest(areq);

        RequestUnit unit = new RequestUnit();
        unit.callback = callback;
        unit.request = request;
        requestUnits.put(req_tag, unit);

        return req_tag;
    }

    /**
     * Returns -1 for a null callback. The code is appended to the URL, and on success reqResultObj
     * is cast to RzrqYeData for the callback.
     */
    public int requestRzrqYe(String stockCode, ReqRzrqYeCallback callback) {
        if (callback == null) {
            return -1;
        }

        int req_tag = nextReqTag;
        nextReqTag++;

        TPAsyncRequest.AsyncRequestStruct areq = new TPAsyncRequest.AsyncRequestStruct();
        String baseUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/invest/investment/getRzrqYecz?app=3G&total=1&code=";
        areq.url = PMIGReport.combineUrl(PMIGReport.combineUrl(baseUrl + stockCode));
        areq.reqHashCode = 4;
        areq.reqTag = req_tag;

        RzrqYeRequest request = new RzrqYeRequest(this);
        request.setRequestDelegate(this);
        request.startHttpThread("reqRzrqYe");
        request.doRequest(areq);

        RequestUnit unit = new RequestUnit();
        unit.callback = callback;
        unit.request = request;
        requestUnits.put(req_tag, unit);

        return req_tag;
    }

    /**
     * Also returns -1 when stockCode is null or empty, because TextUtils.isEmpty is true for both.
     * On success reqResultObj is cast to StockReplaceData.
     */
    public int requestStockReplace(String stockCode, StockReplaceCallback callback) {
        if (callback == null || TextUtils.isEmpty(stockCode)) {
            return -1;
        }

        int req_tag = nextReqTag;
        nextReqTag++;

        TPAsyncRequest.AsyncRequestStruct areq = new TPAsyncRequest.AsyncRequestStruct();
        String baseUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/invest/investment/getReplaceStock?app=3G&symbol=";
        areq.url = PMIGReport.combineUrl(PMIGReport.combineUrl(baseUrl + stockCode));
        areq.reqHashCode = 5;
        areq.needCacheData = true;
        areq.reqTag = req_tag;

        StockReplaceRequest request = new StockReplaceRequest(this);
        request.setRequestDelegate(this);
        request.startHttpThread("stockReplaceRequest");
        request.doRequest(areq);

        RequestUnit unit = new RequestUnit();
        unit.callback = callback;
        unit.request = request;
        requestUnits.put(req_tag, unit);

        return req_tag;
    }

    /**
     * The entry is removed before the request is stopped, so a result that arrives later finds no
     * unit and returns early. An unknown tag, including -1, does nothing. The request is
     * cancelled, its worker thread is stopped, and both references are cleared.
     */
    public void cancelRequest(int req_tag) {
        RequestUnit unit = requestUnits.get(req_tag);
        requestUnits.remove(req_tag);
        if (unit != null) {
            if (unit.request != null) {
                unit.request.cancelRequest();
                unit.request.stop_working_thread();
                unit.request = null;
            }
            unit.callback = null;
        }
    }

    //// TPAsyncRequestCallback
    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct aReq) {
        // The tag stored in the struct when sending is cast back to int to rebuild the map key.
        int req_tag = (int)aReq.reqTag;
        RequestUnit unit = null;
        // A cache-origin result leaves the entry registered for a following delivery. Any other
        // result removes the entry, so no further result for this tag can reach a callback.
        if (aReq.oriCache) {
            unit = requestUnits.get(req_tag);
        }
        else {
            unit = requestUnits.get(req_tag);
            requestUnits.remove(req_tag);
        }
        // The tag was cancelled, already finished, or never issued here, so the result is dropped
        // silently.
        if (unit == null) {
            return;
        }

        // reqHashCode 1 and 2 both report 0 to GetHGTStatusCallback. A code with no case calls
        // nothing, but the teardown below still runs.
        switch (aReq.reqHashCode) {
            case 1: {
                GetHGTStatusCallback callbackTmp = (GetHGTStatusCallback)unit.callback;

                if (callbackTmp != null) {
                    callbackTmp.onHGTStatus(0);
                }
            }
                break;
            case 2: {
                GetHGTStatusCallback callbackTmp = (GetHGTStatusCallback)unit.callback;

                if (callbackTmp != null) {
                    callbackTmp.onHGTStatus(0);
                }
            }
                break;
            case 3: {
                ReqStockSuspendReasonCallback callbackTmp = (ReqStockSuspendReasonCallback)unit.callback;
                if (callbackTmp != null) {
                    callbackTmp.onReqStockSuspendReasonCompleted((String)aReq.reqResultObj);
                }
            }
                break;
            case 4: {
                ReqRzrqYeCallback callbackTmp = (ReqRzrqYeCallback)unit.callback;
                if (callbackTmp != null) {
                    callbackTmp.onRzrqYeCompleted((RzrqYeData)aReq.reqResultObj);
                }
            }
                break;
            case 5: {
                StockReplaceCallback callbackTmp = (StockReplaceCallback)unit.callback;
                if (callbackTmp != null) {
                    callbackTmp.onStockReplaceCompleted((StockReplaceData)aReq.reqResultObj);
                }
            }
                break;
        }

        // Teardown is skipped after a cache-origin delivery, so that request and its thread stay
        // alive and registered.
        if (!aReq.oriCache) {
            if (unit.request != null) {
                unit.request.cancelRequest();
                unit.request.stop_working_thread();
                unit.request = null;
            }
            unit.callback = null;
        }
    }

    /**
     * On failure the entry is removed whatever oriCache says, so no second report follows. For
     * codes 1 and 2, a non-zero connectionCode reports -1 and a connectionCode of 0 reports -2.
     * For example, connectionCode 0 gives -2.
     */
    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct aReq) {
        int req_tag = (int)aReq.reqTag;
        RequestUnit unit = requestUnits.get(req_tag);
        if (unit == null) {
            return;
        }
        requestUnits.remove(req_tag);

        switch (aReq.reqHashCode) {
            case 1: {
                GetHGTStatusCallback callbackTmp = (GetHGTStatusCallback)unit.callback;

                if (callbackTmp != null) {
                    if (aReq.connectionCode != 0) {
                        callbackTmp.onHGTStatus(-1);
                    }
                    else {
                        callbackTmp.onHGTStatus(-2);
                    }
                }
            }
                break;
            case 2: {
                GetHGTStatusCallback callbackTmp = (GetHGTStatusCallback) unit.callback;

                if (callbackTmp != null) {
                    if (aReq.connectionCode != 0) {
                        callbackTmp.onHGTStatus(-1);
                    } else {
                        callbackTmp.onHGTStatus(-2);
                    }
                }
            }
                break;
            case 3: {
                ReqStockSuspendReasonCallback callbackTmp = (ReqStockSuspendReasonCallback)unit.callback;

                if (callbackTmp != null) {
                    callbackTmp.onReqStockSuspendReasonFailed();
                }
            }
                break;
            case 4: {
                ReqRzrqYeCallback callbackTmp = (ReqRzrqYeCallback)unit.callback;
                if (callbackTmp != null) {
                    callbackTmp.onRzrqYeFailed();
                }
            }
                break;
            case 5: {
                StockReplaceCallback callbackTmp = (StockReplaceCallback)unit.callback;
                if (callbackTmp != null) {
                    callbackTmp.onStockReplaceFailed();
                }
            }
                break;
        }

        // When oriCache is set the entry is already gone from the map above, but its request is
        // not stopped here.
        if (!aReq.oriCache) {
            if (unit.request != null) {
                unit.request.cancelRequest();
                unit.request.stop_working_thread();
                unit.request = null;
            }
            unit.callback = null;
        }
    }

    /**
     * Receives results for reqHashCode 1 and 2, with codes set in onRequestComplete and
     * onReqeustFailed.
     */
    public interface GetHGTStatusCallback {
        // code = 0 成功；-1 通信失败（connectionCode 非 0）；-2 其他失败
        void onHGTStatus(int code);
    }

    /**
     * Receives results for reqHashCode 3. The content is the parsed result cast to String.
     */
    public interface ReqStockSuspendReasonCallback {
        void onReqStockSuspendReasonCompleted(String content);
        void onReqStockSuspendReasonFailed();
    }

    /**
     * Receives results for reqHashCode 4.
     */
    public interface ReqRzrqYeCallback {
        void onRzrqYeCompleted(RzrqYeData data);
        void onRzrqYeFailed();
    }

    /**
     * Receives results for reqHashCode 5.
     */
    public interface StockReplaceCallback {
        void onStockReplaceCompleted(StockReplaceData data);
        void onStockReplaceFailed();
    }
}
