/*
 * Singleton that starts three kinds of plate lookup and routes each outcome back to the caller's
 * GetPlateInfoCallback. Each request method builds a URL, tags the request with a fresh counter
 * value, stores the request and callback under that tag, and then starts it. onRequestComplete and
 * onReqeustFailed look the tag up and use reqHashCode (1, 2 or 3) to decide how to deliver. The
 * tag map is the shared state. An entry leaves it on a non-cached completion, on any failure with
 * a live callback, or through cancelRequest.
 */
package com.tencent.portfolio.stockdetails.hangye;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.report.PMIGReport;

import java.util.HashMap;

public class StockDetailHangYeCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    private static StockDetailHangYeCallCenter instance = null;
    /**
     * Maps each tag handed to callers to its request and callback until delivery, failure or
     * cancel.
     */
    private HashMap<Integer, RequestUnit> requestUnits;
    /**
     * Holds the last tag handed out. The first request gets 1, so the -1 error value never matches
     * a real tag.
     */
    private int requestCounter;

    public interface GetPlateInfoCallback {
        public void onPlateInfoReceived(BaseSimplePlateData data);
        /**
         * Receives the struct's connectionCode as code and its userDefErrorCode as msg.
         */
        public void onPlateInfoFailed(int code, int msg);
    }

    /**
     * Pairs a running request with its callback. Both fields are set to null once the tag is
     * finished, so neither object is kept alive.
     */
    public class RequestUnit {
        public TPAsyncRequest request = null;
        public GetPlateInfoCallback callback = null;
    }

    private StockDetailHangYeCallCenter() {
        super();
        this.requestUnits = new HashMap<>();
        this.requestCounter = 0;
    }

    /**
     * Creates the single instance on the first call. All callers share its tag counter and map.
     */
    public static StockDetailHangYeCallCenter getInstance() {
        if (StockDetailHangYeCallCenter.instance == null) {
            StockDetailHangYeCallCenter.instance = new StockDetailHangYeCallCenter();
        }
        return StockDetailHangYeCallCenter.instance;
    }

    /**
     * Returns the tag to pass to cancelRequest, or -1 when stockCode or callback is null. The zdf
     * flag goes into the URL as "true" or "false".
     */
    public int requestHSPlateInfo(String stockCode, boolean zdf, GetPlateInfoCallback callback) {

        if (stockCode == null || callback == null) {
            return -1;
        }

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/stockinfo/plate?code=" +
                stockCode + "&zdf=" + zdf);
        // Code 1 makes onRequestComplete cast the result to HSSimplePlateInfoData, which the
        // parser's HSHYSimplePlateInfoData extends.
        requestStruct.reqHashCode = 1;
        requestStruct.needCacheData = true;
        requestCounter++;
        requestStruct.reqTag = requestCounter;

        GetStockHSPlateRequest request = new GetStockHSPlateRequest(this);
        RequestUnit reqUnit = new RequestUnit();
        reqUnit.request = request;
        reqUnit.callback = callback;
        // The unit must be registered before doRequest, because completion looks it up by tag and
        // drops outcomes whose tag is unknown.
        requestUnits.put(requestCounter, reqUnit);

        request.setRequestDelegate(this);
        request.startHttpThread("requestHSPlateInfoData");
        request.doRequest(requestStruct);
        return requestCounter;
    }

    public int requestHKPlateInfo(String stockCode, GetPlateInfoCallback callback) {

        if (stockCode == null || callback == null) {
            return -1;
        }

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(DomainManager.INSTANCE.getHangqingServer() + "/stock/corp/hkmoney/plate?symbol=" + stockCode);
        // Code 2 is delivered the same way as code 3.
        requestStruct.reqHashCode = 2;
        requestStruct.needCacheData = true;
        requestCounter++;
        requestStruct.reqTag = requestCounter;

        GetStockHKPlateRequest request = new GetStockHKPlateRequest(this);
        RequestUnit reqUnit = new RequestUnit();
        reqUnit.request = request;
        reqUnit.callback = callback;
        requestUnits.put(requestCounter, reqUnit);

        request.setRequestDelegate(this);
        request.startHttpThread("requestHKPlateInfoData");
        request.doRequest(requestStruct);
        return requestCounter;
    }


    public int requestUSPlateInfo(String stockCode, GetPlateInfoCallback callback) {

        if (stockCode == null || callback == null) {
            return -1;
        }

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(DomainManager.INSTANCE.getHangqingServer() + "/appstock/us/introduce/plate?symbol=" + stockCode);
        requestStruct.reqHashCode = 3;
        requestStruct.needCacheData = true;
        requestCounter++;
        requestStruct.reqTag = requestCounter;

        GetStockUSPlateRequest request = new GetStockUSPlateRequest(this);
        RequestUnit reqUnit = new RequestUnit();
        reqUnit.request = request;
        reqUnit.callback = callback;
        requestUnits.put(requestCounter, reqUnit);

        request.setRequestDelegate(this);
        request.startHttpThread("requestUSPlateInfoData");
        request.doRequest(requestStruct);
        return requestCounter;
    }

    /**
     * Unknown or already finished tags are ignored. Because the unit is removed first, any later
     * completion for this tag finds nothing and is not delivered.
     */
    public void cancelRequest(int tag) {
        RequestUnit unit = requestUnits.remove(tag);
        if (unit != null) {
            if (unit.request != null) {
                unit.request.cancelRequest();
                unit.request.stop_working_thread();
                unit.request = null;
            }
            unit.callback = null;
        }
    }

    /**
     * On success the parsed result goes to onPlateInfoReceived even when the parser returned null,
     * so a nonzero server code arrives as null data rather than as a failure. When oriCache is
     * set, the unit stays registered with its request and callback, so a later completion for the
     * same tag is still delivered. Otherwise the unit is removed and its worker thread is stopped.
     */
    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct requestStruct) {
        int tag = (Integer) requestStruct.reqTag;
        RequestUnit unit = null;

        if (requestStruct.oriCache) {
            unit = requestUnits.get(tag);
        } else {
            unit = requestUnits.get(tag);
            requestUnits.remove(tag);
        }

        if (unit == null) {
            return;
        }

        if (unit.callback == null) {
            return;
        }

        // Any other reqHashCode delivers nothing but still goes through the cleanup below.
        switch (requestStruct.reqHashCode) {
            case 1:
                unit.callback.onPlateInfoReceived((HSSimplePlateInfoData) requestStruct.reqResultObj);
                break;
            case 2:
            case 3:
                unit.callback.onPlateInfoReceived((BaseSimplePlateData) requestStruct.reqResultObj);
                break;
            default:
                break;
        }

        if (!requestStruct.oriCache) {
            if (unit.request != null) {
                unit.request.stop_working_thread();
            }
            unit.request = null;
            if (!requestStruct.oriCache) {
                unit.callback = null;
            }
        }
    }

    /**
     * Unlike success, a failure removes the tag even when oriCache is set, so nothing more is
     * delivered for it. The worker thread is stopped only when oriCache is false. A unit whose
     * callback is already null is left in the map as it is.
     */
    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct requestStruct) {
        int tag = (Integer) requestStruct.reqTag;

        RequestUnit unit = null;
        if (requestUnits != null) {
            unit = requestUnits.get(tag);
        }

        if (unit == null) {
            return;
        }

        if (unit.callback == null) {
            return;
        }

        if (requestUnits != null) {
            requestUnits.remove(tag);
        }

        switch (requestStruct.reqHashCode) {
            case 1:
            case 2:
            case 3:
                if (unit.callback != null) {
                    unit.callback.onPlateInfoFailed(requestStruct.connectionCode, requestStruct.userDefErrorCode);
                }
                break;
            default:
                break;
        }

        if (!requestStruct.oriCache) {
            if (unit.request != null) {
                unit.request.stop_working_thread();
            }
            unit.request = null;
            unit.callback = null;
        }
    }
}
