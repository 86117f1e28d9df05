/*
 * Sits between the stock detail page and two data sources: ordinary requests through
 * StockDataCallCenter, and live quotes from HSPushManager. requestPushData sends a stock that is
 * not the current listener's stock, or that cannot be pushed, straight to StockDataCallCenter. For
 * any other stock it picks a push agent by pushType and passes itself as the callback. Each
 * on*Complete result is merged with the last held data, given the caller's realtime snapshot, used
 * to start the push subscription, and then forwarded. Later push packets arrive through
 * onStockData. subscribe(listener) must come first, because getCurrentStockData reads the listener
 * and every same-stock check depends on it.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail.stock;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.stockdetails.pushstockdetail.HSPushManager;
import com.tencent.portfolio.stockdetails.pushstockdetail.IBaseDataProvider;
import com.tencent.portfolio.stockdetails.pushstockdetail.IHangQingPushGetStockCodeListener;
import com.tencent.portfolio.stockdetails.pushstockdetail.IStockDetailDataListener;
import com.tencent.portfolio.stockpage.data.HangqingStockData;
import com.tencent.portfolio.stockpage.data.StockKLineData;
import com.tencent.portfolio.stockpage.data.StockMinute5DayData;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;
import com.tencent.portfolio.websocket.data.WsErrorData;

/**
 * One object plays three parts: the data provider that HSPushManager reads through getStockData,
 * the listener that receives push packets and errors, and the callback that collects the agent's
 * request results.
 */
public class StockDetailPushManager implements IBaseDataProvider, IStockDetailDataListener, StockDataCallCenter.GetStockDataCallback {
    /**
     * The caller's snapshot from the last requestPushData. mergeRealtimeData writes newer
     * realtimeLongHS and brief values into this object and attaches it to latestStockData.
     */
    private StockRealtimeData realtimeData = null;

    /**
     * The latest merged or pushed data. It is dropped when pushType changes and by resetState, so
     * the next merge starts only from the new request result.
     */
    private HangqingStockData latestStockData = null;

    /**
     * The id the agent returned for its last request; cancelRequest uses it.
     */
    private int requestId = 0;

    private StockPagePushAgent pushAgent = null;

    private StockDataCallCenter.GetStockDataCallback callback;

    /**
     * This is 0 after resetState. requestPushData compares it with the incoming type to decide
     * whether the held data still fits.
     */
    private int pushType;

    private HSPushManager hsPushManager;
    //当前订阅详情的股票
    private BaseStockData subscribedStockData;

    private IHangQingPushGetStockCodeListener stockCodeListener;

    //下次订阅时是否作为首次订阅
    private boolean isPushPending;

    /**
     * The holder idiom creates the instance on the first getInstance call, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class StockDetailPushManagerHolder {
        private static StockDetailPushManager instance = new StockDetailPushManager();
    }

    public static StockDetailPushManager getInstance() {
        return StockDetailPushManagerHolder.instance;
    }

    /**
     * Registering itself here lets HSPushManager read the current data and deliver pushes before
     * any subscribeStock call.
     */
    private StockDetailPushManager() {
        hsPushManager = new HSPushManager();
        hsPushManager.addListener(this);
        hsPushManager.setDataProvider(this);
    }

    //获取当前使用的详情数据
    @Override
    public HangqingStockData getStockData() {
        return latestStockData;
    }

    /**
     * Drops any pending request and the previous state but leaves the push running. clearSubscribe
     * is what stops the push.
     */
    public void subscribe(IHangQingPushGetStockCodeListener stockCodeListener) {
        cancelRequest();
        this.resetState();
        this.stockCodeListener = stockCodeListener;
        hsPushManager.resumeLevel2Polling();
    }

    public void unsubscribe(IHangQingPushGetStockCodeListener stockCodeListener) {
        QLog.d("pushMarketTest", "onSubscribeStop");

        //只处理当前的listener
        if (this.stockCodeListener == stockCodeListener) {
            clearSubscribe();
            this.stockCodeListener = null;

            hsPushManager.pauseLevel2Polling();
        }
    }

