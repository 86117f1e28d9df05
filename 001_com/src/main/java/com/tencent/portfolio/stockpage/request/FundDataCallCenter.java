/*
 * Routes fund chart and quote requests for one stock to one of several asynchronous HTTP request
 * types, chosen by an integer graph code, and hands the parsed result to a caller's callback.
 * startRequest or startRequestByDate builds a URL for the code and starts a request whose replies
 * come back to this object. It records a RequestUnit under a new request id, and that id travels
 * with the request as its reqTag. onRequestComplete and onReqeustFailed look the id up again, cast
 * the result according to its code and call the callback, while cancelRequest drops the unit
 * early. The requestUnits map is shared between calling threads and reply threads and is guarded
 * by lock.
 */
package com.tencent.portfolio.stockpage.request;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.stockpage.data.FundFJJingzhiData;
import com.tencent.portfolio.stockpage.data.FundFJKLineData;
import com.tencent.portfolio.stockpage.data.FundHBData;
import com.tencent.portfolio.stockpage.data.FundKJGuzhiData;
import com.tencent.portfolio.stockpage.data.FundKJJIngzhiData;
import com.tencent.portfolio.stockpage.data.FundMonetaryFundMarketData;
import com.tencent.portfolio.stockpage.data.HangqingStockData;
import com.tencent.portfolio.stockpage.data.StockGraphType;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Acts both as the entry point callers use, through getInstance, and as the completion callback
 * every request it builds reports back to, since each request is constructed with this.
 */
