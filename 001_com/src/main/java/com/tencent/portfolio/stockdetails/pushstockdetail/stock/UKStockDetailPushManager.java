/*
 * Singleton that sits between the UK stock detail pages and the network. For the UK stock
 * currently on screen, it forwards detail requests to a push agent chosen by request type and
 * merges the returned minute, five-day or K-line data with the caller's realtime snapshot. After a
 * successful load it starts a push subscription through a UKPushManager and relays live updates to
 * the same callback, while other stocks go straight to StockDataCallCenter. Callers first call
 * subscribe with a listener that supplies the current stock, then requestStockDetail, and finally
 * unsubscribe with that same listener. Pending request id, agent, callback, type and cached data
 * are shared by all these paths and cleared together by resetState.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail.stock;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.push.uk.BaseUkStockPushAgent;
import com.tencent.portfolio.stockdetails.push.uk.UkLevelTwoStockPushFactory;
import com.tencent.portfolio.stockdetails.push.uk.UkStockMinutePushAgent;
import com.tencent.portfolio.stockdetails.pushstockdetail.IBaseDataProvider;
import com.tencent.portfolio.stockdetails.pushstockdetail.IHangQingPushGetStockCodeListener;
import com.tencent.portfolio.stockdetails.pushstockdetail.IStockDetailDataListener;
import com.tencent.portfolio.stockdetails.pushstockdetail.UKPushManager;
import com.tencent.portfolio.stockpage.data.HangqingStockData;
import com.tencent.portfolio.stockpage.data.StockKLineData;
import com.tencent.portfolio.stockpage.data.StockMinute5DayData;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;
import com.tencent.portfolio.websocket.data.WsErrorData;

/**
 * Plays three roles: data provider and push listener for pushManager, and network callback for the
 * push agent's requests.
 */