    /**
     * Unlike unsubscribe, this neither stops the push nor resets state. With no listener,
     * isSameStock fails, so later pushes are ignored and requests take the plain path.
     */
    public void clearListener(IHangQingPushGetStockCodeListener stockCodeListener) {
        //只处理当前的listener
        if (this.stockCodeListener == stockCodeListener) {
            this.stockCodeListener = null;
        }
    }


    //获取当前的stockdata 可能为null
    private BaseStockData getCurrentStockData() {
        // A null result makes isSameStock false, which turns off every push path.
        if (stockCodeListener != null)
            return stockCodeListener.getCurStockData();


        return null;
    }

    /**
     * The argument is not used; any stock change clears the whole subscription.
     */
    public void onStockDataChanged(BaseStockData stockData) {
        clearSubscribe();
    }

    /**
     * Returns the request id from whichever path handles the request. Example: the listener shows
     * stock A and a request for stock B arrives; it goes straight to StockDataCallCenter, and none
     * of this object's fields change.
     */
    public int requestPushData(BaseStockData stockData, StockRealtimeData realtimeData, int pushType, StockDataCallCenter.GetStockDataCallback callback, boolean isMinChart) {
        //非当前股票或不支持推送的股票走普通请求
        if (!isSameStock(stockData) || !isPushableStock(stockData)) {
            return StockDataCallCenter.getInstance().requestStockData(stockData, realtimeData, pushType, callback);
        }

        // The earlier request is cancelled before a new one starts. The push is stopped only when
        // the requested stock is not the subscribed one.
        cancelRequest();
        if (!isSubscribedStock(stockData)) {
            clearSubscribe();
        }

        this.realtimeData = realtimeData;
        // On a type switch, the held data's realtimeLongHS is moved into the caller's snapshot, so
        // the newer quote survives. The old merged data is then discarded, because the new agent
        // merges a different data type.
        if (this.pushType != pushType) {
            copyRealtimeLongHS(latestStockData, this.realtimeData);
            latestStockData = null;
        }
        this.pushType = pushType;
        // The factory result is cast to StockPagePushAgent; the on*Complete methods then test for
        // its concrete subclass.
        pushAgent = (StockPagePushAgent) PagePushFactory.createPushAgent(pushType);
        this.callback = callback;
        StockRealtimeData copyRealtimeData = null;
        // The agent gets a new StockRealtimeData built only from mBsd, not the caller's object.
        // The caller's object is kept in realtimeData for mergeRealtimeData.
        if (this.realtimeData != null) {
            copyRealtimeData = new StockRealtimeData(this.realtimeData.mBsd);
        }

        QLog.d("pushMarketTest", "中间代理层转发网络请求:" + System.currentTimeMillis());

        if (realtimeData != null && realtimeData.realtimeLongHS != null) {
            QLog.d("pushMarketTest", "当前mStockRealtimeData时间:" + realtimeData.realtimeLongHS.createTime);
        }
        // Passing this as the callback makes results return through onMinuteDataComplete,
        // on5DayDataComplete or onKLineComplete here, not to the caller directly.
        requestId = pushAgent.requestStockData(stockData, copyRealtimeData, pushType, this);
        // isPushPending becomes the isFirstSubscribe flag of the next subscribeStock call, which
        // sets it back to false.
        if (isMinChart)
            isPushPending = true;

        return requestId;
    }

    private boolean isPushableStock(BaseStockData stockData) {
        // Only codes in the HS market that are neither HSPT nor HSGPNQ take the push path.
        return isValidStockData(stockData) && stockData.isHSMarket() && !stockData.isHSPT() && !stockData.isHSGPNQ();
    }

    /**
     * 订阅指定的股票
     */
    private void subscribeStock(BaseStockData stockData, boolean isFirstSubscribe) {
        // A null stockData gets past this test, but isPushableStock then rejects it, so nothing is
        // subscribed.
        if (stockData != null && !isSameStock(stockData))
            return;

        if (isPushableStock(stockData)) {

            subscribedStockData = stockData;
            String stockCode = stockData.mStockCode.toString(12);
            // clearSubscribe removed this listener, so it is added again before the push restarts.
            hsPushManager.addListener(this);
            QLog.d("pushMarketTest", "push-----设置订阅的股票代码为" + stockCode);
            isPushPending = false;
            hsPushManager.startPush(subscribedStockData, pushType, isFirstSubscribe);
        }
    }

