/*
 * Issues the find page's HTTP requests and routes each parsed result back to the caller's
 * callback. Each request method builds an AsyncRequestStruct with a URL, an optional post body, a
 * login header and a fixed reqHashCode. It then starts a dedicated TPAsyncRequest subclass on its
 * own named thread and stores a RequestUnit in requestUnits under a fresh integer tag, which it
 * returns. When a request ends, onRequestComplete or onReqeustFailed finds the unit by tag, stops
 * its thread and switches on reqHashCode to cast and call the stored callback. cancelRequest
 * removes a unit by tag, so a later response finds nothing to deliver to.
 */
package com.tencent.portfolio.find.Request;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.find.Request.callback.IGetGeniusListDelegate;
import com.tencent.portfolio.find.data.FindPageDiscoveryGroupData;
import com.tencent.portfolio.find.data.FindPageDiscoveryIndexData;
import com.tencent.portfolio.find.data.GeniusData;
import com.tencent.portfolio.find.data.HotStockData;
import com.tencent.portfolio.find.data.HotStockGraphData;
import com.tencent.portfolio.find.data.RecommendLiveInfoList;
import com.tencent.portfolio.find.data.RecommendLiveRedPublishList;
import com.tencent.portfolio.find.data.TradeData;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.remotecontrol.data.HuoDongData;
import com.tencent.portfolio.social.data.HotDiscussStockList;
import com.tencent.portfolio.social.data.Subject;
import com.tencent.portfolio.utils.LoginReportManagerUtil;

import java.util.ArrayList;
import java.util.Hashtable;