public class FundDataCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    /**
     * Set by the constructor to the quote host plus a trailing slash, so the "%sappstock/..."
     * format strings join host and path with no separator of their own. Being static, it is
     * overwritten each time an instance is constructed. requestMinuteData,
     * requestOneMonthMonetaryFund and requestMonetaryFundLine read the host from DomainManager
     * directly instead.
     */
    public static String serverUrl = "";
    /**
     * Source of request ids; starts at 0 and is only advanced by nextRequestId.
     */
    private int requestCounter;
    /**
     * Maps a request id to its stock, request and callback. An entry lives from a successful start
     * until a non-cached completion, any failure, or cancelRequest removes it.
     */
    private HashMap<Integer, RequestUnit> requestUnits;

    /**
     * Guards requestUnits against the starting thread and the reply threads touching it at the
     * same time.
     */
    public ReentrantLock lock;

    /**
     * Returns the single shared instance, created lazily when the holder class is first
     * initialized, which the JVM performs only once.
     */
    public static FundDataCallCenter getInstance() {
        return FundDataCallCenterHolder.instance;
    }

    /**
     * Besides resetting the counter and map, this refreshes the static serverUrl from the current
     * quote host.
     */
    public FundDataCallCenter() {
        this.requestCounter = 0;
        this.requestUnits = new HashMap<>();
        this.lock = new ReentrantLock();
        serverUrl = DomainManager.INSTANCE.getHangqingServer() + "/";
    }

    /**
     * Holder class so the instance is built on the first getInstance call instead of when this
     * class loads.
     */
    private static class FundDataCallCenterHolder {
        static FundDataCallCenter instance = new FundDataCallCenter();
    }

    /**
     * A single request can call onFundDataComplete twice: first with isCached true from cached
     * data, then with isCached false from the network, because a cached delivery leaves the unit
     * registered.
     */
    public interface GetFundDataCallback {

        /**
         * reqHashCode is the graph code the request was started with, and the concrete type of
         * data depends on it, for example FundFJKLineData for the kline codes or FundHBData for 23
         * and 24.
         */
        void onFundDataComplete(BaseStockData stockData,
                                int reqHashCode,
                                HangqingStockData data,
                                boolean isCached);

        /**
         * networkCode and retCode are copied from the request's connectionCode and requestCode.
         */
        void onFundDataFailed(BaseStockData stockData,
                              int reqHashCode,
                              int networkCode,
                              int retCode,
                              boolean isCached);
    }

    /**
     * Returns the value before incrementing, so the first id is 0, the next 1, and so on.
     */
    private int nextRequestId() {
        int curCounter = requestCounter;
        ++requestCounter;
        return curCounter;
    }

    /**
     * Starts the request that matches reqHashCode with no end date, so every builder reached from
     * here may use cached data. Returns the id to pass to cancelRequest, or -1 when the code is
     * not handled.
     */
    public int startRequest(BaseStockData stockData, StockRealtimeData realtimeData, int reqHashCode, GetFundDataCallback callback) {
        assert (stockData != null);
        assert (realtimeData != null);
        TPAsyncRequest request = null;
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.stockData = stockData;
        requestUnit.callback = callback;
        // The id is drawn before the request is built because each builder stores it as reqTag,
        // which is how replies find this unit again.
        int retReqId = this.nextRequestId();
        this.lock.lock();
        try {
        // Kline codes come in groups of three, for example 18, 129 and 132 are all daily, and the
        // builder tells them apart through StockGraphType.getTimeAxisMode on the code. 370 is the
        // number of points asked for.
        switch (reqHashCode) {
            case 16:
                request = this.requestMinuteData(stockData, realtimeData, retReqId);
                break;
            case 18:
            case 129:
            case 132:
                request = this.requestFJKlineDay(stockData, realtimeData, 370, null, retReqId, reqHashCode);
                break;
            case 19:
            case 130:
            case 133:
                request = this.requestFJKlineWeek(stockData, realtimeData, 370, null, retReqId, reqHashCode);
                break;
            case 20:
            case 131:
            case 134:
                request = this.requestFJKlineMonth(stockData, realtimeData, 370, null, retReqId, reqHashCode);
                break;
            case 17:
                request = this.requestFJJingzhi(stockData, realtimeData, 370, null, retReqId);
                break;
            case 21:
                request = this.requestKJJingzhi(stockData, realtimeData, 370, null, retReqId);
                break;
            case 22:
                request = this.requestKJGuzhi(stockData, realtimeData, retReqId);
                break;
            case 23:
                request = this.requestHbWanfen(stockData, realtimeData, 370, null, retReqId);
                break;
            case 24:
                request = this.requestHbQiri(stockData, realtimeData, 370, null, retReqId);
                break;
            case 65://基金类型走势图 特色化处理
                // reqHashCode is passed both as reqHashCode and as pageType; the builder only uses
                // pageType, which becomes the reply's reqHashCode of 65.
                request = this.requestOneMonthMonetaryFund(stockData, realtimeData, reqHashCode, retReqId, reqHashCode);
                break;
            case 66:
            case 67:
            case 68:
                request = this.requestMonetaryFundLine(stockData, realtimeData, reqHashCode, retReqId, reqHashCode);
                break;
            case 43:
                // Codes 43 to 48 all ask for daily fund klines and differ only in point count: 80,
                // 140, 180, 310, 800 and 1350.
                request = this.requestNewKlineDayFund(stockData, realtimeData, 80, null, retReqId, reqHashCode);
                break;
            case 44:
                request = this.requestNewKlineDayFund(stockData, realtimeData, 140, null, retReqId, reqHashCode);
                break;
            case 45:
                request = this.requestNewKlineDayFund(stockData, realtimeData, 180, null, retReqId, reqHashCode);
                break;
            case 46:
                request = this.requestNewKlineDayFund(stockData, realtimeData, 310, null, retReqId, reqHashCode);
                break;
            case 47:
                request = this.requestNewKlineDayFund(stockData, realtimeData, 800, null, retReqId, reqHashCode);
                break;
            case 48:
                request = this.requestNewKlineDayFund(stockData, realtimeData, 1350, null, retReqId, reqHashCode);
                break;
            // An unhandled code leaves request null, so nothing is registered and -1 is returned
            // below.
            default:
                break;
        }
        // The lock is held from before the request is sent until the unit is registered, so a
        // reply arriving early waits for the put instead of finding no unit.
        if (request != null) {
            requestUnit.request = request;
            requestUnits.put(retReqId, requestUnit);
        } else {
            // -1 tells the caller no request exists to cancel or wait for.
            retReqId = -1;
        }
        } finally {
            this.lock.unlock();
        }
        return retReqId;
    }

    /**
     * Same as startRequest but forwards date to the builders that take an end date; a non-empty
     * date turns off cached data for them. Codes 43 to 48 and 65 to 68 are not handled here and
     * return -1.
     */
    public int startRequestByDate(BaseStockData stockData, StockRealtimeData realtimeData, String date, int reqHashCode, GetFundDataCallback callback) {
        assert (stockData != null);
        assert (realtimeData != null);
        TPAsyncRequest request = null;
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.stockData = stockData;
        requestUnit.callback = callback;
        int retReqId = this.nextRequestId();
        this.lock.lock();
        try {
        switch (reqHashCode) {
            case 16:
                request = this.requestMinuteData(stockData, realtimeData, retReqId);
                break;
            case 18:
            case 129:
            case 132:
                request = this.requestFJKlineDay(stockData, realtimeData, 370, date, retReqId, reqHashCode);
                break;
            case 19:
            case 130:
            case 133:
                request = this.requestFJKlineWeek(stockData, realtimeData, 370, date, retReqId, reqHashCode);
                break;
            case 20:
            case 131:
            case 134:
                request = this.requestFJKlineMonth(stockData, realtimeData, 370, date, retReqId, reqHashCode);
                break;
            case 17:
                request = this.requestFJJingzhi(stockData, realtimeData, 370, date, retReqId);
                break;
            case 21:
                request = this.requestKJJingzhi(stockData, realtimeData, 370, date, retReqId);
                break;
            case 22:
                request = this.requestKJGuzhi(stockData, realtimeData, retReqId);
                break;
            case 23:
                request = this.requestHbWanfen(stockData, realtimeData, 370, date, retReqId);
                break;
            case 24:
                request = this.requestHbQiri(stockData, realtimeData, 370, date, retReqId);
                break;
            default:
                break;
        }
        if (request != null) {
            requestUnit.request = request;
            requestUnits.put(retReqId, requestUnit);
        } else {
            retReqId = -1;
        }
        } finally {
            this.lock.unlock();
        }
        return retReqId;
    }

    /**
     * Removes the unit under the lock, then cancels outside it so the lock is not held during the
     * network call. An unknown or already finished id does nothing.
     */
    public void cancelRequest(int requestId) {
        this.lock.lock();
        RequestUnit requestUnit = requestUnits.get(requestId);
        requestUnits.remove(requestId);
        this.lock.unlock();
        // A null unit means the reply already arrived, failed, or the id was never registered.
        if (requestUnit != null) {
            requestUnit.request.cancelRequest();
            requestUnit.request.stop_working_thread();
            // Clearing the callback makes the callback null checks in the reply handlers skip
            // delivery if a handler picked up this unit before it was removed.
            requestUnit.callback = null;
        }
    }

    /**
     * Builds the opendata request for code 21. With an end date written as year-month-day it adds
     * st in eight-digit form, for example parts 12-3-4 become st=00120304.
     */
    private TPAsyncRequest requestKJJingzhi(BaseStockData stockData, StockRealtimeData realtimeData, int stockCount, String endDate, int reqId) {
        String requestUrl = "";
        boolean isCached = true;
        if (endDate != null && endDate.length() != 0) {
            String[] vals = endDate.split("-");
            if (vals != null) {
                // Fewer than three parts, or a part that is not a number, throws here and lands in
                // the catch below.
                try {
                    int year = Integer.parseInt(vals[0]);
                    int month = Integer.parseInt(vals[1]);
                    int day = Integer.parseInt(vals[2]);
                    String strSt = String.format(Locale.US, "%04d%02d%02d", year, month, day);
                    requestUrl = String.format(Locale.US, "%sappstock/app/fund/opendata?code=%s&st=%s&n=%d", FundDataCallCenter.serverUrl, stockData.mStockCode.toString(12), strSt, stockCount); // 基金
                } catch (Exception e) {
                    // On a parse failure the URL is emptied, so the request goes out with only the
                    // priceZoneDetail suffix added next.
                    requestUrl = "";
                }
            }
            // Cache use is turned off whenever an end date was given, even if parsing it failed.
            isCached = false;
        } else {
            requestUrl = String.format(Locale.US, "%sappstock/app/fund/opendata?code=%s&n=%d", FundDataCallCenter.serverUrl, stockData.mStockCode.toString(12), stockCount); // 基金
        }
        // Added on both the dated and undated paths.
        String priceZoneDetail = String.format(Locale.US, "&priceZoneDetail=%s", "1");
        requestUrl = requestUrl + priceZoneDetail;
        TPAsyncRequest.AsyncRequestStruct req = new TPAsyncRequest.AsyncRequestStruct();
        req.url = PMIGReport.combineUrl(requestUrl);
        // The fixed code 21 is what onRequestComplete switches on to cast the result to
        // FundKJJIngzhiData.
        req.reqHashCode = 21;
        req.needCacheData = isCached;
        req.reqTag = reqId;
        FundKJJingzhiRequest request = new FundKJJingzhiRequest(this);
        request.setRealtimeData(realtimeData);
        request.setStockData(stockData);
        // The worker thread is started before doRequest so the request has a thread to run on; the
        // reply handlers stop it again.
        request.startHttpThread("FundKJJIngzhiData");
        request.doRequest(req);
        return request;
    }

    /**
     * Always asks the opendata endpoint for n=0 points with cached data allowed; the result is
     * dispatched under code 22.
     */
    private TPAsyncRequest requestKJGuzhi(BaseStockData stockData, StockRealtimeData realtimeData, int reqId) {
        String requestUrl = "";
        boolean isCached = true;
        requestUrl = String.format(Locale.US, "%sappstock/app/fund/opendata?code=%s&n=%d", FundDataCallCenter.serverUrl, stockData.mStockCode.toString(12), 0); // 基金
        String priceZoneDetail = String.format(Locale.US, "&priceZoneDetail=%s", "1");
        requestUrl = requestUrl + priceZoneDetail;
        TPAsyncRequest.AsyncRequestStruct req = new TPAsyncRequest.AsyncRequestStruct();
        req.url = PMIGReport.combineUrl(requestUrl);
        req.reqHashCode = 22;
        req.needCacheData = isCached;
        req.reqTag = reqId;
        FundKJGuzhiRequest request = new FundKJGuzhiRequest(this);
        request.setRealtimeData(realtimeData);
        request.setStockData(stockData);
        request.startHttpThread("FundKJGuzhiData");
        request.doRequest(req);
        return request;
    }

    /**
     * Unlike the opendata builders, the end date is passed through unparsed as end=, and a
     * non-empty date disables cached data.
     */
    private TPAsyncRequest requestHbWanfen(BaseStockData stockData, StockRealtimeData realtimeData, int stockCount, String endDate, int reqId) {
        String requestUrl = "";
        boolean isCached = true;
        requestUrl = String.format(Locale.US, "%sappstock/app/fund/hb?code=%s&n=%d", FundDataCallCenter.serverUrl, stockData.mStockCode.toString(12), stockCount);
        if (endDate != null && endDate.length() != 0) {
            String strEnd = String.format(Locale.US, "&end=%s", endDate);
            requestUrl = requestUrl + strEnd;
            isCached = false;
        }
        String priceZoneDetail = String.format(Locale.US, "&priceZoneDetail=%s", "1");
        requestUrl = requestUrl + priceZoneDetail;
        TPAsyncRequest.AsyncRequestStruct req = new TPAsyncRequest.AsyncRequestStruct();
        req.url = PMIGReport.combineUrl(requestUrl);
        req.reqHashCode = 23;
        req.needCacheData = isCached;
        req.reqTag = reqId;
        FundHBWanfenRequest request = new FundHBWanfenRequest(this);
        request.setRealtimeData(realtimeData);
        request.setStockData(stockData);
        request.startHttpThread("FundHBWanfenRequest");
        request.doRequest(req);
        return request;
    }

    /**
     * Builds the same hb URL as requestHbWanfen; only the code 24 and the request class differ.
     */
    private TPAsyncRequest requestHbQiri(BaseStockData stockData, StockRealtimeData realtimeData, int stockCount, String endDate, int reqId) {
        String requestUrl = "";
        boolean isCached = true;
        requestUrl = String.format(Locale.US, "%sappstock/app/fund/hb?code=%s&n=%d", FundDataCallCenter.serverUrl, stockData.mStockCode.toString(12), stockCount);
        if (endDate != null && endDate.length() != 0) {
            String strEnd = String.format(Locale.US, "&end=%s", endDate);
            requestUrl = requestUrl + strEnd;
            isCached = false;
        }
        String priceZoneDetail = String.format(Locale.US, "&priceZoneDetail=%s", "1");
        requestUrl = requestUrl + priceZoneDetail;
        TPAsyncRequest.AsyncRequestStruct req = new TPAsyncRequest.AsyncRequestStruct();
        req.url = PMIGReport.combineUrl(requestUrl);
        req.reqHashCode = 24;
        req.needCacheData = isCached;
        req.reqTag = reqId;
        FundHBQiriRequest request = new FundHBQiriRequest(this);
        request.setRealtimeData(realtimeData);
        request.setStockData(stockData);
        request.startHttpThread("FundHBQiriRequest");
        request.doRequest(req);
        return request;
    }

    /**
     * The third parameter receives the request id from startRequest, despite its name, and becomes
     * reqTag.
     */
    private TPAsyncRequest requestMinuteData(BaseStockData stockData, StockRealtimeData realtimeData, int reqHashCode) {
        String requestUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/minute/query?code=";
        String stockCode = stockData.mStockCode.toString(12);
        requestUrl = requestUrl + stockCode;
        boolean isDebug = PConfigurationCore.__env_use_release_server_urls;
        // When the release-server flag is false and the code starts with pt, sh or sz, the URL
        // asks for the test environment with sqtenv=test.
        if (!isDebug && (stockCode.startsWith("pt") || stockCode.startsWith("sh") || stockCode.startsWith("sz"))) {
            requestUrl = requestUrl + "&sqtenv=test";
        }
        requestUrl = requestUrl + "&fund=1";
        TPAsyncRequest.AsyncRequestStruct req = new TPAsyncRequest.AsyncRequestStruct();
        req.url = PMIGReport.combineUrl(requestUrl);
        req.reqHashCode = 16;
        req.needCacheData = true;
        req.reqTag = reqHashCode;
        HSStockMinuteDataRequest request = new HSStockMinuteDataRequest(this);
        // The delegate is set again after being passed to the constructor, so replies reach this
        // object either way.
        request.setRequestDelegate(this);
        request.setStockData(stockData);
        request.setRealtimeData(realtimeData);
        request.startHttpThread("HSMinuteDataRequest");
        request.doRequest(req);
        return request;
    }

    /**
     * Builds the fund data request for code 17. A valid end date adds st the same way as
     * requestKJJingzhi, but a parse failure is ignored and the URL keeps no st, while cached data
     * is still turned off.
     */
    private TPAsyncRequest requestFJJingzhi(BaseStockData stockData, StockRealtimeData realtimeData, int stockCount, String endDate, int reqId) {
        String requestUrl = String.format(Locale.US, "%sappstock/app/fund/data?code=%s&n=%d", FundDataCallCenter.serverUrl, stockData.mStockCode.toString(12), stockCount);
        boolean isCached = true;
        if (endDate != null && endDate.length() != 0) {
            try {
                String[] vals = endDate.split("-");
                if (vals != null) {
                    int year = Integer.parseInt(vals[0]);
                    int month = Integer.parseInt(vals[1]);
                    int day = Integer.parseInt(vals[2]);
                    String strSt = String.format(Locale.US, "&st=%04d%02d%02d", year, month, day);
                    requestUrl = requestUrl + strSt;
                }
            } catch (Exception ignored) {
            }
            isCached = false;
        }
        TPAsyncRequest.AsyncRequestStruct req = new TPAsyncRequest.AsyncRequestStruct();
        req.url = PMIGReport.combineUrl(requestUrl);
        req.reqHashCode = 17;
        req.needCacheData = isCached;
        req.reqTag = reqId;
        FundFJJingzhiRequest request = new FundFJJingzhiRequest(this);
        request.setRealtimeData(realtimeData);
        request.setBaseStockData(stockData);
        request.startHttpThread("FundFJJingzhiAgainRequest");
        request.doRequest(req);
        return request;
    }

    /**
     * Builds a daily kline URL. For example, with no end date, 370 points, axis mode 1 and an FJ
     * stock it ends in newfqkline/get?p=1&param=CODE,day,,,370,qfq,fund, where CODE is the stock
     * code from toString(12).
     */
    private TPAsyncRequest requestFJKlineDay(BaseStockData stockData, StockRealtimeData realtimeData, int stockCount, String endDate, int reqId, int reqHashCode) {
        String requestUrl = "";
        // Mode 0 uses the newkline endpoint with no suffix; any other mode uses newfqkline, and
        // only modes 1 and 2 add a suffix.
        int axisMode = StockGraphType.getTimeAxisMode(reqHashCode);
        if (axisMode != 0) {
            requestUrl = String.format(Locale.US, "%sappstock/app/newfqkline/get?p=1&param=%s,", FundDataCallCenter.serverUrl, stockData.mStockCode.toString(12));
        } else {
            requestUrl = String.format(Locale.US, "%sappstock/app/newkline/newkline?param=%s,", FundDataCallCenter.serverUrl, stockData.mStockCode.toString(12));
        }
        boolean isCached = true;
        if (endDate != null && endDate.length() != 0) {
            // With an end date the third comma field carries the date and cached data is disabled.
            String strEnd = String.format(Locale.US, "day,,%s,%d", endDate, stockCount);
            requestUrl = requestUrl + strEnd;
            isCached = false;
        } else {
            requestUrl = requestUrl + String.format(Locale.US, "day,,,%d", stockCount);
        }
        if (axisMode == 1) {
            requestUrl = requestUrl + ",qfq";
        } else if (axisMode == 2) {
            requestUrl += ",hfq";
        }
        // The fund suffix is only added for stocks whose isFJ is true.
        if (stockData.isFJ()) {
            requestUrl = requestUrl + ",fund";
        }
        TPAsyncRequest.AsyncRequestStruct req = new TPAsyncRequest.AsyncRequestStruct();
        req.url = PMIGReport.combineUrl(requestUrl);
        // The caller's code is kept as the reply code, so 18, 129 and 132 each come back under
        // their own code.
        req.reqHashCode = reqHashCode;
        req.needCacheData = isCached;
        req.reqTag = reqId;
        FundFJKlineRequest request = new FundFJKlineRequest(this);
        request.setRealtimeData(realtimeData);
        request.setStockData(stockData);
        request.setGraphType(reqHashCode);
        // The axis mode is part of the thread name, for example FundFJKlineRequest_Day1.
        request.startHttpThread("FundFJKlineRequest_Day" + axisMode);
        request.doRequest(req);
        return request;
    }

    /**
     * Same steps as requestFJKlineDay with week in place of day.
     */
    private TPAsyncRequest requestFJKlineWeek(BaseStockData stockData, StockRealtimeData realtimeData, int stockCount, String endDate, int reqId, int reqHashCode) {
        String requestUrl = "";
        int axisMode = StockGraphType.getTimeAxisMode(reqHashCode);
        if (axisMode != 0) {
            requestUrl = String.format(Locale.US, "%sappstock/app/newfqkline/get?p=1&param=%s,", FundDataCallCenter.serverUrl, stockData.mStockCode.toString(12));
        } else {
            requestUrl = String.format(Locale.US, "%sappstock/app/newkline/newkline?param=%s,", FundDataCallCenter.serverUrl, stockData.mStockCode.toString(12));
        }
        boolean isCached = true;
        if (endDate != null && endDate.length() != 0) {
            String strEnd = String.format(Locale.US, "week,,%s,%d", endDate, stockCount);
            requestUrl = requestUrl + strEnd;
            isCached = false;
        } else {
            requestUrl = requestUrl + String.format(Locale.US, "week,,,%d", stockCount);
        }
        if (axisMode == 1) {
            requestUrl = requestUrl + ",qfq";
        } else if (axisMode == 2) {
            requestUrl += ",hfq";
        }
        if (stockData.isFJ()) {
            requestUrl = requestUrl + ",fund";
        }
        TPAsyncRequest.AsyncRequestStruct req = new TPAsyncRequest.AsyncRequestStruct();
        req.url = PMIGReport.combineUrl(requestUrl);
        req.reqHashCode = reqHashCode;
        req.needCacheData = isCached;
        req.reqTag = reqId;
        FundFJKlineRequest request = new FundFJKlineRequest(this);
        request.setRealtimeData(realtimeData);
        request.setStockData(stockData);
        request.setGraphType(reqHashCode);
        request.startHttpThread("FundFJKlineRequest_Week" + axisMode);
        request.doRequest(req);
        return request;
    }

    /**
     * Same steps as requestFJKlineDay with month in place of day.
     */
    private TPAsyncRequest requestFJKlineMonth(BaseStockData stockData, StockRealtimeData realtimeData, int stockCount, String endDate, int reqId, int reqHashCode) {
        String requestUrl = "";
        int axisMode = StockGraphType.getTimeAxisMode(reqHashCode);
        if (axisMode != 0) {
            requestUrl = String.format(Locale.US, "%sappstock/app/newfqkline/get?p=1&param=%s,", FundDataCallCenter.serverUrl, stockData.mStockCode.toString(12));
        } else {
            requestUrl = String.format(Locale.US, "%sappstock/app/newkline/newkline?param=%s,", FundDataCallCenter.serverUrl, stockData.mStockCode.toString(12));
        }
        boolean isCached = true;
        if (endDate != null && endDate.length() != 0) {
            String strEnd = String.format(Locale.US, "month,,%s,%d", endDate, stockCount);
            requestUrl = requestUrl + strEnd;
            isCached = false;
        } else {
            requestUrl = requestUrl + String.format(Locale.US, "month,,,%d", stockCount);
        }
        if (axisMode == 1) {
            requestUrl = requestUrl + ",qfq";
        } else if (axisMode == 2) {
            requestUrl += ",hfq";
        }
        if (stockData.isFJ()) {
            requestUrl = requestUrl + ",fund";
        }
        TPAsyncRequest.AsyncRequestStruct req = new TPAsyncRequest.AsyncRequestStruct();
        req.url = PMIGReport.combineUrl(requestUrl);
        req.reqHashCode = reqHashCode;
        req.needCacheData = isCached;
        req.reqTag = reqId;
        FundFJKlineRequest request = new FundFJKlineRequest(this);
        request.setRealtimeData(realtimeData);
        request.setStockData(stockData);
        request.setGraphType(reqHashCode);
        request.startHttpThread("FundFJKlineRequest_Month" + axisMode);
        request.doRequest(req);
        return request;
    }

    /**
     * Always uses the newkline endpoint with a trailing fund field, for any stock. There is no
     * axis-mode suffix and no setGraphType call, unlike the other kline builders.
     */
    private TPAsyncRequest requestNewKlineDayFund(BaseStockData stockData, StockRealtimeData realtimeData, int stockCount, String endDate, int reqId, int reqHashCode) {
        String requestUrl = "";
        requestUrl = String.format(Locale.US, "%sappstock/app/newkline/newkline?param=%s,", FundDataCallCenter.serverUrl, stockData.mStockCode.toString(12));
        boolean isCached = true;
        if (endDate != null && endDate.length() != 0) {
            // The end date, when present, fills the third comma field, as in requestFJKlineDay.
            String strEnd = String.format(Locale.US, "day,,%s,%d,fund", endDate, stockCount);
            requestUrl = requestUrl + strEnd;
            isCached = false;
        } else {
            requestUrl = requestUrl + String.format(Locale.US, "day,,,%d,fund", stockCount);
        }
        TPAsyncRequest.AsyncRequestStruct req = new TPAsyncRequest.AsyncRequestStruct();
        req.url = PMIGReport.combineUrl(requestUrl);
        req.reqHashCode = reqHashCode;
        req.needCacheData = isCached;
        req.reqTag = reqId;
        FundFJKlineRequest request = new FundFJKlineRequest(this);
        request.setRealtimeData(realtimeData);
        request.setStockData(stockData);
        request.startHttpThread("FundFJKlineRequest_Day");
        request.doRequest(req);
        return request;
    }

    /**
     * Always asks opendata for n=0 with priceZoneDetail=1 and type=1, allowing cached data. The
     * reqHashCode parameter is not read; pageType becomes the reply code.
     */
    private TPAsyncRequest requestOneMonthMonetaryFund(BaseStockData stockData, StockRealtimeData realtimeData, int reqHashCode, int reqId ,int pageType) {
        String requestUrl = "";
        requestUrl = String.format(Locale.US, DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/fund/opendata?code=%s&n=0&priceZoneDetail=1&type=1", stockData.mStockCode.toString(12));
        boolean isCached = true;
        TPAsyncRequest.AsyncRequestStruct req = new TPAsyncRequest.AsyncRequestStruct();
        req.url = PMIGReport.combineUrl(requestUrl);
        req.reqHashCode = pageType;
        req.needCacheData = isCached;
        req.reqTag = reqId;
        OneMonthMonetaryFundMarketReq request = new OneMonthMonetaryFundMarketReq(this);
        request.setStockInfo(stockData, realtimeData);
        request.startHttpThread("OneMonthMonetaryFundMarketReq");
        request.doRequest(req);
        return request;

    }

    /**
     * Builds the ljsyInfo request for codes 66 to 68. The code is formatted with toString(10) here
     * rather than toString(12) as elsewhere.
     */
    private TPAsyncRequest requestMonetaryFundLine(BaseStockData stockData, StockRealtimeData realtimeData, int reqHashCode, int reqId,int pageType) {
        String requestUrl = "";
        // 66 selects threeMonth, 67 oneYear and 68 yearAll. Any other value leaves the URL empty,
        // but startRequest only sends 66 to 68 here.
        switch (reqHashCode) {
            case 66:
                requestUrl = String.format(Locale.US, DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/fund/ljsyInfo?code=%s&type=threeMonth", stockData.mStockCode.toString(10));
                break;
            case 67:
                requestUrl = String.format(Locale.US, DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/fund/ljsyInfo?code=%s&type=oneYear", stockData.mStockCode.toString(10));
                break;
            case 68:
                requestUrl = String.format(Locale.US, DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/fund/ljsyInfo?code=%s&type=yearAll", stockData.mStockCode.toString(10));
                break;
            default:
                break;

        }
        boolean isCached = true; //是否使用缓存数据
        TPAsyncRequest.AsyncRequestStruct req = new TPAsyncRequest.AsyncRequestStruct();
        req.url = PMIGReport.combineUrl(requestUrl);
        req.reqHashCode = pageType;//网络请求的code
        req.needCacheData = isCached;
        req.reqTag = reqId;//请求Id
        MonetaryFundMarketReq request = new MonetaryFundMarketReq(this);
        request.setStockInfo(stockData, realtimeData);
        request.startHttpThread("getMonetaryFundLinePageData");
        request.doRequest(req);
        return request;
    }

    /**
     * Handles both a cached delivery and the final network delivery. For each, it finds the unit
     * by reqTag, casts reqResultObj according to the reply code and calls the callback.
     */
    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct req) {
        // reqTag holds the id that startRequest drew, stored as an Integer.
        final int requestId = (Integer) req.reqTag;
        RequestUnit requestUnit;
        this.lock.lock();
        // A cached delivery leaves the unit registered so the later network reply can still find
        // it; only a non-cached reply removes it.
        if (req.oriCache) {
            requestUnit = requestUnits.get(requestId);
        } else {
            requestUnit = requestUnits.get(requestId);
            requestUnits.remove(requestId);
        }
        this.lock.unlock();
        if (requestUnit != null) {
            // The worker thread is stopped only after the final, non-cached reply, since the
            // network reply still needs it after a cached one.
            if (!req.oriCache) {
                requestUnit.request.stop_working_thread();
            }
            // Every kline code, including 43 to 48, carries FundFJKLineData. The other codes each
            // map to their own data class.
            switch (req.reqHashCode) {
                case 18:
                case 19:
                case 20:
                case 129:
                case 130:
                case 131:
                case 132:
                case 133:
                case 134:
                case 43:
                case 44:
                case 45:
                case 46:
                case 47:
                case 48:
                    if (requestUnit.callback != null) {
                        FundFJKLineData realtimeData = (FundFJKLineData) req.reqResultObj;
                        // Marks the embedded realtime data so consumers can tell cached values
                        // from fresh ones.
                        realtimeData.mRealtimeData.isCacheData = req.oriCache;
                        requestUnit.callback.onFundDataComplete(requestUnit.stockData, req.reqHashCode, realtimeData, req.oriCache);
                    }
                    break;
                case 17:
                    if (requestUnit.callback != null) {
                        FundFJJingzhiData realtimeData = (FundFJJingzhiData) req.reqResultObj;
                        realtimeData.mRealtimeData.isCacheData = req.oriCache;
                        // Passes the literal 17, which equals req.reqHashCode since
                        // requestFJJingzhi set it to 17.
                        requestUnit.callback.onFundDataComplete(requestUnit.stockData, 17, realtimeData, req.oriCache);
                    }
                    break;
                case 21:
                    if (requestUnit.callback != null) {
                        FundKJJIngzhiData realtimeData = (FundKJJIngzhiData) req.reqResultObj;
                        // For codes 21 and 16 the result and its realtime data are null-checked
                        // before marking. The callback is still called even if they are null.
                        if (realtimeData != null && realtimeData.mRealtimeData != null) {
                            realtimeData.mRealtimeData.isCacheData = req.oriCache;
                        }
                        requestUnit.callback.onFundDataComplete(requestUnit.stockData, req.reqHashCode, realtimeData, req.oriCache);
                    }
                    break;
                case 22:
                    if (requestUnit.callback != null) {
                        FundKJGuzhiData realtimeData = (FundKJGuzhiData) req.reqResultObj;
                        realtimeData.mRealtimeData.isCacheData = req.oriCache;
                        requestUnit.callback.onFundDataComplete(requestUnit.stockData, req.reqHashCode, realtimeData, req.oriCache);
                    }
                    break;
                case 23:
                    if (requestUnit.callback != null) {
                        FundHBData realtimeData = (FundHBData) req.reqResultObj;
                        realtimeData.mRealtimeData.isCacheData = req.oriCache;
                        requestUnit.callback.onFundDataComplete(requestUnit.stockData, 23, realtimeData, req.oriCache);
                    }
                    break;
                case 24:
                    if (requestUnit.callback != null) {
                        FundHBData realtimeData = (FundHBData) req.reqResultObj;
                        realtimeData.mRealtimeData.isCacheData = req.oriCache;
                        requestUnit.callback.onFundDataComplete(requestUnit.stockData, 24, realtimeData, req.oriCache);
                    }
                    break;
                case 16: {
                    if (requestUnit.callback != null) {
                        StockMinuteData mData = (StockMinuteData) req.reqResultObj;
                        if (mData != null && mData.mRealtimeData != null) {
                            mData.mRealtimeData.isCacheData = req.oriCache;
                        }
                        requestUnit.callback.onFundDataComplete(requestUnit.stockData, 16, mData, req.oriCache);
                    }
                }
                break;
                case 65://基金类型走势详情页特色化
                case 66:
                case 67:
                case 68:
                    if (requestUnit.callback != null) {
                        // Monetary fund results are passed on without setting any cache flag on
                        // them.
                        FundMonetaryFundMarketData realtimeData = (FundMonetaryFundMarketData) req.reqResultObj;
                        requestUnit.callback.onFundDataComplete(requestUnit.stockData, req.reqHashCode, realtimeData, req.oriCache);
                    }
                default:
                    break;
            }
        }
    }

    /**
     * Unlike completion, a failure always removes the unit, even for a cached attempt. The thread
     * is stopped only for a non-cached failure.
     */
    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct req) {
        final int requestId = (Integer) req.reqTag;
        this.lock.lock();
        final RequestUnit requestUnit = requestUnits.get(requestId);
        requestUnits.remove(requestId);
        this.lock.unlock();
        if (requestUnit != null) {
            if (!req.oriCache) {
                requestUnit.request.stop_working_thread();
            }
            if (requestUnit.callback != null) {
                // The graph code and both failure codes come from the request structure, and the
                // stock is the one registered at start.
                requestUnit.callback.onFundDataFailed(requestUnit.stockData, req.reqHashCode, req.connectionCode, req.requestCode, req.oriCache);
            }
        }
    }


    /**
     * Per-request record held in requestUnits. Fields start null and are filled by startRequest,
     * or by startRequestByDate, before the unit is stored.
     */
    private class RequestUnit {
        /**
         * The stock passed back unchanged to the callback.
         */
        public BaseStockData stockData;
        /**
         * The running request, used to cancel it and to stop its worker thread.
         */
        public TPAsyncRequest request;
        /**
         * Set to null by cancelRequest so no result is delivered afterwards.
         */
        public GetFundDataCallback callback;

        RequestUnit() {
            this.stockData = null;
            this.request = null;
            this.callback = null;
        }
    }

}