    private boolean isSameStock(BaseStockData incomingData) {
        BaseStockData curStockData = getCurrentStockData();
        // Both sides must be non-null with a code, and the codes are compared as toString(12)
        // strings.
        return isValidStockData(incomingData) && isValidStockData(curStockData) && incomingData.mStockCode.toString(12).equals(curStockData.mStockCode.toString(12));
    }

    /**
     * Reads the stock from the mRealtimeData.mBsd of a minute, 5-day or K-line result. Any other
     * type, or a missing realtime part, returns false.
     */
    private boolean isDataForStock(BaseStockData stockData, Object data) {
        BaseStockData dataStockData = null;

        if (stockData == null || data == null)
            return false;
        if (data instanceof StockMinuteData && ((StockMinuteData) data).mRealtimeData != null) {
            dataStockData = ((StockMinuteData) data).mRealtimeData.mBsd;
        } else if (data instanceof StockMinute5DayData && ((StockMinute5DayData) data).mRealtimeData != null) {
            dataStockData = ((StockMinute5DayData) data).mRealtimeData.mBsd;
        } else if (data instanceof StockKLineData) {
            StockKLineData d = (StockKLineData) data;
            if (d.mRealtimeData != null)
                dataStockData = d.mRealtimeData.mBsd;
        }

        return isValidStockData(stockData) && isValidStockData(dataStockData)
                && stockData.mStockCode.toString(12).equals(dataStockData.mStockCode.toString(12));
    }

    private boolean isSubscribedStock(BaseStockData incomingData) {
        // True only when the incoming stock matches both the listener's current stock and the
        // stock now subscribed.
        if (!isSameStock(incomingData))
            return false;
        else
            return isValidStockData(incomingData) && isValidStockData(subscribedStockData) && incomingData.mStockCode.toString(12).equals(subscribedStockData.mStockCode.toString(12));
    }

    private boolean isValidStockData(BaseStockData stockData) {
        return stockData != null && stockData instanceof BaseStockData && stockData.mStockCode != null;
    }

    /**
     * The order is: cancel the request, reset state, stop the push, remove the listener. The next
     * subscribeStock adds the listener again.
     */
    private void clearSubscribe() {
        QLog.d("pushMarketTest", "清理数据clearSubscribe");
        cancelRequest();
        resetState();
        hsPushManager.stopPush();
        hsPushManager.removeListener(this);
    }

    private void cancelRequest() {
        if (pushAgent != null) {
            pushAgent.cancelRequest(requestId);
        }
    }

    /**
     * The listener, isPushPending and requestId are kept, so a following subscribe or
     * requestPushData still knows the current stock.
     */
    private void resetState() {
        pushType = 0;

        subscribedStockData = null;
        realtimeData = null;
        latestStockData = null;
        pushAgent = null;
        callback = null;
    }

    /**
     * Goes through the agent so that the failure method fitting its data type is called. After
     * resetState the failure is dropped.
     */
    private void notifyFailed(BaseStockData stockData, int reqid, int reqtype, boolean reqok, int pushtype) {
        if (callback != null && pushAgent != null) {
            pushAgent.onStockDataLoaded(callback, stockData, reqid, reqtype, reqok, pushtype);
        }
    }

    @Override
    public void onStockData(HangqingStockData data) {
        QLog.d("pushMarketTest", "中间层代理中收到了push来的股票详情数据：" + data);
        // Packets are dropped with no active request or callback, or when they belong to another
        // stock than the listener's.
        if (callback == null || data == null || pushAgent == null || !isSameStock(data.mBaseStockData)) {
            return;
        }

        QLog.d("pushMarketTest", "中间代理层回调onReceiveStockDetail:" + System.currentTimeMillis());

        // Storing the packet makes it the base for the next merge and the value HSPushManager
        // reads through getStockData.
        latestStockData = data;
        if (latestStockData instanceof StockKLineData) {
            ((StockKLineData) latestStockData).mIsFromPush = true;
        }
        pushAgent.onStockDataChanged(callback, latestStockData, false, pushType);
    }

