/*
 * Process-wide hub that starts the financial-calendar HTTP requests and routes their asynchronous
 * results back to the caller's delegate. Each fetch takes the next request id, stores it as the
 * request's tag, and files a RequestUnit holding the request and its delegate in a map under that
 * id. The completion and failure callbacks find the unit by that tag and pick the delegate call by
 * the request's hash code. Only one indicators request may run at a time, tracked by the shared
 * marketIndicatorsRequest and interpretationDelegate fields, while big-event requests can run side
 * by side and are cancelled by id.
 */
package com.tencent.portfolio.financialcalendar.secondary.request;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.financialcalendar.secondary.data.MarketIndicatorsData;

import java.util.HashMap;
import java.util.Iterator;

public class StockCalendarDataCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {

    /**
     * Counter behind nextRequestId(); it starts at 0 and grows by one per fetch, so ids run 0, 1,
     * 2 and so on.
     */
    private int nextRequestId = 0;
    /**
     * Live requests keyed by request id; an entry leaves the map on a non-cache completion, on any
     * failure, or on cancel.
     */
    private HashMap<Integer, RequestUnit> requestUnits;

    /**
     * The single indicators request in flight, or null; while it is non-null, fetchIndicators
     * refuses to start another.
     */
    private MarketIndicatorsRequest marketIndicatorsRequest = null;

    /**
     * Delegate of the indicators request in flight; it is cleared after it has been notified or
     * when the request is cancelled.
     */
    private IGetInterpretationIndicatorsDelegate interpretationDelegate = null;

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and exactly once under class-initialization rules.
     */
    private static class SingletonHolder {
        private static StockCalendarDataCallCenter INSTANCE = new StockCalendarDataCallCenter();
    }

    private StockCalendarDataCallCenter() {
        requestUnits = new HashMap<>();
    }

    public static StockCalendarDataCallCenter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Post-increment returns the current value and then advances the counter, so the first id
     * handed out is 0.
     */
    private int nextRequestId() {
        return nextRequestId++;
    }

    /*----------获取指标数据接口↓----------*/

