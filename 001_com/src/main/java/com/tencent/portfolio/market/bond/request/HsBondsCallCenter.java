/*
 * Sends the two bond list requests, keeps each request and its delegate under an integer tag, and
 * routes the async result back to that delegate. A request method returns the tag, which the
 * caller may pass to cancelRequest. Completion or failure looks the unit up by the same tag, picks
 * the delegate interface from reqHashCode, and then stops the request's worker thread. A completed
 * result flagged oriCache leaves the unit registered with its delegate set, so a later result for
 * the same tag still reaches it.
 */
package com.tencent.portfolio.market.bond.request;

import android.util.SparseArray;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.report.PMIGReport;

/**
 * 债券列表请求中心，向外提供请求
 */

public class HsBondsCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    /**
     * Stored as reqHashCode on each request so the shared callbacks can tell which delegate
     * interface to cast to. The two values must stay distinct.
     */
    private final int convertibleBondsRequestCode = 573898757;
    private final int reverseBuybackRequestCode = 573898758;
    /**
     * Tags start at 0 and rise by one per request. cancelRequest ignores negative tags, which only
     * appear after the int wraps past its maximum.
     */
    private volatile int requestCounter;
    //用来存放请求
    private SparseArray<RequestUnit> requestUnits;
    //单例
    private static class SingletonHolder {
        /**
         * Created when getInstance first touches the holder class. The constructor is public, so
         * other instances, each with its own map, can also exist.
         */
        private static HsBondsCallCenter instance = new HsBondsCallCenter();
    }
    public HsBondsCallCenter() {
        this.requestCounter = 0;
        this.requestUnits = new SparseArray<>();
    }
    public static HsBondsCallCenter getInstance() {
        return HsBondsCallCenter.SingletonHolder.instance;
    }
    /**
     * Returns the current value and then increments it, so the first tag is 0 and the next is 1.
     */
    private int nextRequestTag() {
        return this.requestCounter ++;
    }
    //外部方法,沪深可转债榜单
    public int requestConvertibleBondsList(boolean isAsc, HsConvertibleBondsListDelegate delegate) {
        // Ascending maps to order=1 and descending to order=2 in the query.
        String order = isAsc ? "1" : "2";
        int requestTag = nextRequestTag();

        // The host is read from DomainManager on every call; only the order value is filled into
        // the format string.
        String url = String.format(DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/ConvertibleBondRank/index?order=%s", order);

        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        asyncRequestStruct.url = PMIGReport.combineUrl(url);
        asyncRequestStruct.reqHashCode = convertibleBondsRequestCode;
        asyncRequestStruct.reqTag = requestTag;

        // One request object is made per call, with this center as its callback. Its thread is
        // started before doRequest sends.
        HsConvertibleBondsListRequest request = new HsConvertibleBondsListRequest(this);
        request.startHttpThread("convertible_bonds_list_request");
        request.doRequest(asyncRequestStruct);

        RequestUnit unit = new RequestUnit();
        unit.delegate = delegate;
        unit.request = request;
        // The tag keys the unit so that the callbacks and cancelRequest can find the delegate and
        // the request again.
        requestUnits.put(requestTag, unit);
        return requestTag;
    }

    /**
     * onSuccess receives reqResultObj, which the parser builds as an
     * HsConvertibleBondsListAdapterData. onError receives the connection and request codes from
     * the struct.
     */
    public interface HsConvertibleBondsListDelegate {
        void onSuccess(Object data);
        void onError(int connectionCode, int requestCode);
    }

    /**
     * Each market has its own sort flag, mapped 1 for ascending and 2 for descending. Both flags
     * go into one request whose result holds both lists.
     */
    public int requestReverseBuybackList(boolean isAscSh, boolean isAscSz, HsReverseBuybackListDelegate delegate) {
        String orderSh = isAscSh ? "1" : "2";
        String orderSz = isAscSz ? "1" : "2";

        int requestTag = nextRequestTag();

        String url = String.format(DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/ReverseRepo/indexNew?app=3G&orderSh=%s&orderSz=%s", orderSh, orderSz);

        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        asyncRequestStruct.url = PMIGReport.combineUrl(url);
        asyncRequestStruct.reqHashCode = reverseBuybackRequestCode;
        asyncRequestStruct.reqTag = requestTag;

        HsReverseBuybackListRequest request = new HsReverseBuybackListRequest(this);
        request.startHttpThread("reverse_buy_back_list_request");
        request.doRequest(asyncRequestStruct);
        RequestUnit unit = new RequestUnit();
        unit.delegate = delegate;
        unit.request = request;
        requestUnits.put(requestTag, unit);
        return requestTag;
    }

    public interface HsReverseBuybackListDelegate {
        void onSuccess(Object data);

        void onError(int connectionCode, int requestCode);
    }

    /**
     * The unit is removed before it is stopped, so a callback that arrives afterwards finds
     * nothing and returns. Unknown or already finished tags are ignored.
     */
    public void cancelRequest(int requestTag) {
        if (requestUnits == null) {
            return;
        }
        if (requestTag < 0) {
            return;
        }

        RequestUnit unit = requestUnits.get(requestTag);
        requestUnits.remove(requestTag);
        if (unit != null) {
            // Cancels the network call, stops its thread and clears the delegate so nothing more
            // reaches the caller.
            unit.request.cancelRequest();
            unit.request.stop_working_thread();
            unit.delegate = null;
        }
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct reqStruct) {
        if (reqStruct == null) {
            return;
        }
        int requestTag = (int) reqStruct.reqTag;
        RequestUnit unit;
        // An oriCache result keeps the unit in the map, so a later result for the same tag can
        // still reach the delegate. Any other result removes the unit.
        if (reqStruct.oriCache) {
            unit = requestUnits.get(requestTag);
        } else {
            unit = requestUnits.get(requestTag);
            requestUnits.remove(requestTag);
        }
        if (unit == null) {
            return;
        }
        if (unit.delegate == null) {
            return;
        }
        // reqHashCode picks the delegate interface. A code matching neither constant delivers
        // nothing but still runs the cleanup below.
        if (reqStruct.reqHashCode == convertibleBondsRequestCode) {
            ((HsConvertibleBondsListDelegate) unit.delegate).onSuccess(reqStruct.reqResultObj);
        } else if (reqStruct.reqHashCode == reverseBuybackRequestCode) {
            ((HsReverseBuybackListDelegate) unit.delegate).onSuccess(reqStruct.reqResultObj);
        }

        // The worker thread is stopped and the unit's references dropped only after a non-cache
        // result.
        if (!reqStruct.oriCache) {
            if (unit.request != null) {
                unit.request.stop_working_thread();
                unit.request = null;
            }
            unit.delegate = null;
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct reqStruct) {
        int requestTag = (int) reqStruct.reqTag;
        RequestUnit unit;
        // This uses the same lookup rule as completion: an oriCache failure leaves the unit
        // mapped. The delegate is cleared below, though, so a later result for that tag returns
        // early.
        if (reqStruct.oriCache) {
            unit = requestUnits.get(requestTag);
        } else {
            unit = requestUnits.get(requestTag);
            requestUnits.remove(requestTag);
        }
        if (unit == null) {
            return;
        }
        if (unit.delegate == null) {
            return;
        }

        // Each branch reports the failure and then clears the delegate, so one tag reports at most
        // one error.
        if (reqStruct.reqHashCode == convertibleBondsRequestCode) {
            ((HsConvertibleBondsListDelegate) unit.delegate).onError(reqStruct.connectionCode, reqStruct.requestCode);
            unit.delegate = null;
        } else if (reqStruct.reqHashCode == reverseBuybackRequestCode) {
            ((HsReverseBuybackListDelegate) unit.delegate).onError(reqStruct.connectionCode, reqStruct.requestCode);
            unit.delegate = null;
        }
        // Unlike on completion, the worker thread is stopped here even for an oriCache failure.
        if (unit.request != null) {
            unit.request.stop_working_thread();
            unit.request = null;
        }

    }

    //用来存储requestTag对应的数据
    private class RequestUnit {
        /**
         * Typed as Object because it holds either delegate interface; the callbacks cast it
         * according to reqHashCode.
         */
        public TPAsyncRequest request = null;
        public Object delegate = null;
    }
}