    /**
     * 将旧数据中的realtimeLongHS拷到新的实时数据对象中
     *
     * @param data     原有的详情数据
     * @param realtime 新请求的实时数据，realtimeLongHS会被替换成原有数据中的
     */
    private void copyRealtimeLongHS(Object data, StockRealtimeData realtime) {
        // Any other data type, or a missing realtimeLongHS on either side, leaves realtime as it
        // was.
        if (data instanceof StockMinuteData) {
            StockRealtimeData realtimeData = ((StockMinuteData) data).mRealtimeData;
            if (realtimeData != null && realtime != null && realtimeData.realtimeLongHS != null) {
                realtime.realtimeLongHS = realtimeData.realtimeLongHS;
            }
        } else if (data instanceof StockMinute5DayData) {
            StockRealtimeData realtimeData = ((StockMinute5DayData) data).mRealtimeData;
            if (realtimeData != null && realtime != null && realtimeData.realtimeLongHS != null) {
                realtime.realtimeLongHS = realtimeData.realtimeLongHS;
            }
        } else if (data instanceof StockKLineData) {
            StockRealtimeData realtimeData = ((StockKLineData) data).mRealtimeData;
            if (realtimeData != null && realtime != null && realtimeData.realtimeLongHS != null) {
                realtime.realtimeLongHS = realtimeData.realtimeLongHS;
            }
        }
    }

    @Override
    public void onMinuteDataComplete(StockMinuteData data, boolean cache) {
        // A result is used only if the current agent is the minute agent and the data is for the
        // listener's stock. Results left over from an earlier type or stock are dropped.
        if (pushAgent == null) {
            return;
        }

        if (!(pushAgent instanceof StockMinutePushAgent))
            return;

        BaseStockData originalStockData = getCurrentStockData();
        if (!isDataForStock(originalStockData, data)) {
            return;
        }

        QLog.d("pushMarketTest", "当前onMinuteDataComplete的cache：" + cache);
        QLog.d("pushMarketTest", "中间代理层回调onMinuteDataComplete:" + System.currentTimeMillis());

        // The merge may return null. latestStockData then becomes null, the instanceof test fails,
        // and neither subscription nor callback happens.
        latestStockData = pushAgent.mergeHangqingData(latestStockData, data, originalStockData, HKPayManager.getInstance().isHsValid());
        if (latestStockData instanceof StockMinuteData) {
            mergeRealtimeData();
            // The first successful result starts the push; isPushPending decides whether it counts
            // as a first subscription.
            subscribeStock(originalStockData, isPushPending);
            if (callback != null)
                pushAgent.onStockDataChanged(callback, latestStockData, cache, pushType);
        }
    }

    @Override
    public void onMinuteDataFailed(BaseStockData stockData, int reqid, int reqtype, boolean reqok) {
        notifyFailed(stockData, reqid, reqtype, reqok, pushType);
    }

    @Override
    public void on5DayDataComplete(StockMinute5DayData data, boolean cache) {
        // Follows the same order as onMinuteDataComplete, but for the 5-day agent and data type.
        if (pushAgent == null) {
            return;
        }

        if (!(pushAgent instanceof StockMinute5dayPushAgent))
            return;

        BaseStockData originalStockData = getCurrentStockData();
        if (!isDataForStock(originalStockData, data)) {
            return;
        }

        QLog.d("pushMarketTest", "中间代理层回调on5DayDataComplete:" + System.currentTimeMillis());

        latestStockData = pushAgent.mergeHangqingData(latestStockData, data, originalStockData, HKPayManager.getInstance().isHsValid());
        if (latestStockData instanceof StockMinute5DayData) {
            mergeRealtimeData();
            subscribeStock(originalStockData, isPushPending);
            if (callback != null)
                pushAgent.onStockDataChanged(callback, latestStockData, cache, pushType);
        }
    }

    @Override
    public void on5DayDataFailed(BaseStockData stockData, int reqid, int reqtype, boolean reqok) {
        notifyFailed(stockData, reqid, reqtype, reqok, pushType);
    }

