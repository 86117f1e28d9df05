/*
 * Starts three market-data requests for a stock and delivers each result, together with the
 * requesting stock, to the caller's callback. The three requests are a similar-bonds list, a bond
 * brief and a convertible-bond brief. Each request's RequestUnit is passed as reqTag, so
 * onRequestComplete and onReqeustFailed read the unit straight from the response and branch on
 * reqHashCode. The sequence-keyed requestUnits map is consulted only by cancelRequest. Every
 * handler stops the worker thread, calls the callback once and then nulls it. The instance is
 * created by a holder class on the first getInstance call.
 */
package com.tencent.portfolio.stockdetails.hszq;

import android.util.SparseArray;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.PMIGReport;

import java.util.ArrayList;

public class HSZQCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    // 请求类型
    private static final int HSZQ_JIANKUANG_REQUEST = 1000;
    /**
     * These values travel in reqHashCode and choose the branch in both handlers; a response
     * carrying any other value is ignored.
     */
    private static final int HSZQ_LIST_REQUEST = 1001;
    private static final int HSZQ_KZZ_JIANKUANG_REQUEST = 1002;

    /**
     * Maps sequence number to unit. Entries are added by the request methods and removed only by
     * cancelRequest, since the handlers never read this map.
     */
    private SparseArray<RequestUnit> requestUnits = new SparseArray<>();
    /**
     * Incremented after the request starts, so the first accepted call returns 1, while -1 signals
     * a null stock or callback.
     */
    private int requestSeq = 0;

    public interface HSZQListCallBack
    {
        public void onReqListCompleted(BaseStockData stock, ArrayList<HSZQStock> stocks);

        public void onReqListFailed(int connectionCode, int requestCode, BaseStockData stock);
    }

    public interface HSZQJiankuangCallBack
    {
        public void onInfoLoaded(BaseStockData stock, HSZQJianKuang jianKuang);

        public void onInfoFailed(int connectionCode, int requestCode, BaseStockData stock);
    }

    public interface HsConvertibleBondsBriefCallback
    {
        public void onBriefLoaded(BaseStockData stock, HsConvertibleBondsBrief brief);

        public void onFailed(int connectionCode, int requestCode, BaseStockData stock);
    }

    /**
     * The JVM initializes SingletonHolder on its first access from getInstance, which creates the
     * single instance lazily without explicit locking.
     */
    private static class SingletonHolder {
        private static HSZQCallCenter instance = new HSZQCallCenter();
    }

    /**
     * One unit per request. The stock is echoed back to every callback, so the caller can tell
     * which stock a result belongs to.
     */
    private class RequestUnit {
        BaseStockData stock = null;
        TPAsyncRequest request = null;
        Object callback = null;
    }

    private HSZQCallCenter() {
    }

    public static HSZQCallCenter getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * A null stock or callback starts nothing and returns -1.
     */
    public int requestSimilarStocks(BaseStockData stock, HSZQListCallBack callBack) {
        if (stock != null && callBack != null) {
            AsyncRequestStruct requestStruct = new AsyncRequestStruct();

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(DomainManager.INSTANCE.getHangqingServer());
            stringBuilder.append("/appstock/app/ReverseRepo/getsimilarstock?app=3G&code=");
            stringBuilder.append(stock.mStockCode.toString(12));
            String url = stringBuilder.toString();

            RequestUnit requestUnit = new RequestUnit();

            requestStruct.url = PMIGReport.combineUrl(url);
            requestStruct.reqHashCode = HSZQ_LIST_REQUEST;
            // The unit itself is the tag, so the handlers reach it without the map. Its stock,
            // request and callback fields are filled after doRequest.
            requestStruct.reqTag = requestUnit;
            HSZQListRequest request = new HSZQListRequest(this);
            request.startHttpThread("HSZQListThread_" + stock.mStockName);
            request.doRequest(requestStruct);

            requestUnit.stock = stock;
            requestUnit.request = request;
            requestUnit.callback = callBack;

            // The seq is bumped and then registered, so the value returned is the key
            // cancelRequest expects.
            requestSeq++;
            requestUnits.put(requestSeq, requestUnit);
            return requestSeq;
        }
        return -1;
    }

    public int requestStockInfo(BaseStockData stock, HSZQJiankuangCallBack callBack) {
        if (stock != null && callBack != null) {
            AsyncRequestStruct requestStruct = new AsyncRequestStruct();

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(DomainManager.INSTANCE.getHangqingServer());
            stringBuilder.append("/appstock/app/ReverseRepo/getStockInfo?app=3G&code=");
            stringBuilder.append(stock.mStockCode.toString(12));
            String url = stringBuilder.toString();

            RequestUnit requestUnit = new RequestUnit();

            requestStruct.url = PMIGReport.combineUrl(url);
            requestStruct.reqHashCode = HSZQ_JIANKUANG_REQUEST;
            requestStruct.reqTag = requestUnit;
            HSZQJiankuangRequest request = new HSZQJiankuangRequest(this);
            // The parser reads the response's data object under this same key, so it must match
            // the code in the URL. A mismatch yields a brief whose fields are all null.
            request.setStockCode(stock.mStockCode.toString(12));
            request.startHttpThread("HSZQJiankuangThread_" + stock.mStockName);
            request.doRequest(requestStruct);

            requestUnit.stock = stock;
            requestUnit.request = request;
            requestUnit.callback = callBack;

            requestSeq++;
            requestUnits.put(requestSeq, requestUnit);
            return requestSeq;
        }
        return -1;
    }

    /**
     * 请求获取可转债简况
     */
    public int requestConvertibleBondsBrief(BaseStockData stock, HsConvertibleBondsBriefCallback callback) {
        // Same flow as requestSimilarStocks, against the ConvertibleBond brief path and without
        // the app parameter.
        if (stock != null && callback != null) {
            AsyncRequestStruct requestStruct = new AsyncRequestStruct();

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(DomainManager.INSTANCE.getHangqingServer());
            stringBuilder.append("/appstock/app/ConvertibleBond/jiankuang?code=");
            stringBuilder.append(stock.mStockCode.toString(12));
            String url = stringBuilder.toString();

            RequestUnit requestUnit = new RequestUnit();

            requestStruct.url = PMIGReport.combineUrl(url);
            requestStruct.reqHashCode = HSZQ_KZZ_JIANKUANG_REQUEST;
            requestStruct.reqTag = requestUnit;
            HsConvertibleBondsBriefRequest request = new HsConvertibleBondsBriefRequest(this);
            request.startHttpThread("HSConvertibleBondsThread_" + stock.mStockName);
            request.doRequest(requestStruct);

            requestUnit.stock = stock;
            requestUnit.request = request;
            requestUnit.callback = callback;

            requestSeq++;
            requestUnits.put(requestSeq, requestUnit);
            return requestSeq;
        }
        return -1;
    }

    /**
     * Cancelling drops the map entry and stops the worker thread; the unit keeps its callback, and completion uses reqTag
     * directly.
     */
    public void cancelRequest(int onRequestSeq) {
        // An unknown or already cancelled seq returns null here and nothing happens.
        RequestUnit requestUnit = requestUnits.get(onRequestSeq);

        if (requestUnit != null) {
            // Relies on request being non-null, which every request method sets before registering
            // the unit.
            requestUnit.request.cancelRequest();
            requestUnit.request.stop_working_thread();
            requestUnits.remove(onRequestSeq);
        }
    }

    @Override
    public void onRequestComplete(AsyncRequestStruct requestStruct) {
        if (requestStruct.reqHashCode == HSZQ_JIANKUANG_REQUEST) {
            RequestUnit requestUnit = null;

            // The cast depends on every request method storing a RequestUnit in reqTag.
            requestUnit = (RequestUnit) requestStruct.reqTag;

            if (requestUnit != null) {
                if (requestUnit.request != null) {
                    // The worker thread is stopped before the callback runs.
                    requestUnit.request.stop_working_thread();
                }

                // Null when the code is not "0" or parsing threw. The brief is empty, but not
                // null, when data lacks the stock-code key.
                HSZQJianKuang jianKuang = (HSZQJianKuang) requestStruct.reqResultObj;

                if (requestUnit.callback != null) {
                    ((HSZQJiankuangCallBack)requestUnit.callback).onInfoLoaded(requestUnit.stock, jianKuang);

                    // Nulling the callback after the call turns a repeated completion for this
                    // unit into a no-op.
                    requestUnit.callback = null;
                }
            }
        } else if (requestStruct.reqHashCode == HSZQ_LIST_REQUEST) {
            RequestUnit requestUnit = null;

            requestUnit = (RequestUnit) requestStruct.reqTag;

            if (requestUnit != null) {
                if (requestUnit.request != null) {
                    requestUnit.request.stop_working_thread();
                }

                // May be null when the parser sees a code other than "0" or any exception.
                ArrayList<HSZQStock> list = (ArrayList<HSZQStock>) requestStruct.reqResultObj;

                if (requestUnit.callback != null) {
                    ((HSZQListCallBack)requestUnit.callback).onReqListCompleted(requestUnit.stock, list);

                    requestUnit.callback = null;
                }
            }
        } else if (requestStruct.reqHashCode == HSZQ_KZZ_JIANKUANG_REQUEST) { // 可转债简况
            RequestUnit requestUnit = null;

            requestUnit = (RequestUnit) requestStruct.reqTag;

            if (requestUnit != null) {
                if (requestUnit.request != null) {
                    requestUnit.request.stop_working_thread();
                }

                HsConvertibleBondsBrief list = (HsConvertibleBondsBrief) requestStruct.reqResultObj;

                if (requestUnit.callback != null) {
                    ((HsConvertibleBondsBriefCallback)requestUnit.callback).onBriefLoaded(requestUnit.stock, list);

                    requestUnit.callback = null;
                }
            }
        }
    }

    @Override
    public void onReqeustFailed(AsyncRequestStruct requestStruct) {
        // Each failure branch mirrors its completion branch, passing connectionCode and
        // requestCode together with the original stock.
        if (requestStruct.reqHashCode == HSZQ_JIANKUANG_REQUEST) {
            RequestUnit requestUnit = null;

            requestUnit = (RequestUnit) requestStruct.reqTag;

            if (requestUnit != null) {
                if (requestUnit.request != null) {
                    requestUnit.request.stop_working_thread();
                }
                if (requestUnit.callback != null) {
                    ((HSZQJiankuangCallBack) requestUnit.callback).onInfoFailed(requestStruct.connectionCode, requestStruct.requestCode, requestUnit.stock);
                    requestUnit.callback = null;
                }
            }
        } else if (requestStruct.reqHashCode == HSZQ_LIST_REQUEST) {
            RequestUnit requestUnit = null;

            requestUnit = (RequestUnit) requestStruct.reqTag;

            if (requestUnit != null) {
                if (requestUnit.request != null) {
                    requestUnit.request.stop_working_thread();
                }
                if (requestUnit.callback != null) {
                    ((HSZQListCallBack) requestUnit.callback).onReqListFailed(requestStruct.connectionCode, requestStruct.requestCode, requestUnit.stock);
                    requestUnit.callback = null;
                }
            }
        } else if (requestStruct.reqHashCode == HSZQ_KZZ_JIANKUANG_REQUEST) { // 可转债简况
            RequestUnit requestUnit = null;

            requestUnit = (RequestUnit) requestStruct.reqTag;

            if (requestUnit != null) {
                if (requestUnit.request != null) {
                    requestUnit.request.stop_working_thread();
                }
                if (requestUnit.callback != null) {
                    ((HsConvertibleBondsBriefCallback) requestUnit.callback).onFailed(requestStruct.connectionCode, requestStruct.requestCode, requestUnit.stock);
                    requestUnit.callback = null;
                }
            }
        }
    }

}