public class FindCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    /**
     * The tag counter is shared by every request and starts at 1, so a returned id of -1 always
     * means nothing was issued.
     */
    private int requestSerial = 1;
    /**
     * Maps each outstanding tag to its RequestUnit. Entries leave on a non-cache completion, on
     * failure or on cancel.
     */
    private Hashtable<Integer, RequestUnit> requestUnits = new Hashtable<>();

    /**
     * Each callback pair below is called from onRequestComplete or onReqeustFailed. The boolean on
     * success is data.oriCache, and the two ints on failure are connectionCode and requestCode.
     */
    public interface FindPageTradeDataCallback {
        void onTradeDataComplete(ArrayList<TradeData> arrayList, boolean z);

        void onTradeDataFailed(int i, int i2);
    }

    public interface GetHotDiscussStockCallback {
        void onHotDiscussStockComplete(HotDiscussStockList hotDiscussStockList, boolean z);

        void onHotDiscussStockFailed(int i, int i2);
    }

    public interface GetHuodongListCallback {
        void onHuodongListComplete(HuoDongData huoDongData, boolean z);

        void onHuodongListFailed(int i, int i2);
    }

    public interface GetRecommendLiveRedPublishListCallback {
        void onLivePublishListComplete(RecommendLiveRedPublishList recommendLiveRedPublishList, boolean z);

        void onLivePublishListFailed(int i, int i2);
    }

    public interface MoreStockCommentCallback {
        void onMoreStockCommentCallbackComplete(ArrayList<Subject> arrayList, boolean z);

        void onMoreStockCommentCallbackFailed(int i, int i2);
    }

    /**
     * Unlike most others, the two hot-stock callbacks also receive data.reqResultTime as their
     * long argument.
     */
    public interface HotStockGraphCallback {
        void onHotStockGraphCallbackComplete(HotStockGraphData hotStockGraphData, boolean z, long j);

        void onHotStockGraphCallbackFailed(int i, int i2);
    }

    public interface HotStockRankCallback {
        void onHotStockRankCallbackComplete(HotStockData hotStockData, boolean z, long j);

        void onHotStockRankCallbackFailed(int i, int i2);
    }

    public interface GetDiscoveryGroupCallback {
        void onDiscoveryGroupLoaded(FindPageDiscoveryGroupData data, boolean isCache);

        void onDiscoveryGroupError(int errCode, int type);
    }

    public interface GetDiscoveryIndexCallback {
        void onDiscoveryIndexLoaded(FindPageDiscoveryIndexData data, boolean isCache);

        void onDiscoveryIndexError(int errCode, int type);
    }

    public interface GetRecommendLiveInfoCallback {
        void onRecommendLiveInfoLoaded(RecommendLiveInfoList data, boolean isCache);

        void onRecommendLiveInfoError(int errCode, int type);
    }

    /**
     * The constructor is private, so getInstance is the only way in, and all tags and units live
     * in this one instance.
     */
    private FindCallCenter() {
    }

    /**
     * The JVM loads the holder class, and so builds the instance, only when getInstance first
     * reads it.
     */
    private static class SingletonHolder {
        static FindCallCenter instance = new FindCallCenter();

        private SingletonHolder() {
        }
    }

    public static FindCallCenter getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * callback is stored as Object and cast by reqHashCode in the dispatch methods. The callback
     * passed to an issue method must therefore match the code that method sets. request is cleared
     * once its worker thread is stopped.
     */
    private class RequestUnit {
        public Object callback = null;
        public Object extraData = null;
        public TPAsyncRequest request = null;

        private RequestUnit() {
        }
    }

    /**
     * This is a post-increment: the first call returns 1 and leaves 2 for the next.
     */
    private int nextRequestTag() {
        int i = this.requestSerial;
        this.requestSerial = i + 1;
        return i;
    }

    /**
     * Returns null when signed out, so those requests carry no Cookie header. A signed-in user
     * with no cookie still gets an empty Cookie value.
     */
    private Hashtable<String, String> buildLoginHeader() {
        Hashtable<String, String> header = new Hashtable<>();
        PortfolioLogin loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!loginModel.isLoggedIn()) {
            return null;
        }
        String cookie = loginModel.getCookie();
        if (cookie == null) {
            cookie = "";
        }
        header.put("Cookie", cookie);
        return header;
    }

    /**
     * Adds the user's report parameters into the given table in place; a null table is ignored.
     */
    private void reportLoginHeader(Hashtable<String, String> baseParams) {
        if (baseParams != null) {
            LoginReportManagerUtil.addUserParams(baseParams);
        }
    }

    /**
     * Negative ids, such as the -1 returned when no callback was given, are ignored. The unit is
     * removed first, so a response that arrives later finds no unit and is dropped. The request is
     * also cancelled and its thread stopped.
     */
    public void cancelRequest(int requestId) {
        Hashtable<Integer, RequestUnit> hashtable;
        if (requestId >= 0 && (hashtable = this.requestUnits) != null) {
            RequestUnit unit = hashtable.remove(Integer.valueOf(requestId));
            if (unit != null) {
                unit.request.cancelRequest();
                unit.request.stop_working_thread();
                unit.callback = null;
            }
        }
    }

    /**
     * Posts begin, limit and end alongside the login report parameters. cursor and maxUpdateTime
     * must be non-null, because Hashtable rejects null values.
     */
    public int getRecommendLiveRedPublishList(String cursor, int limit, String maxUpdateTime, GetRecommendLiveRedPublishListCallback callback) {
        if (callback == null) {
            return -1;
        }
        RequestUnit unit = new RequestUnit();
        unit.callback = callback;
        Hashtable<String, String> params = new Hashtable<>();
        reportLoginHeader(params);
        params.put("begin", cursor);
        params.put("limit", Integer.toString(limit));
        params.put("end", maxUpdateTime);
        String baseUrl = DomainManager.INSTANCE.getStockMomentsServer() +"/newstockgroup/liveRecommend/redPublishList";
        TPAsyncRequest.AsyncRequestStruct data = new TPAsyncRequest.AsyncRequestStruct();
        data.url = PMIGReport.combineUrl(baseUrl);
        data.postNamePair = params;
        // Code 269 selects the red-publish branch in both dispatch switches.
        data.reqHashCode = 269;
        data.needCacheData = false;
        int reqTag = nextRequestTag();
        data.reqTag = reqTag;
        data.header = buildLoginHeader();
        // A new request object is created per call with this center as its callback, and its
        // thread is named after the call.
        RecommendLiveRedPublishListRequest request = new RecommendLiveRedPublishListRequest(this);
        request.startHttpThread("getRecommendLiveRedPublishListData");
        request.doRequest(data);
        unit.request = request;
        this.requestUnits.put(reqTag, unit);
        return reqTag;
    }

    /**
     * The find page's grouped sections (hot discussed stocks, live rooms, live ads), parsed by
     * FindPageDiscoveryGroupRequest; the path is a guess after the sibling requests.
     */
    public int getDiscoveryGroup(GetDiscoveryGroupCallback callback) {
        // The reply is dispatched under code 262. Like every requestWithLoginParams caller, this
        // posts only the login report parameters.
        return requestWithLoginParams(callback, DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/discovery/group", 262,
                new FindPageDiscoveryGroupRequest(this), "getDiscoveryGroup");
    }

    /**
     * The find page's banners, deals and themes, parsed by FindPageDiscoveryIndexRequest; the path
     * is a guess after the sibling requests.
     */
    public int getDiscoveryIndex(GetDiscoveryIndexCallback callback) {
        // Uses getHangqingServer rather than the moments server, with dispatch code 263.
        return requestWithLoginParams(callback, DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/find/discoveryIndex", 263,
                new FindPageDiscoveryIndexRequest(this), "getDiscoveryIndex");
    }

    /**
     * The recommended live rooms, parsed by RecommendedLiveRequest; the path is a guess after
     * redPublishList beside it.
     */
    public int getRecommendLiveInfo(GetRecommendLiveInfoCallback callback) {
        // Code 267 routes the reply to onRecommendLiveInfoLoaded or onRecommendLiveInfoError.
        return requestWithLoginParams(callback, DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/liveRecommend/recommendList", 267,
                new RecommendedLiveRequest(this), "getRecommendLiveInfo");
    }

    /**
     * Shared body of the simpler request methods. The caller supplies the callback, URL, dispatch
     * code, a fresh request object and a thread name. A null callback returns -1 before anything
     * is built, so the passed request is never started in that case.
     */
    private int requestWithLoginParams(Object callback, String baseUrl, int reqHashCode, TPAsyncRequest request, String threadName) {
        if (callback == null) {
            return -1;
        }
        RequestUnit unit = new RequestUnit();
        unit.callback = callback;
        Hashtable<String, String> params = new Hashtable<>();
        reportLoginHeader(params);
        TPAsyncRequest.AsyncRequestStruct data = new TPAsyncRequest.AsyncRequestStruct();
        data.url = PMIGReport.combineUrl(baseUrl);
        data.postNamePair = params.isEmpty() ? null : params;  // signed out: no body, a GET
        data.reqHashCode = reqHashCode;
        data.needCacheData = false;
        int reqTag = nextRequestTag();
        data.reqTag = reqTag;
        data.header = buildLoginHeader();
        request.startHttpThread(threadName);
        request.doRequest(data);
        // The unit is stored only after doRequest, under the same tag written into data.reqTag.
        // That tag is how the completion handlers and cancelRequest find it.
        unit.request = request;
        this.requestUnits.put(reqTag, unit);
        return reqTag;
    }

    /**
     * Sends no post body and leaves needCacheData at the struct's default. Results dispatch under
     * code 260 with the fetch time.
     */
    public int getHotStockRankList(HotStockRankCallback callback) {
        if (callback == null) {
            return -1;
        }
        RequestUnit unit = new RequestUnit();
        unit.callback = callback;
        String baseUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/hotStock/hotRankIndex2";
        TPAsyncRequest.AsyncRequestStruct data = new TPAsyncRequest.AsyncRequestStruct();
        data.url = PMIGReport.combineUrl(baseUrl);
        data.reqHashCode = 260;
        int reqTag = nextRequestTag();
        data.reqTag = reqTag;
        data.header = buildLoginHeader();
        HotStockRequest request = new HotStockRequest(this);
        request.startHttpThread("getHotStockRankList");
        request.doRequest(data);
        unit.request = request;
        this.requestUnits.put(reqTag, unit);
        return reqTag;
    }

    /**
     * Same shape as getHotStockRankList, but with the trend-line path and code 261.
     */
    public int getHotStockGraph(HotStockGraphCallback callback) {
        if (callback == null) {
            return -1;
        }
        RequestUnit unit = new RequestUnit();
        unit.callback = callback;
        String baseUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/HotStock/hotStockTrendLine";
        TPAsyncRequest.AsyncRequestStruct data = new TPAsyncRequest.AsyncRequestStruct();
        data.url = PMIGReport.combineUrl(baseUrl);
        data.reqHashCode = 261;
        int reqTag = nextRequestTag();
        data.reqTag = reqTag;
        data.header = buildLoginHeader();
        HotStockGraphRequest request = new HotStockGraphRequest(this);
        request.startHttpThread("getHotStockGraphData");
        request.doRequest(data);
        unit.request = request;
        this.requestUnits.put(reqTag, unit);
        return reqTag;
    }

    /**
     * The trade entries of the find page (parsed by GetFindPageTradeDataRequest); the path is a
     * guess after the sibling requests.
     */
    public int requestTradeData(FindPageTradeDataCallback callback) {
        if (callback == null) {
            return -1;
        }
        RequestUnit unit = new RequestUnit();
        unit.callback = callback;
        String baseUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/find/tradeList";
        TPAsyncRequest.AsyncRequestStruct data = new TPAsyncRequest.AsyncRequestStruct();
        data.url = PMIGReport.combineUrl(baseUrl);
        // Code 264 makes onRequestComplete cast the result to an ArrayList for
        // onTradeDataComplete.
        data.reqHashCode = 264;
        int reqTag = nextRequestTag();
        data.reqTag = reqTag;
        data.header = buildLoginHeader();
        GetFindPageTradeDataRequest request = new GetFindPageTradeDataRequest(this);
        request.startHttpThread("requestTradeData");
        request.doRequest(data);
        unit.request = request;
        this.requestUnits.put(reqTag, unit);
        return reqTag;
    }

    /**
     * More stock comments for the find page (parsed by GetMoreStockCommentRequest); the path is a
     * guess after the sibling social requests.
     */
    public int requestMoreStockComment(MoreStockCommentCallback callback) {
        // Code 265's dispatch branches call the callback without a null check. They rely on
        // requestWithLoginParams rejecting a null callback before issuing.
        return requestWithLoginParams(callback, DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/RssService2/moreStockComment", 265,
                new GetMoreStockCommentRequest(this), "requestMoreStockComment");
    }

    /**
     * Unlike the other methods, this one does not reject a null delegate. The request still goes
     * out and the unit is stored, and the callback check in onRequestComplete then drops the
     * result. The header is an empty table rather than the login header, so no Cookie entry is set
     * here.
     */
    public int getGeniusList(int begin, int limit, IGetGeniusListDelegate delegate) {
        String baseUrl = DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/RssService2/niuBillboard";
        Hashtable<String, String> params = new Hashtable<>();
        reportLoginHeader(params);
        // begin and limit are posted as decimal strings; for example, begin 0 and limit 20 become
        // "0" and "20".
        params.put("begin", Integer.toString(begin));
        params.put("limit", Integer.toString(limit));
        Hashtable<String, String> httpHeader = new Hashtable<>();
        TPAsyncRequest.AsyncRequestStruct data = new TPAsyncRequest.AsyncRequestStruct();
        data.url = PMIGReport.combineUrl(baseUrl);
        data.postNamePair = params;
        data.header = httpHeader;
        data.reqHashCode = 259;
        int reqTag = nextRequestTag();
        data.reqTag = reqTag;
        data.needCacheData = false;
        AsynRequestGetGeniusList req = new AsynRequestGetGeniusList(this);
        req.startHttpThread("reqGetGeniusList");
        req.doRequest(data);
        RequestUnit unit = new RequestUnit();
        unit.callback = delegate;
        unit.request = req;
        this.requestUnits.put(reqTag, unit);
        QLog.d("FindCallCenter", "reqGetGeniusList baseUrl:" + baseUrl);
        return reqTag;
    }

    /**
     * On success, a delivery from cache (oriCache true) leaves the unit registered and its thread
     * running. A later non-cache delivery for the same tag therefore still finds it. Only a
     * non-cache delivery removes the unit, stops the thread and clears the callback after
     * dispatching.
     */
    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct data) {
        RequestUnit unit;
        // reqTag comes back as the Integer set when the request was issued.
        int reqTag = ((Integer) data.reqTag).intValue();
        if (data.oriCache) {
            unit = this.requestUnits.get(Integer.valueOf(reqTag));
        } else {
            unit = this.requestUnits.get(Integer.valueOf(reqTag));
            this.requestUnits.remove(Integer.valueOf(reqTag));
        }
        // No unit means the tag was cancelled or already completed, so the response is dropped.
        if (unit == null) {
            return;
        }
        if (!data.oriCache) {
            unit.request.stop_working_thread();
            unit.request = null;
        }
        // The callback can be null here when getGeniusList was given a null delegate. For a
        // non-cache delivery the thread has already been stopped above.
        if (unit.callback == null) {
            return;
        }
        // reqHashCode decides which interface the Object callback is cast to. A callback of the
        // wrong type throws ClassCastException here. Codes without a case fall to default and
        // deliver nothing.
        switch (data.reqHashCode) {
            case 259:
                IGetGeniusListDelegate delegate = (IGetGeniusListDelegate) unit.callback;
                if (delegate != null) {
                    GeniusData resultList = null;
                    // The cast is applied only to a non-null result; otherwise the delegate
                    // receives null.
                    if (data.reqResultObj != null) {
                        resultList = (GeniusData) data.reqResultObj;
                    }
                    delegate.onGeniusListLoaded(resultList);
                    break;
                }
                break;
            case 260:
                HotStockRankCallback rankCallback = (HotStockRankCallback) unit.callback;
                if (rankCallback != null) {
                    // Forwards the HotStockRequest result and its fetch time, with oriCache
                    // telling the caller whether it came from cache.
                    rankCallback.onHotStockRankCallbackComplete((com.tencent.portfolio.find.data.HotStockData) data.reqResultObj, data.oriCache, data.reqResultTime);
                    break;
                }
                break;
            case 261:
                HotStockGraphCallback graphCallback = (HotStockGraphCallback) unit.callback;
                if (graphCallback != null) {
                    graphCallback.onHotStockGraphCallbackComplete((com.tencent.portfolio.find.data.HotStockGraphData) data.reqResultObj, data.oriCache, data.reqResultTime);
                    break;
                }
                break;
            case 262:
                ((GetDiscoveryGroupCallback) unit.callback).onDiscoveryGroupLoaded((FindPageDiscoveryGroupData) data.reqResultObj, data.oriCache);
                break;
            case 263:
                ((GetDiscoveryIndexCallback) unit.callback).onDiscoveryIndexLoaded((FindPageDiscoveryIndexData) data.reqResultObj, data.oriCache);
                break;
            case 267:
                ((GetRecommendLiveInfoCallback) unit.callback).onRecommendLiveInfoLoaded((RecommendLiveInfoList) data.reqResultObj, data.oriCache);
                break;
            case 264:
                FindPageTradeDataCallback tradeDataCallback = (FindPageTradeDataCallback) unit.callback;
                if (tradeDataCallback != null) {
                    tradeDataCallback.onTradeDataComplete((ArrayList) data.reqResultObj, data.oriCache);
                    break;
                }
                break;
            case 265:
                MoreStockCommentCallback commentCallback = (MoreStockCommentCallback) unit.callback;
                commentCallback.onMoreStockCommentCallbackComplete((ArrayList) data.reqResultObj, data.oriCache);
                break;
            case 266:
                GetHotDiscussStockCallback stockCallback = (GetHotDiscussStockCallback) unit.callback;
                if (stockCallback != null) {
                    stockCallback.onHotDiscussStockComplete((HotDiscussStockList) data.reqResultObj, data.oriCache);
                    break;
                }
                break;
            case 269:
                GetRecommendLiveRedPublishListCallback recommendLiveRedPublishListCallback = (GetRecommendLiveRedPublishListCallback) unit.callback;
                if (recommendLiveRedPublishListCallback != null) {
                    recommendLiveRedPublishListCallback.onLivePublishListComplete((RecommendLiveRedPublishList) data.reqResultObj, data.oriCache);
                    break;
                }
                break;
            case 270:
                GetHuodongListCallback huodongListCallback = (GetHuodongListCallback) unit.callback;
                if (huodongListCallback != null) {
                    huodongListCallback.onHuodongListComplete((HuoDongData) data.reqResultObj, data.oriCache);
                    break;
                }
                break;
            default:
                break;
        }
        // The callback is cleared only for non-cache deliveries, so it stays set while the unit
        // remains registered after a cached delivery.
        if (!data.oriCache) {
            unit.callback = null;
        }
    }

    /**
     * On failure, unlike success, the unit is removed whatever oriCache says. Its thread is
     * stopped if still present, and the matching error method is called once.
     */
    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct data) {
        int reqTag = ((Integer) data.reqTag).intValue();
        RequestUnit unit = this.requestUnits.get(Integer.valueOf(reqTag));
        if (unit == null) {
            return;
        }
        if (unit.callback == null) {
            return;
        }
        // A -401 code is only logged; the callback below gets the same failure call as for any
        // other code.
        if (data.userDefErrorCode == -401) {
            QLog.d("FindCallCenter", "*****in fail, token invalid!");
        }
        this.requestUnits.remove(Integer.valueOf(reqTag));
        if (unit.request != null) {
            unit.request.stop_working_thread();
            unit.request = null;
        }
        // Only the genius delegate also receives userDefErrorCode and userDefErrorMsg, which
        // AsynRequestGetGeniusList fills from the reply's code and msg. The other callbacks get
        // connectionCode and requestCode.
        switch (data.reqHashCode) {
            case 259:
                IGetGeniusListDelegate delegate = (IGetGeniusListDelegate) unit.callback;
                if (delegate != null) {
                    delegate.onGeniusListError(data.connectionCode, data.requestCode, data.userDefErrorCode, data.userDefErrorMsg);
                    break;
                }
                break;
            case 260:
                HotStockRankCallback rankCallback = (HotStockRankCallback) unit.callback;
                if (rankCallback != null) {
                    rankCallback.onHotStockRankCallbackFailed(data.connectionCode, data.requestCode);
                    break;
                }
                break;
            case 261:
                HotStockGraphCallback graphCallback = (HotStockGraphCallback) unit.callback;
                if (graphCallback != null) {
                    graphCallback.onHotStockGraphCallbackFailed(data.connectionCode, data.requestCode);
                    break;
                }
                break;
            case 262:
                ((GetDiscoveryGroupCallback) unit.callback).onDiscoveryGroupError(data.connectionCode, data.requestCode);
                break;
            case 263:
                ((GetDiscoveryIndexCallback) unit.callback).onDiscoveryIndexError(data.connectionCode, data.requestCode);
                break;
            case 267:
                ((GetRecommendLiveInfoCallback) unit.callback).onRecommendLiveInfoError(data.connectionCode, data.requestCode);
                break;
            case 264:
                FindPageTradeDataCallback tradeDataCallback = (FindPageTradeDataCallback) unit.callback;
                if (tradeDataCallback != null) {
                    tradeDataCallback.onTradeDataFailed(data.connectionCode, data.requestCode);
                    break;
                }
                break;
            case 265:
                MoreStockCommentCallback commentCallback = (MoreStockCommentCallback) unit.callback;
                commentCallback.onMoreStockCommentCallbackFailed(data.connectionCode, data.requestCode);
                break;
            case 266:
                GetHotDiscussStockCallback stockCallback = (GetHotDiscussStockCallback) unit.callback;
                if (stockCallback != null) {
                    stockCallback.onHotDiscussStockFailed(data.connectionCode, data.requestCode);
                    break;
                }
                break;
            case 269:
                GetRecommendLiveRedPublishListCallback recommendLiveRedPublishListCallback = (GetRecommendLiveRedPublishListCallback) unit.callback;
                if (recommendLiveRedPublishListCallback != null) {
                    recommendLiveRedPublishListCallback.onLivePublishListFailed(data.connectionCode, data.requestCode);
                    break;
                }
                break;
            case 270:
                GetHuodongListCallback huodongListCallback = (GetHuodongListCallback) unit.callback;
                if (huodongListCallback != null) {
                    huodongListCallback.onHuodongListFailed(data.connectionCode, data.requestCode);
                    break;
                }
                break;
        }
        // Cleared last, so the unit, now out of the table, holds no reference to the caller's
        // callback.
        unit.callback = null;
    }
}