    @Override
    public void onKLineComplete(StockKLineData data, boolean cache, int errorCode) {
        // Follows the same order for K-line data. Note that errorCode travels in the pushType
        // position.
        if (pushAgent == null) {
            return;
        }

        if (!(pushAgent instanceof StockKLinePushAgent))
            return;

        BaseStockData originalStockData = getCurrentStockData();
        if (!isDataForStock(originalStockData, data)) {
            return;
        }

        QLog.d("pushMarketTest", "中间代理层回调onKLineComplete:" + System.currentTimeMillis());

        latestStockData = pushAgent.mergeHangqingData(latestStockData, data, originalStockData, HKPayManager.getInstance().isHsValid());
        if (latestStockData instanceof StockKLineData) {
            mergeRealtimeData();
            subscribeStock(originalStockData, isPushPending);
            if (callback != null)
                pushAgent.onStockDataChanged(callback, latestStockData, cache, errorCode);
        }
    }


    @Override
    public void onKLineFailed(BaseStockData stockData, int reqid, int reqtype, boolean reqok, int klineKind) {
        // klineKind goes in the pushtype slot, so the K-line agent returns it as the last argument
        // of onKLineFailed.
        notifyFailed(stockData, reqid, reqtype, reqok, klineKind);
    }

    /**
     * If the merged createTime is the same as or later than the caller's, the caller's snapshot
     * takes the merged realtimeLongHS and brief. The caller's object then replaces the data's
     * realtime in any case. Example: caller 10:00:03, merged 10:00:05, so the caller's object gets
     * the 10:00:05 quote. If the merged time were 10:00:01, the caller's quote would stay but
     * still be attached.
     */
    private void mergeRealtimeData() {
        if (latestStockData instanceof StockMinuteData) {
            StockRealtimeData mergedRealtime = ((StockMinuteData) latestStockData).mRealtimeData;
            if (realtimeData != null && mergedRealtime != null) {
                if (realtimeData.realtimeLongHS != null && mergedRealtime.realtimeLongHS != null) {
                    if (mergedRealtime.realtimeLongHS.createTime.compareTTime(realtimeData.realtimeLongHS.createTime) >= 0) {
                        realtimeData.realtimeLongHS = mergedRealtime.realtimeLongHS;
                        realtimeData.brief = mergedRealtime.brief;
                    }
                }
                ((StockMinuteData) latestStockData).mRealtimeData = realtimeData;
            }
        } else if (latestStockData instanceof StockMinute5DayData) {
            StockRealtimeData mergedRealtime = ((StockMinute5DayData) latestStockData).mRealtimeData;
            if (realtimeData != null && mergedRealtime != null) {
                if (realtimeData.realtimeLongHS != null && mergedRealtime.realtimeLongHS != null) {
                    if (mergedRealtime.realtimeLongHS.createTime.compareTTime(realtimeData.realtimeLongHS.createTime) >= 0) {
                        realtimeData.realtimeLongHS = mergedRealtime.realtimeLongHS;
                        realtimeData.brief = mergedRealtime.brief;
                    }
                }
                ((StockMinute5DayData) latestStockData).mRealtimeData = realtimeData;
            }
        } else if (latestStockData instanceof StockKLineData) {
            StockRealtimeData mergedRealtime = ((StockKLineData) latestStockData).mRealtimeData;
            if (realtimeData != null && mergedRealtime != null) {
                if (realtimeData.realtimeLongHS != null && mergedRealtime.realtimeLongHS != null) {
                    if (mergedRealtime.realtimeLongHS.createTime.compareTTime(realtimeData.realtimeLongHS.createTime) >= 0) {
                        realtimeData.realtimeLongHS = mergedRealtime.realtimeLongHS;
                        realtimeData.brief = mergedRealtime.brief;
                    }
                }
                ((StockKLineData) latestStockData).mRealtimeData = realtimeData;
            }
        }

    }

    /**
     * Push errors are ignored; the last delivered data stays in place.
     */
    @Override
    public void onErrorData(WsErrorData errorData) {
        //Do Nothing
    }

}