public class UKStockDetailPushManager
        implements IBaseDataProvider,
        IStockDetailDataListener,
        StockDataCallCenter.GetStockDataCallback {

    /**
     * Supplies the stock on screen; while null, isSameAsCurrentStock is false for every stock, so
     * requestStockDetail forwards everything to StockDataCallCenter.
     */
    private IHangQingPushGetStockCodeListener stockCodeListener;
    /**
     * Realtime snapshot passed by the latest request; mergeRealtimeData installs this same object
     * into the detail data, so the caller's copy receives newer realtimeLongUK values.
     */
    private StockRealtimeData realtimeData = null;
    /**
     * Last merged detail (minute, five-day or K-line data, or a push update); it is also what
     * getStockData hands to pushManager, and it is null after resetState.
     */
    private HangqingStockData stockDetailData = null;

    /**
     * Source type of the latest request, used to pick the agent and detect a type change;
     * resetState sets it to 0.
     */
    private int pushType;
    /**
     * Stock passed to startPush; null until the first successful load, which makes
     * isSameAsSubscribed false for the first request.
     */
    private BaseStockData subscribedStockData;
    /**
     * Id returned by the agent, kept so stopPushAgent can cancel that request.
     */
    private int requestId = 0;
    private BaseUkStockPushAgent pushAgent = null;
    private StockDataCallCenter.GetStockDataCallback dataCallback;
    private boolean forceRefresh; //下一次订阅是否强制刷新

    /**
     * Each instance owns one push manager; since the class is a singleton, there is one for the
     * whole app.
     */
    private UKPushManager pushManager = new UKPushManager();

    /**
     * Private for the singleton; the listener registered here is removed by clearSubscribe and
     * re-added by subscribePushStock.
     */
    private UKStockDetailPushManager() {
        pushManager.addListener(this);
        pushManager.setDataProvider(this);
    }

    // IBaseDataProvider
    @Override
    public HangqingStockData getStockData() {
        return stockDetailData;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE when getInstance first touches this class.
     */
    private static class StockDetailPushManagerHolder {
        private static UKStockDetailPushManager INSTANCE = new UKStockDetailPushManager();
    }

    public static UKStockDetailPushManager getInstance() {
        return StockDetailPushManagerHolder.INSTANCE;
    }

    /*********** 开始订阅 ***********/
    public void subscribe(IHangQingPushGetStockCodeListener stockCodeListener) {
        // Cancels any pending agent request and drops cached state, but leaves the push running
        // and the listener registered, then resumes a paused push.
        stopPushAgent();
        resetState();

        // 记录当前股票代码监听
        this.stockCodeListener = stockCodeListener;

        pushManager.resumePush();
    }

    /*********** 停止订阅 ***********/
    public void unsubscribe(IHangQingPushGetStockCodeListener stockCodeListener) {
        QLog.d("UKStockDetailPushManager", "onSubscribeStop");
        // Only the listener that last subscribed can tear down, so a late unsubscribe from a page
        // already replaced by a newer subscriber is ignored.
        if (this.stockCodeListener == stockCodeListener) {
            this.stockCodeListener = null;

            clearSubscribe();

            pushManager.pausePush();
        }
    }

    /**
     * 请求股票数据
     */
    public int requestStockDetail(BaseStockData bsd, StockRealtimeData stockRealtimeData, int sourceType, StockDataCallCenter.GetStockDataCallback getStockDataCallback, boolean forceRefresh) {
        // Requests for a stock other than the current one, or a non-UK stock, bypass the push
        // layer entirely and leave this object's state untouched.
        if (!isSameAsCurrentStock(bsd) || !isUkMarketData(bsd)) {
            return StockDataCallCenter.getInstance().requestStockData(bsd, stockRealtimeData, sourceType, getStockDataCallback);
        }
        // Any pending request is cancelled; a stock that differs from the subscribed one
        // (including the case where nothing is subscribed yet) also stops the push and removes the
        // listener.
        stopPushAgent();
        if (!isSameAsSubscribed(bsd)) {
            clearSubscribe();
        }

        realtimeData = stockRealtimeData;

        // 如果请求类型更换了，则立即清理掉缓存数据
        if (this.pushType != sourceType) {
            copyRealtimeLongUK(stockDetailData, realtimeData);
            stockDetailData = null;
        }

        // 记录当前请求的类型、推送代理和回调
        this.pushType = sourceType;
        // The factory maps sourceType to an agent; the cast requires every agent it returns for UK
        // requests to extend BaseUkStockPushAgent.
        this.pushAgent = (BaseUkStockPushAgent) UkLevelTwoStockPushFactory.createPushAgent(sourceType);
        this.dataCallback = getStockDataCallback;

        // The agent gets a new snapshot carrying only the caller's mBsd rather than the caller's
        // object, or null when no snapshot was given.
        StockRealtimeData rtd = (realtimeData == null) ? null : new StockRealtimeData(realtimeData.mBsd);
        QLog.d("UKStockDetailPushManager", "中间代理层转发网络请求:" + System.currentTimeMillis());
        if (realtimeData != null && realtimeData.realtimeLongUK != null) {
            QLog.d("UKStockDetailPushManager", "当前mStockRealtimeData时间:" + realtimeData.realtimeLongUK.createTime);
        }
        // Passing this routes the agent's results into the on*Complete and on*Failed methods
        // below.
        this.requestId = pushAgent.requestStockData(bsd, rtd, sourceType, this);

        // The flag is only ever latched to true here; a later request with false does not clear
        // it, and only subscribePushStock resets it.
        if (forceRefresh) {
            this.forceRefresh = forceRefresh;
        }
        return requestId;
    }

    private boolean isUkMarketData(BaseStockData stockData) {
        return isValidStockData(stockData) && stockData.isUKMarket();
    }

    /**
     * A null stock passes the first check but is rejected by isUkMarketData; a stock that is no
     * longer current is ignored.
     */
    private void subscribePushStock(BaseStockData subData, boolean forceRefresh) {
        if (subData != null && !isSameAsCurrentStock(subData)) {
            return;
        }
        if (!isUkMarketData(subData)) {
            return;
        }
        this.subscribedStockData = subData;
        String mStockCode = subData.mStockCode.toString(12);

        pushManager.addListener(this);
        QLog.d("UKStockDetailPushManager", "push-----设置订阅的股票代码为" + mStockCode);
        // The flag is cleared before starting, while the value passed in as a parameter is still
        // used for this one startPush.
        this.forceRefresh = false;
        pushManager.startPush(subscribedStockData, pushType, forceRefresh);
    }

    private BaseStockData currentStockData() {
        return (stockCodeListener != null
                ? stockCodeListener.getCurStockData()
                : null);
    }

    /**
     * Stocks are matched by the string of their code from toString(12); both sides need a non-null
     * mStockCode.
     */
    private boolean isSameAsCurrentStock(BaseStockData bsd) {
        BaseStockData curSD = currentStockData();
        return (isValidStockData(bsd)
                && isValidStockData(curSD)
                && bsd.mStockCode.toString(12).equals(
                        curSD.mStockCode.toString(12)));
    }

    /**
     * The stock is read from the realtime data embedded in the response. Other response types, or
     * a response without realtime data, never match.
     */
    private boolean isDataForStock(BaseStockData bsd, Object stockDetail) {
        if (bsd == null || stockDetail == null) {
            return false;
        }
        BaseStockData rsd = null;
        if ((stockDetail instanceof StockMinuteData)
                && (((StockMinuteData) stockDetail).mRealtimeData != null)) {
            rsd = ((StockMinuteData) stockDetail).mRealtimeData.mBsd;
        } else if ((stockDetail instanceof StockMinute5DayData)
                && (((StockMinute5DayData) stockDetail).mRealtimeData != null)) {
            rsd = ((StockMinute5DayData) stockDetail).mRealtimeData.mBsd;
        } else if ((stockDetail instanceof StockKLineData)
                && (((StockKLineData) stockDetail).mRealtimeData != null)) {
            rsd = ((StockKLineData) stockDetail).mRealtimeData.mBsd;
        }

        return (isValidStockData(bsd)
                && isValidStockData(rsd)
                && bsd.mStockCode.toString(12).equals(
                        rsd.mStockCode.toString(12)));
    }

    /**
     * Matching requires the stock to be the current one as well as the subscribed one.
     */
    private boolean isSameAsSubscribed(BaseStockData bsd) {
        if (!isSameAsCurrentStock(bsd)) {
            return false;
        }
        return (isValidStockData(bsd)
                && isValidStockData(subscribedStockData)
                && bsd.mStockCode.toString(12).equals(
                        subscribedStockData.mStockCode.toString(12)));
    }

    private boolean isValidStockData(BaseStockData bsd) {
        return (bsd != null
                && (bsd instanceof BaseStockData)
                && bsd.mStockCode != null);
    }

    /**
     * The agent must be cancelled before resetState nulls pushAgent, otherwise the pending
     * requestId could no longer be cancelled.
     */
    private void clearSubscribe() {
        QLog.d("UKStockDetailPushManager", "清理数据clearSubscribe");

        stopPushAgent();

        resetState();

        // 停止推送
        pushManager.stopPush();
        // 删除监听
        pushManager.removeListener(this);
    }

    /**
     * requestId is left unchanged after cancelling; it is overwritten by the next request.
     */
    private void stopPushAgent() {
        if (pushAgent != null) {
            pushAgent.cancelRequest(requestId);
        }
    }

    /**
     * The listener and forceRefresh survive a reset; only the per-request state is cleared.
     */
    private void resetState() {
        pushType = 0;
        subscribedStockData = null;
        realtimeData = null;
        stockDetailData = null;

        pushAgent = null;

        dataCallback = null;
    }

    /**
     * Once resetState has run, failures are dropped because there is no callback or agent to
     * report through.
     */
    private void dispatchPushFailure(BaseStockData stockData, int errorCode, int errorSub, boolean cached, int pushType) {
        if (dataCallback != null
                && pushAgent != null) {
            pushAgent.notifyMinuteFailed(dataCallback, stockData, errorCode, errorSub, cached, pushType);
        }
    }

    /********** 服务器push回调 ************/
    @Override
    public void onStockData(HangqingStockData data) {
        QLog.d("UKStockDetailPushManager", "中间层代理中收到了push来的股票详情数据：" + data);

        // A push update replaces the cached detail wholesale and is reported as non-cached, but
        // only for the current stock and while a request is active.
        if (dataCallback != null
                && data != null
                && pushAgent != null
                && isSameAsCurrentStock(data.mBaseStockData)) {

            QLog.d("UKStockDetailPushManager", "中间代理层回调onReceiveStockDetail:" + System.currentTimeMillis());

            stockDetailData = data;
            pushAgent.notifyMinuteComplete(dataCallback, stockDetailData, false, pushType);
        }
    }

    /**
     * Does nothing when the detail is null, is of another type, or lacks realtimeLongUK.
     */
    private void copyRealtimeLongUK(Object stockDetail, StockRealtimeData newData) {
        if (stockDetail instanceof StockMinuteData) {
            StockRealtimeData mRealtimeData = ((StockMinuteData) stockDetail).mRealtimeData;
            if (mRealtimeData != null
                    && newData != null
                    && mRealtimeData.realtimeLongUK != null) {
                newData.realtimeLongUK = mRealtimeData.realtimeLongUK;
            }
        } else if (stockDetail instanceof StockMinute5DayData) {
            StockRealtimeData mRealtimeData = ((StockMinute5DayData) stockDetail).mRealtimeData;
            if (mRealtimeData != null
                    && newData != null
                    && mRealtimeData.realtimeLongUK != null) {
                newData.realtimeLongUK = mRealtimeData.realtimeLongUK;
            }
        } else if (stockDetail instanceof StockKLineData) {
            StockRealtimeData mRealtimeData = ((StockKLineData) stockDetail).mRealtimeData;
            if (mRealtimeData != null
                    && newData != null
                    && mRealtimeData.realtimeLongUK != null) {
                newData.realtimeLongUK = mRealtimeData.realtimeLongUK;
            }
        }
    }
    /*********** UK详情数据 *************/

    @Override
    public void onMinuteDataComplete(StockMinuteData data, boolean cached) {
        if (pushAgent == null) {
            return;
        }
        // Minute data is accepted only while the active agent is the minute agent, so a stale
        // minute response after a type switch is dropped.
        UkStockMinutePushAgent minutePushAgent = (pushAgent instanceof UkStockMinutePushAgent ? (UkStockMinutePushAgent) pushAgent : null);
        if (minutePushAgent == null) {
            return;
        }
        BaseStockData currentStockData = currentStockData();
        if (!isDataForStock(currentStockData, data)) {
            return;
        }
        QLog.d("UKStockDetailPushManager", "当前onMinuteDataComplete的cache：" + cached);
        QLog.d("UKStockDetailPushManager", "中间代理层回调onMinuteDataComplete:" + System.currentTimeMillis());

        // When the merged result is not minute data, nothing is stored in the realtime data,
        // subscribed or notified.
        stockDetailData = pushAgent.mergeHangqingData(stockDetailData, data, currentStockData);
        if (stockDetailData instanceof StockMinuteData) {
            mergeRealtimeData();
            // The push subscription starts only after a load succeeds, using the pending
            // forceRefresh value.
            subscribePushStock(currentStockData, forceRefresh);
            if (dataCallback != null) {
                pushAgent.notifyMinuteComplete(dataCallback, stockDetailData, cached, pushType);
            }
        }
    }

    @Override
    public void onMinuteDataFailed(BaseStockData stockData, int errorCode, int errorSub, boolean cached) {
        dispatchPushFailure(stockData, errorCode, errorSub, cached, pushType);
    }

    @Override
    public void on5DayDataComplete(StockMinute5DayData data, boolean cached) {
        BaseStockData currentStockData = currentStockData();
        if (!isDataForStock(currentStockData, data)) {
            return;
        }
        QLog.d("UKStockDetailPushManager", "中间代理层回调on5DayDataComplete:" + System.currentTimeMillis());

        // Same flow as the minute path: merge, keep the newer realtime data, subscribe, then
        // notify.
        stockDetailData = pushAgent.mergeHangqingData(stockDetailData, data, currentStockData);
        if (stockDetailData instanceof StockMinute5DayData) {
            mergeRealtimeData();
            subscribePushStock(currentStockData, forceRefresh);
            if (dataCallback != null) {
                pushAgent.notifyMinuteComplete(dataCallback, stockDetailData, cached, pushType);
            }
        }
    }

    @Override
    public void on5DayDataFailed(BaseStockData stockData, int errorCode, int errorSub, boolean cached) {
        dispatchPushFailure(stockData, errorCode, errorSub, cached, pushType);
    }

    @Override
    public void onKLineComplete(StockKLineData data, boolean cached, int type) {
        BaseStockData currentStockData = currentStockData();
        if (!isDataForStock(currentStockData, data)) {
            return;
        }
        QLog.d("UKStockDetailPushManager", "中间代理层回调onKLineComplete:" + System.currentTimeMillis());

        stockDetailData = pushAgent.mergeHangqingData(stockDetailData, data, currentStockData);
        if (stockDetailData instanceof StockKLineData) {
            mergeRealtimeData();
            subscribePushStock(currentStockData, forceRefresh);
            if (dataCallback != null) {
                // Notifies with the K-line type delivered by the agent rather than the stored
                // pushType.
                pushAgent.notifyMinuteComplete(dataCallback, stockDetailData, cached, type);
            }
        }
    }

    @Override
    public void onKLineFailed(BaseStockData stockData, int errorCode, int errorSub, boolean cached, int type) {
        dispatchPushFailure(stockData, errorCode, errorSub, cached, type);
    }

    /**
     * For each detail type, the detail's realtimeLongUK replaces the caller's when its createTime
     * compares greater or equal. Equal times therefore favour the detail, while a newer caller
     * value is kept. The caller's snapshot then becomes the detail's realtime data. Nothing
     * changes when either side has no realtime data.
     */
    private void mergeRealtimeData() {
        if (stockDetailData instanceof StockMinuteData) {
            StockRealtimeData mRealtimeData = ((StockMinuteData) stockDetailData).mRealtimeData;
            if (realtimeData != null && mRealtimeData != null) {
                if (realtimeData.realtimeLongUK != null && mRealtimeData.realtimeLongUK != null
                        && mRealtimeData.realtimeLongUK.createTime.compareTTime(realtimeData.realtimeLongUK.createTime) >= 0) {
                    realtimeData.realtimeLongUK = mRealtimeData.realtimeLongUK;
                }
                ((StockMinuteData) stockDetailData).mRealtimeData = realtimeData;
            }
        } else if (stockDetailData instanceof StockMinute5DayData) {
            StockRealtimeData mRealtimeData = ((StockMinute5DayData) stockDetailData).mRealtimeData;
            if (realtimeData != null && mRealtimeData != null) {
                if (realtimeData.realtimeLongUK != null && mRealtimeData.realtimeLongUK != null
                        && mRealtimeData.realtimeLongUK.createTime.compareTTime(realtimeData.realtimeLongUK.createTime) >= 0) {
                    realtimeData.realtimeLongUK = mRealtimeData.realtimeLongUK;
                }
                ((StockMinute5DayData) stockDetailData).mRealtimeData = realtimeData;
            }
        } else if (stockDetailData instanceof StockKLineData) {
            StockRealtimeData mRealtimeData = ((StockKLineData) stockDetailData).mRealtimeData;
            if (realtimeData != null && mRealtimeData != null) {
                if (realtimeData.realtimeLongUK != null && mRealtimeData.realtimeLongUK != null
                        && mRealtimeData.realtimeLongUK.createTime.compareTTime(realtimeData.realtimeLongUK.createTime) >= 0) {
                    realtimeData.realtimeLongUK = mRealtimeData.realtimeLongUK;
                }
                ((StockKLineData) stockDetailData).mRealtimeData = realtimeData;
            }
        }
    }

    /**
     * WebSocket error data is ignored here; failures reach callers only through the on*Failed
     * methods.
     */
    @Override
    public void onErrorData(WsErrorData data) {

    }
}