    /**
     * 获取指标数据
     * @param date 作为columncode参数传入
     * @param delegate 回调
     * @return 是否发起了请求
     */
    public boolean fetchIndicators(String date, IGetInterpretationIndicatorsDelegate delegate) {
        // While an indicators delegate is still registered, the call returns false and starts
        // nothing, so at most one indicators reply is awaited.
        if (date == null || delegate == null || interpretationDelegate != null) {
            return false;
        }
        if (marketIndicatorsRequest != null) {
            return false;
        }

        int requestId = nextRequestId();

        interpretationDelegate = delegate;

        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();

        // The date string is inserted as-is into the columncode query parameter.
        reqStruct.url = String.format(DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/FinanceCalendar/detail?columncode=%s", date);
        reqStruct.url = PMIGReport.combineUrl(reqStruct.url);
        // The callbacks switch on this hash code to treat the reply as an indicators result.
        reqStruct.reqHashCode = 268435457;
        reqStruct.needCacheData = false;
        // The tag carries the request id back to the callbacks, where it is cast to int to look up
        // the RequestUnit.
        reqStruct.reqTag = requestId;

        // Each fetch builds its own request object and starts its HTTP thread before doRequest is
        // called.
        marketIndicatorsRequest = new MarketIndicatorsRequest(this);
        marketIndicatorsRequest.startHttpThread("MarketIndicatorsRequest");
        marketIndicatorsRequest.doRequest(reqStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = interpretationDelegate;
        requestUnit.request = marketIndicatorsRequest;
        requestUnits.put(requestId, requestUnit);

        return true;
    }

    public interface IGetInterpretationIndicatorsDelegate {
        //请求数据成功，回调
        void onGetIndicatorsComplete(Object interpretationIndicatorsData);

        //请求数据失败，回调
        void onGetIndicatorsFailed(int connectionCode, int requestCode, boolean oriCach);
    }

    /*----------获取指标数据接口↑----------*/

    /*----------获取大事件数据接口↓----------*/

    /**
     * 获取个股大事数据
     * @param date 时间
     * @param page 页数
     * @param size 页大小
     * @param direction 1 往上滑 -1往下滑
     * @param delegate 回调
     * @param type 类型
     * @param market 市场
     * @return requestId
     */
    public int fetchBigEvents(String date, int page, int size, int direction, int type, String market, IGetBigEventByDateV2Delegate delegate) {

        // A null delegate returns -1 without starting anything; the fragments treat any negative
        // id as no request.
        if (delegate == null) {
            return -1;
        }
        int requestId = nextRequestId();

        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();

        // Arguments fill the pattern in the order page, size, type, date, direction, market; for
        // example page 1, size 20, type 94, direction 1 and market hs give
        // page=1&n=20&type=94&...&direction=1&market=hs.
        reqStruct.url = String.format(DomainManager.INSTANCE.getHangqingServer() + "/appstock/news/noticeList/getBigEventBydateV2?page=%d&n=%d&type=%d&date=%s&direction=%d&market=%s", page, size, type, date, direction, market);
        reqStruct.url = PMIGReport.combineUrl(reqStruct.url);
        reqStruct.reqHashCode = 268435458;
        reqStruct.needCacheData = false;
        reqStruct.reqTag = requestId;
        // The direction travels in reqTag1 so onRequestComplete can tell the delegate which end of
        // the list the page belongs to.
        reqStruct.reqTag1 = direction;

        GetBigEventByDateV2Request request = new GetBigEventByDateV2Request(this, type);
        request.startHttpThread("getBigEventByDateV2");
        request.doRequest(reqStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = delegate;
        requestUnit.request = request;
        requestUnits.put(requestId, requestUnit);

        // Unlike fetchIndicators, this returns the id so the caller can later pass it to
        // cancelRequest.
        return requestId;
    }

    public interface IGetBigEventByDateV2Delegate {
        //请求数据成功，回调
        void onBigEventComplete(Object data, int direction);

        //请求数据失败，回调
        void onBigEventFailed(int connectionCode, int requestCode, boolean oriCach);
    }

    /*----------获取大事件数据接口↑----------*/

    /**
     * 取消当日指标请求
     */
    public void cancelMarketIndicators() {
        // The delegate is cleared even when no indicators request is running.
        if (marketIndicatorsRequest != null) {
            marketIndicatorsRequest.cancelRequest();
            marketIndicatorsRequest.stop_working_thread();
            // Units are keyed by id, not by request, so the values are scanned and removed through
            // the iterator, which avoids ConcurrentModificationException.
            Iterator<RequestUnit> it = requestUnits.values().iterator();
            while (it.hasNext()) {
                if (it.next().request == marketIndicatorsRequest) {
                    it.remove();
                }
            }
            marketIndicatorsRequest = null;
        }
        interpretationDelegate = null;
    }

    /**
     * 取消个股大事请求
     */
    public void cancelRequest(int requestId) {
        // An unknown or negative id, such as the -1 a fragment holds before its first fetch, finds
        // no unit and does nothing.
        RequestUnit unit = requestUnits.get(requestId);
        requestUnits.remove(requestId);
        if (unit != null) {
            unit.request.cancelRequest();
            unit.request.stop_working_thread();
            unit.delegate = null;
        }
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct reqStruct) {

        RequestUnit requestUnit;
        int requestId = (int) reqStruct.reqTag;
        // A cached result leaves the unit registered so a later callback with the same tag can
        // still reach the delegate; only a non-cache result removes it.
        if (reqStruct.oriCache) {
            requestUnit = requestUnits.get(requestId);
        } else {
            requestUnit = requestUnits.get(requestId);
            requestUnits.remove(requestId);
        }

        if (requestUnit == null) {
            return;
        }
        // A unit whose delegate was already cleared gets no notification.
        if (requestUnit.delegate == null) {
            return;
        }

        Object delegate;

        switch (reqStruct.reqHashCode) {

            case 268435457: // 指标请求
                // Only the unit of the current indicators request may touch the shared fields.
                if (marketIndicatorsRequest != requestUnit.request) {
                    break;
                }
                // Clearing marketIndicatorsRequest frees the slot for the next fetchIndicators;
                // interpretationDelegate is cleared only after the call below.
                marketIndicatorsRequest.stop_working_thread();
                marketIndicatorsRequest = null;
                if (interpretationDelegate != null) {
                    MarketIndicatorsData interpretationIndicatorsData = (MarketIndicatorsData) reqStruct.reqResultObj;
                    interpretationDelegate.onGetIndicatorsComplete(interpretationIndicatorsData);
                    interpretationDelegate = null;
                }
                break;
            case 268435458: // 大事件请求
                // Units with this hash code were filed by fetchBigEvents with an
                // IGetBigEventByDateV2Delegate, which is what the cast relies on.
                delegate = requestUnit.delegate;
                ((IGetBigEventByDateV2Delegate) delegate).onBigEventComplete(reqStruct.reqResultObj
                        , (int) reqStruct.reqTag1);
                break;
        }

        // After a non-cache result the unit's thread is stopped and its references dropped; a
        // cached result leaves the request working.
        if (!reqStruct.oriCache) {
            if (requestUnit.request != null) {
                requestUnit.request.stop_working_thread();
                requestUnit.request = null;
            }
            requestUnit.delegate = null;
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct reqStruct) {
        int requestId = (int) reqStruct.reqTag;
        // Unlike completion, failure removes the unit from the map whether or not the failure came
        // from cache.
        RequestUnit requestUnit = requestUnits.get(requestId);
        if (requestUnit == null) {
            return;
        }
        requestUnits.remove(requestId);
        if (requestUnit.delegate == null) {
            return;
        }

        Object delegate;

        switch (reqStruct.reqHashCode) {
            case 268435457: // 指标请求
                if (marketIndicatorsRequest != requestUnit.request) {
                    break;
                }
                marketIndicatorsRequest.stop_working_thread();
                marketIndicatorsRequest = null;
                if (interpretationDelegate != null) {
                    interpretationDelegate.onGetIndicatorsFailed(reqStruct.connectionCode, reqStruct.requestCode, reqStruct.oriCache);
                    interpretationDelegate = null;
                }
                break;


            case 268435458: // 大事件请求
                delegate = requestUnit.delegate;
                ((IGetBigEventByDateV2Delegate) delegate).onBigEventFailed(reqStruct.connectionCode, reqStruct.requestCode,
                        reqStruct.oriCache);
                break;

        }
        // A cache failure has already left the map but keeps its thread and delegate here.
        if (!reqStruct.oriCache) {
            if (requestUnit.request != null) {
                requestUnit.request.stop_working_thread();
                requestUnit.request = null;
            }
            requestUnit.delegate = null;
        }
    }

    /**
     * Pairs a running request with the delegate to notify when it ends.
     */
    private class RequestUnit {

        public BaseStockData stockData = null;
        public TPAsyncRequest request = null;
        public Object delegate = null;
    }
}
