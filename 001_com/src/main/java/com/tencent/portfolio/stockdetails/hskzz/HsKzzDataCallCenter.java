/*
 * Runs two convertible-bond lookups, the bonds of a stock and the stock of a bond, and routes each
 * HTTP result back to the caller's callback. Each request gets a sequence number that keys a
 * RequestUnit in requestUnits, holding the request and its callback. The response carries that
 * number in reqTag and the lookup type in reqHashCode. onRequestComplete and onReqeustFailed look
 * the unit up, pick the callback by type, then stop the worker thread and clear the unit.
 * cancelRequest removes the unit first, so a late response finds nothing and no callback runs.
 */
package com.tencent.portfolio.stockdetails.hskzz;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct;
import com.tencent.portfolio.common.report.PMIGReport;

import java.util.ArrayList;
import java.util.HashMap;

public class HsKzzDataCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    // 请求类型
    private static final int HSKZZ_GET_STOCK_FROM_BOND_REQUEST = 1;
    /**
     * These values travel in reqHashCode and select the switch branch in both response handlers,
     * so they must stay distinct.
     */
    private static final int HSKZZ_GET_BOND_FROM_STOCK_REQUEST = 2;

    private static HsKzzDataCallCenter instance;
    /**
     * Last sequence handed out. Each request pre-increments it, so the first request returns 1,
     * and -1 stays free to mean rejected arguments.
     */
    private int requestSeq = 0;

    /**
     * Keyed by sequence number. A unit stays here from the start of its request until completion,
     * failure or cancelRequest removes it.
     */
    private HashMap<Integer, RequestUnit> requestUnits = new HashMap<>();

    public interface HsKzzGetBondFromStockCallback {
        void onBondsLoaded(ArrayList<HsKzzStockBondData> list);

        void onBondsFailed(int connectionCode, int requestCode);
    }

    public interface HsKzzGetStockFromBondCallback {
        void onStockLoaded(HsKzzStockBondData stockBondData);

        void onFailed(int connectionCode, int requestCode);
    }

    private HsKzzDataCallCenter() {
    }

    /**
     * SharedInstance
     *
     * @return HsKzzDataCallCenter
     */
    public static HsKzzDataCallCenter getInstance() {
        if (instance == null) {
            instance = new HsKzzDataCallCenter();
        }

        return instance;
    }

    /**
     * 请求获取股票相关可转债
     *
     * @param symbol   股票代码
     * @param callback 回调
     */
    public int requestBondFromStock(String symbol, HsKzzGetBondFromStockCallback callback) {
        // A null symbol or callback starts nothing and returns -1.
        if (symbol != null && callback != null) {
            requestSeq++;

            final RequestUnit requestUnit = new RequestUnit();

            AsyncRequestStruct requestStruct = new AsyncRequestStruct();
            String url = DomainManager.INSTANCE.getHangqingServer() + "/stock/notice/ConvertibleBond/getBondFromStock?symbol=" + symbol;

            requestStruct.url = PMIGReport.combineUrl(url);
            requestStruct.needCacheData = false;
            requestStruct.reqHashCode = HSKZZ_GET_BOND_FROM_STOCK_REQUEST;
            requestStruct.reqTag = Integer.valueOf(requestSeq);

            HSKzzGetBondFromStockRequest bondsRequest = new HSKzzGetBondFromStockRequest(this);
            requestUnit.request = bondsRequest;
            requestUnit.callback = callback;
            // The unit is registered before doRequest, so a response that arrives at once already
            // finds its unit by seq.
            requestUnits.put(requestSeq, requestUnit);

            bondsRequest.setRequestDelegate(this);
            bondsRequest.startHttpThread("requestBondFromStockd");
            bondsRequest.doRequest(requestStruct);

            // The returned seq is the caller's handle for cancelRequest; for example, the third
            // request made returns 3.
            return requestSeq;
        } else { // 参数非法
            return -1;
        }
    }

    /**
     * 请求获取可转债相关股票
     *
     * @param symbol   可转债代码
     * @param callback 回调
     */
    public int requestStockFromBond(String symbol, HsKzzGetStockFromBondCallback callback) {
        // Same flow as requestBondFromStock; only the path, the type value and the parser class
        // differ.
        if (symbol != null && callback != null) {
            requestSeq++;

            final RequestUnit requestUnit = new RequestUnit();

            AsyncRequestStruct requestStruct = new AsyncRequestStruct();
            String url = DomainManager.INSTANCE.getHangqingServer() + "/stock/notice/ConvertibleBond/getStockFromBond?symbol=" + symbol;

            requestStruct.url = PMIGReport.combineUrl(url);
            requestStruct.needCacheData = false;
            requestStruct.reqHashCode = HSKZZ_GET_STOCK_FROM_BOND_REQUEST;
            requestStruct.reqTag = Integer.valueOf(requestSeq);

            HsKzzGetStockFromBondRequest stockRequest = new HsKzzGetStockFromBondRequest(this);
            requestUnit.request = stockRequest;
            requestUnit.callback = callback;
            requestUnits.put(requestSeq, requestUnit);

            stockRequest.setRequestDelegate(this);
            stockRequest.startHttpThread("requestStockFromBond");
            stockRequest.doRequest(requestStruct);

            return requestSeq;
        } else { // 参数非法
            return -1;
        }
    }

    /**
     * 取消请求
     *
     * @param onRequestSeq 请求seq
     */
    public void cancelRequest(int onRequestSeq) {
        // The unit is removed before the request is stopped, so any completion or failure that
        // still arrives gets null from the map and returns without a callback.
        RequestUnit requestUnit = requestUnits.remove(onRequestSeq);

        if (requestUnit != null) {
            if (requestUnit.request != null) {
                requestUnit.request.cancelRequest();

                requestUnit.request.stop_working_thread();
                requestUnit.request = null;
            }

            requestUnit.callback = null;
        }
    }

    @Override
    public void onRequestComplete(AsyncRequestStruct requestStruct) {
        // reqTag holds the Integer seq set when the request was built; this local shadows the
        // field.
        int requestSeq = (int) requestStruct.reqTag;

        RequestUnit requestUnit;

        // A result flagged oriCache leaves the unit registered, so a later completion for the same
        // seq can still find it and call back again. Otherwise the unit is removed here.
        if (requestStruct.oriCache) {
            requestUnit = requestUnits.get(requestSeq);
        } else {
            requestUnit = requestUnits.get(requestSeq);
            requestUnits.remove(requestSeq);
        }

        if (requestUnit == null) {
            return;
        }

        if (requestUnit.callback == null) {
            return;
        }

        int reqType = requestStruct.reqHashCode;

        switch (reqType) {
            case HSKZZ_GET_BOND_FROM_STOCK_REQUEST: { // 股票相关可转债
                // A callback of the other kind is skipped rather than cast, and the result is
                // dropped. The list cast is unchecked: the parser fills it only with
                // HsKzzStockBondData and returns null for a non-zero code or a missing data array.
                if (requestUnit.callback instanceof HsKzzGetBondFromStockCallback) {
                    ((HsKzzGetBondFromStockCallback)requestUnit.callback).onBondsLoaded((ArrayList<HsKzzStockBondData>)requestStruct.reqResultObj);
                }
                break;
            }
            case HSKZZ_GET_STOCK_FROM_BOND_REQUEST: { // 可转债相关股票
                if (requestUnit.callback instanceof HsKzzGetStockFromBondCallback) {
                    ((HsKzzGetStockFromBondCallback)requestUnit.callback).onStockLoaded((HsKzzStockBondData)requestStruct.reqResultObj);
                }
                break;
            }
            default:
                break;
        }

        // Cleanup runs only for non-cache results, matching the removal above, so a cached
        // delivery keeps both request and callback alive.
        if (!requestStruct.oriCache) {
            if (requestUnit.request != null) {
                requestUnit.request.stop_working_thread();
            }

            requestUnit.request = null;

            if (!requestStruct.oriCache) {
                requestUnit.callback = null;
            }
        }
    }

    @Override
    public void onReqeustFailed(AsyncRequestStruct requestStruct) {
        int requestSeq = (int) requestStruct.reqTag;
        RequestUnit requestUnit = null;

        if (requestUnits != null) {
            requestUnit = requestUnits.get(requestSeq);
        }

        if (requestUnit == null) {
            return;
        }

        if (requestUnit.callback == null) {
            return;
        }

        // The unit is removed only after the callback check. A failure for a cancelled seq has
        // already returned at the lookup.
        if (requestUnits != null) {
            requestUnits.remove(requestSeq);
        }

        int reqType = requestStruct.reqHashCode;

        switch (reqType) {
            case HSKZZ_GET_BOND_FROM_STOCK_REQUEST: { // 股票相关可转债
                if (requestUnit.callback instanceof HsKzzGetBondFromStockCallback) {
                    ((HsKzzGetBondFromStockCallback)requestUnit.callback).onBondsFailed(requestStruct.connectionCode, requestStruct.requestCode);
                }
                break;
            }
            case HSKZZ_GET_STOCK_FROM_BOND_REQUEST: { // 可转债相关股票
                if (requestUnit.callback instanceof HsKzzGetStockFromBondCallback) {
                    ((HsKzzGetStockFromBondCallback)requestUnit.callback).onFailed(requestStruct.connectionCode, requestStruct.requestCode);
                }
                break;
            }
            default:
                break;
        }

        // As on completion, a non-cache failure stops the worker thread and clears the unit so it
        // cannot call back twice.
        if (!requestStruct.oriCache) {
            if (requestUnit.request != null) {
                requestUnit.request.stop_working_thread();
            }

            requestUnit.request = null;
            requestUnit.callback = null;
        }
    }

    /**
     * 单个请求单元
     */
    public class RequestUnit {
        /**
         * Holds one of the two callback interfaces as Object; the handlers tell them apart with
         * instanceof before casting.
         */
        public Object callback = null;
        /**
         * Nulled after its thread is stopped, so later cleanup paths skip stop_working_thread.
         */
        public TPAsyncRequest request = null;
    }
}
