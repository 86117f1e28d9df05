/*
 * Single entry point for the pankou network calls: big deals, several MingXi variants and FenJia.
 * Each request method wraps the call in a RequestUnit, stores it in pendingUnits under a fresh id
 * and sends that id as reqTag. It sends reqHashCode as a kind code. The same object is the
 * callback for every request, so onRequestComplete and onReqeustFailed look the unit up by reqTag,
 * branch on reqHashCode and forward the result to the caller's listener. cancelRequest removes a
 * unit so later results are dropped.
 */
package com.tencent.portfolio.graphics.pankou.request;

import android.text.TextUtils;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.graphics.pankou.BigDealData;
import com.tencent.portfolio.graphics.pankou.FenJiaDetailData;
import com.tencent.portfolio.graphics.pankou.MingXiData;
import com.tencent.portfolio.stockdetails.pushstockdetail.level2http.HSLevel2MingXiRequest;

import java.util.HashMap;

public class PankouCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    /**
     * Created eagerly; the private constructor leaves getInstance as the only way to reach it.
     */
    private static PankouCallCenter instance = new PankouCallCenter();
    private volatile int requestCounter = 0;
    /**
     * Holds a unit from the moment its request starts until it completes from the network, fails
     * or is cancelled; completions flagged oriCache leave the entry in place.
     */
    private HashMap<Integer, RequestUnit> pendingUnits = new HashMap<>();

    /**
     * callback is typed Object because it holds either a GetBigDealCallback or a
     * GetMingXiCallback, told apart by instanceof on completion. FenJia listeners use the separate
     * fenJiaCallback field.
     */
    private class RequestUnit {
        public TPAsyncRequest request = null;
        public BaseStockData stock = null;
        public Object callback = null;
        public GetFenJiaCallback fenJiaCallback = null;

        private RequestUnit() {
        }
    }

    public interface GetBigDealCallback {
        void onBigDealResult(int i, BaseStockData baseStockData, BigDealData bigDealData);
    }

    public interface GetFenJiaCallback {
        void onFenJiaFailed(int i);

        void onFenJiaLoaded(FenJiaDetailData fenJiaDetailData);
    }

    public interface GetMingXiCallback {
        void onMingXiResult(int i, BaseStockData baseStockData, MingXiData mingXiData);
    }

    private PankouCallCenter() {
    }

    public static PankouCallCenter getInstance() {
        return instance;
    }

    /**
     * Post-increment: ids start at 0 and rise by one, which keeps them apart from the -1 the
     * request methods return for bad arguments.
     */
    private int nextRequestId() {
        int i = this.requestCounter;
        this.requestCounter = i + 1;
        return i;
    }

    /**
     * Returns -1 and sends nothing when the stock or callback is null. Otherwise the unit is
     * registered before the request starts, so the completion can find it through reqTag.
     */
    public int requestBigDeal(BaseStockData stockStruct, GetBigDealCallback callback) {
        if (stockStruct == null || callback == null) {
            return -1;
        }
        RequestUnit unit = new RequestUnit();
        BigDealDataRequest request = new BigDealDataRequest(this);
        unit.stock = stockStruct;
        unit.callback = callback;
        unit.request = request;
        int requestId = nextRequestId();
        this.pendingUnits.put(Integer.valueOf(requestId), unit);
        String url = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/yidong/getDadan?code=";
        String url2 = url + stockStruct.mStockCode.toString(12);
        TPAsyncRequest.AsyncRequestStruct requestStrut = new TPAsyncRequest.AsyncRequestStruct();
        requestStrut.url = PMIGReport.combineUrl(url2);
        // 100 routes the result into the big-deal branches of both handlers; no caching is
        // requested for this kind.
        requestStrut.reqHashCode = 100;
        requestStrut.reqTag = requestId;
        // The worker thread is started before doRequest and is stopped by the completion or
        // failure handler, or by cancelRequest.
        request.startHttpThread("BigDealDataRequest");
        request.doRequest(requestStrut);
        return requestId;
    }

    /**
     * Pages backwards from lastId: for lastId "1234" and count 20 the query ends
     * "&direction=1&id=1234&limit=20". For lastId "-1" or an empty lastId the id parameter is
     * omitted.
     */
    public int requestMingXi(BaseStockData stockStruct, int count, String lastId, GetMingXiCallback callback) {
        if (stockStruct == null || callback == null) {
            return -1;
        }
        RequestUnit unit = new RequestUnit();
        MingXiDataRequest request = new MingXiDataRequest(this);
        unit.stock = stockStruct;
        unit.callback = callback;
        unit.request = request;
        int requestId = nextRequestId();
        this.pendingUnits.put(Integer.valueOf(requestId), unit);
        String url = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/dealinfo/getMingxiV2?version=2&code=";
        StringBuilder builder = new StringBuilder(url);
        builder.append(stockStruct.mStockCode.toString(12));
        builder.append("&direction=1");
        if (!"-1".equals(lastId) && !TextUtils.isEmpty(lastId)) {
            builder.append("&id=");
            builder.append(lastId);
        }
        builder.append("&limit=").append(count);
        String url2 = builder.toString();
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        asyncRequestStruct.url = PMIGReport.combineUrl(url2);
        asyncRequestStruct.reqHashCode = 101;
        asyncRequestStruct.reqTag = requestId;
        // Only a page size of exactly 20 asks for cached data; a completion flagged oriCache keeps
        // the unit registered, as onRequestComplete shows.
        if (count == 20) {
            asyncRequestStruct.needCacheData = true;
        }
        request.startHttpThread("MingXiDataRequest");
        request.doRequest(asyncRequestStruct);
        return requestId;
    }

    /**
     * Same flow as requestMingXi but against the uk path, with explicit direction, start and
     * count, parsed by UKMingXiDataRequest and tagged 103.
     */
    public int requestUKMingXi(BaseStockData stockStruct, int count, int start, String direction, GetMingXiCallback callback) {
        if (stockStruct == null || callback == null) {
            return -1;
        }
        RequestUnit unit = new RequestUnit();
        UKMingXiDataRequest request = new UKMingXiDataRequest(this);
        unit.stock = stockStruct;
        unit.callback = callback;
        unit.request = request;
        int requestId = nextRequestId();
        this.pendingUnits.put(Integer.valueOf(requestId), unit);
        String url = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/detail/uk?code=";
        StringBuilder builder = new StringBuilder(url);
        builder.append(stockStruct.mStockCode.toString(12));
        builder.append("&direction=").append(direction);
        builder.append("&start=").append(start);
        builder.append("&count=").append(count);
        String url2 = builder.toString();
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        asyncRequestStruct.url = PMIGReport.combineUrl(url2);
        asyncRequestStruct.reqHashCode = 103;
        asyncRequestStruct.reqTag = requestId;
        if (count == 20) {
            asyncRequestStruct.needCacheData = true;
        }
        request.startHttpThread("UKMingXiDataRequest");
        request.doRequest(asyncRequestStruct);
        return requestId;
    }

    /**
     * Matches requestUKMingXi except for the fu path, tag 104 and thread name. It reuses
     * UKMingXiDataRequest, so the response must have the same details and hqTime layout.
     */
    public int requestFuMingXi(BaseStockData stockStruct, int count, int start, String direction, GetMingXiCallback callback) {
        if (stockStruct == null || callback == null) {
            return -1;
        }
        RequestUnit unit = new RequestUnit();
        UKMingXiDataRequest request = new UKMingXiDataRequest(this);
        unit.stock = stockStruct;
        unit.callback = callback;
        unit.request = request;
        int requestId = nextRequestId();
        this.pendingUnits.put(Integer.valueOf(requestId), unit);
        String url = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/detail/fu?code=";
        StringBuilder builder = new StringBuilder(url);
        builder.append(stockStruct.mStockCode.toString(12));
        builder.append("&direction=").append(direction);
        builder.append("&start=").append(start);
        builder.append("&count=").append(count);
        String url2 = builder.toString();
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        asyncRequestStruct.url = PMIGReport.combineUrl(url2);
        asyncRequestStruct.reqHashCode = 104;
        asyncRequestStruct.reqTag = requestId;
        if (count == 20) {
            asyncRequestStruct.needCacheData = true;
        }
        request.startHttpThread("refreshFUMingXiData");
        request.doRequest(asyncRequestStruct);
        return requestId;
    }

    /**
     * Tagged 101 like requestMingXi, so its result takes the MingXi branch and is cast to
     * MingXiData. HSLevel2MingXiRequest must therefore produce that type or null. The code
     * parameter comes last in this query.
     */
    public int requestHSLevel2MingXi(BaseStockData stockStruct, int count, int start, String direction, GetMingXiCallback callback) {
        if (stockStruct == null || callback == null) {
            return -1;
        }
        RequestUnit unit = new RequestUnit();
        HSLevel2MingXiRequest request = new HSLevel2MingXiRequest(this);
        unit.stock = stockStruct;
        unit.callback = callback;
        unit.request = request;
        int requestId = nextRequestId();
        this.pendingUnits.put(Integer.valueOf(requestId), unit);
        String url = DomainManager.INSTANCE.getHSLevel2DataServer() + "/cgi/cgi-bin/level2/hs/getDetails?";
        StringBuilder builder = new StringBuilder(url);
        builder.append("direction=").append(direction);
        builder.append("&start=").append(start);
        builder.append("&count=").append(count);
        builder.append("&code=").append(stockStruct.mStockCode.toString(12));
        String url2 = builder.toString();
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        asyncRequestStruct.url = PMIGReport.combineUrl(url2);
        asyncRequestStruct.reqHashCode = 101;
        asyncRequestStruct.reqTag = requestId;
        if (count == 20) {
            asyncRequestStruct.needCacheData = true;
        }
        request.startHttpThread("MingXiDataRequest");
        request.doRequest(asyncRequestStruct);
        return requestId;
    }

    /**
     * Takes a plain code string, so unit.stock stays null. The listener goes into fenJiaCallback
     * rather than callback, and no caching is requested.
     */
    public int requestFenJia(String stockCode, GetFenJiaCallback callback) {
        if (stockCode == null || callback == null) {
            return -1;
        }
        RequestUnit unit = new RequestUnit();
        FenJiaDetailDataRequest request = new FenJiaDetailDataRequest(this);
        unit.fenJiaCallback = callback;
        unit.request = request;
        int requestId = nextRequestId();
        this.pendingUnits.put(Integer.valueOf(requestId), unit);
        String url = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/dealinfo/getFenjia?code=";
        String url2 = url + stockCode;
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(url2);
        requestStruct.reqHashCode = 102;
        requestStruct.reqTag = requestId;
        request.startHttpThread("FenJiaDetailDataRequest");
        request.doRequest(requestStruct);
        return requestId;
    }

    /**
     * Removing the unit first means a late completion or failure for this id finds nothing and
     * returns without calling a listener; unknown ids are ignored.
     */
    public void cancelRequest(int requestId) {
        RequestUnit unit = this.pendingUnits.remove(Integer.valueOf(requestId));
        if (unit != null) {
            unit.request.cancelRequest();
            unit.request.stop_working_thread();
            unit.request = null;
        }
    }

    @Override // com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct request) {
        int requestId = ((Integer) request.reqTag).intValue();
        RequestUnit unit = null;
        if (request.oriCache) {
            unit = this.pendingUnits.get(Integer.valueOf(requestId));
        } else {
            unit = this.pendingUnits.remove(Integer.valueOf(requestId));
        }
        if (unit == null) {
            return;
        }
        if (!request.oriCache) {
            unit.request.stop_working_thread();
        }
        switch (request.reqHashCode) {
            case 100:
                BigDealData data = (BigDealData) request.reqResultObj;
                // The instanceof test also rules out null, so a listener of the other interface
                // would receive nothing.
                if ((unit.callback instanceof GetBigDealCallback) && unit.callback != null) {
                    GetBigDealCallback bigDealCallback = (GetBigDealCallback) unit.callback;
                    bigDealCallback.onBigDealResult(0, unit.stock, data);
                    if (!request.oriCache) {
                        unit.callback = null;
                        return;
                    }
                    return;
                }
                return;
            case 101:
            case 103:
            case 104:
                MingXiData data2 = (MingXiData) request.reqResultObj;
                if ((unit.callback instanceof GetMingXiCallback) && unit.callback != null) {
                    GetMingXiCallback mingxiCallback = (GetMingXiCallback) unit.callback;
                    mingxiCallback.onMingXiResult(0, unit.stock, data2);
                    if (!request.oriCache) {
                        unit.callback = null;
                        return;
                    }
                    return;
                }
                return;
            case 102:
                FenJiaDetailData data3 = (FenJiaDetailData) request.reqResultObj;
                if (unit.fenJiaCallback != null) {
                    unit.fenJiaCallback.onFenJiaLoaded(data3);
                    if (!request.oriCache) {
                        unit.fenJiaCallback = null;
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override // com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct request) {
        int requestId = ((Integer) request.reqTag).intValue();
        RequestUnit unit = this.pendingUnits.remove(Integer.valueOf(requestId));
        if (unit == null) {
            return;
        }
        if (!request.oriCache) {
            unit.request.stop_working_thread();
        }
        // Error code: -2 when the request itself failed, otherwise 0 or -1 by connection state
        switch (request.reqHashCode) {
            case 100:
                if (unit.callback != null) {
                    int errorNo = -1;
                    if (request.connectionCode == 0) {
                        errorNo = 0;
                    }
                    // Example: connectionCode 0 with requestCode 0 gives 0; a non-zero
                    // connectionCode with requestCode 0 gives -1; any non-zero requestCode gives
                    // -2.
                    if (request.requestCode != 0) {
                        errorNo = -2;
                    }
                    if (unit.callback instanceof GetBigDealCallback) {
                        GetBigDealCallback bigDealCallback = (GetBigDealCallback) unit.callback;
                        bigDealCallback.onBigDealResult(errorNo, unit.stock, null);
                    }
                    unit.callback = null;
                    return;
                }
                return;
            case 101:
            case 103:
            case 104:
                int errorNo2 = -1;
                if (request.connectionCode == 0) {
                    errorNo2 = 0;
                }
                if (request.requestCode != 0) {
                    errorNo2 = -2;
                }
                if (unit.callback instanceof GetMingXiCallback) {
                    GetMingXiCallback mingxiCallback = (GetMingXiCallback) unit.callback;
                    mingxiCallback.onMingXiResult(errorNo2, unit.stock, null);
                }
                unit.callback = null;
                return;
            case 102:
                int errorNo3 = -1;
                if (request.connectionCode == 0) {
                    errorNo3 = 0;
                }
                if (request.requestCode != 0) {
                    errorNo3 = -2;
                }
                // The FenJia listener gets only the error code; its interface has no stock or data
                // parameter.
                unit.fenJiaCallback.onFenJiaFailed(errorNo3);
                unit.fenJiaCallback = null;
                return;
            default:
                return;
        }
    }
}
