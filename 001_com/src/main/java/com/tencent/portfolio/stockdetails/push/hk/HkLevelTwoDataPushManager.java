/*
 * Sits between the Hong Kong stock-detail page and its data sources. A request for the stock
 * currently shown, if it is an HK stock not flagged by isHKPT, is answered through a per-chart
 * HkStockLevelTwoPushAgent; every other request goes straight to StockDataCallCenter. After each
 * minute, five-day or K-line fetch completes, it merges the caller's realtime snapshot into the
 * result, subscribes HKPushManager to pushes and polling, and reports to the caller's callback.
 * Later push and polling updates arrive through onStockData and go to the same callback. A single
 * instance from getInstance holds this state, and startSubscribe and stopSubscribe bracket its use
 * by the page that supplies the current stock.
 */
package com.tencent.portfolio.stockdetails.push.hk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.push.hk.parser.BrokersDictionaryCenter;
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

public class HkLevelTwoDataPushManager implements IBaseDataProvider, IStockDetailDataListener, StockDataCallCenter.GetStockDataCallback {

    /**
     * Stock last handed to HKPushManager.subscribe; null after resetState.
     */
    private BaseStockData subscribedStock;

    /**
     * Chart type of the active request; HkLevelTwoStockPushFactory maps 6 to a minute agent, 7 to
     * a five-day agent and any other value to a K-line agent.
     */
    private int requestType;
    private int requestId;
    /**
     * Latest merged data for the active chart, returned by getStockData so HKPushManager can apply
     * pushes on top of it.
     */
    private HangqingStockData latestData = null;
    private HkStockLevelTwoPushAgent pushAgent = null;
    /**
     * Supplies the stock currently shown; while null, isCurrentStock is false for every stock, so
     * every request goes to StockDataCallCenter.
     */
    private IHangQingPushGetStockCodeListener stockCodeListener;

    private StockDataCallCenter.GetStockDataCallback dataCallback;
    private HKPushManager pushManager;

    private HkLevelTwoDataPushManager() {

        requestId = 0;
        IntentFilter filter = new IntentFilter();
        // Broker-list update broadcasts re-run notifyBrokersUpdate, so broker queues in the
        // current data are resolved again.
        filter.addAction("com.tencent.portfolio.BROKERS_LIST_UPDATE_ACTION");
        BrokersUpdateBroadcastReceiver receiver = new BrokersUpdateBroadcastReceiver();
        PConfigurationCore.sApplicationContext.registerReceiver(receiver, filter);

        pushManager = new HKPushManager();

        // This object is both listener and data provider of HKPushManager: merged updates come
        // back through onStockData, and pushes are merged against getStockData.
        pushManager.addListener(this);
        pushManager.setDataProvider(this);
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialisation
     * makes that happen once.
     */
    private static class HkLevelTwoDataPushManagerHolder {
        private static HkLevelTwoDataPushManager instance = new HkLevelTwoDataPushManager();
    }

    public static HkLevelTwoDataPushManager getInstance() {
        return HkLevelTwoDataPushManagerHolder.instance;
    }

    // 股票详情数据请求入口
    public int requestStockData(BaseStockData stockData, StockRealtimeData realtimeData, int requestType, StockDataCallCenter.GetStockDataCallback callback, boolean user) {
        // 判断是否不是正在浏览的股票，然后直接return走 到原来HS HK的流程里面去
        if (!isCurrentStock(stockData) || !isHKStockSupported(stockData)) {
            // The caller still gets a request id, here the one from StockDataCallCenter.
            return StockDataCallCenter.getInstance().requestStockData(stockData, realtimeData, requestType, callback);
        }

        // 否则就走这里的流程
        QLog.dd("HkLevelTwoDataPush", "请求部分--拦截的股票代码: " + stockData.mStockCode.toString(12));

        // 先cancel掉之前的
        cancelPendingRequest();

        // A stock other than the subscribed one tears down the push subscription, polling and
        // cached data before the new request.
        if (!isSubscribedStock(stockData)) {
            clearSubscribe();
        }

        this.realtimeData = realtimeData;
        // On a chart-type switch, the previous chart's realtimeLongHK is carried into the caller's
        // snapshot and latestData is dropped, so the new chart does not merge into the old chart's
        // data.
        if (this.requestType != requestType) {
            // 单独对于港股长的时候处理一下
            copyRealtimeLongHK(latestData, realtimeData);
            latestData = null;
        }

        this.requestType = requestType;
        // A new agent for every request, even for the same type; the agent-type checks in the
        // completion callbacks then ignore replies that do not match the active agent.
        pushAgent = HkLevelTwoStockPushFactory.createAgent(requestType);
        dataCallback = callback;

        // 走到agent的入口
        StockRealtimeData newRealTimeData = null;
        if (realtimeData != null) {
            // The agent gets a new StockRealtimeData built from mBsd alone, while the caller's
            // full snapshot stays in realtimeData for mergeRealtimeData.
            newRealTimeData = new StockRealtimeData(realtimeData.mBsd);
        }
        requestId = pushAgent.requestStockData(stockData, newRealTimeData, requestType, this);

        // A user-triggered request makes the next subscribePushData pass forceRequest true, so
        // HTTP fetches again even for the same stock.
        if (user) {
            forceRefresh = true;
        }

        return requestId;
    }

    private boolean isHKStockSupported(BaseStockData stockData) {
        // For example, an HK stock flagged by isHKPT is not supported and follows the
        // StockDataCallCenter path.
        return hasStockCode(stockData) && stockData.isHKMarket() && !stockData.isHKPT();
    }

    private boolean isCurrentStock(BaseStockData stockData) {
        BaseStockData curStockData = getCurrentStockData();
        // Both sides need mStockCode, and codes compare in their toString(12) form.
        return hasStockCode(stockData) && hasStockCode(curStockData) && stockData.mStockCode.toString(12).equals(curStockData.mStockCode.toString(12));
    }

    // 获取当前持有的股票
    private BaseStockData getCurrentStockData() {
        BaseStockData stockData = null;
        if (stockCodeListener != null) {
            stockData = stockCodeListener.getCurStockData();
        }
        return stockData;
    }

    private boolean isSameStockData(BaseStockData stockData, Object object) {
        boolean res = false;
        // Only minute, five-day and K-line data with non-null realtime data carry a stock; any
        // other object gives false.
        if (stockData != null && object != null) {

            BaseStockData curBsd = null;
            // 校验一下这个请求的股票和当前详情页对应的股票是否一致
            if (object instanceof StockMinuteData && (((StockMinuteData)object).mRealtimeData != null)) {
                curBsd = ((StockMinuteData)object).mRealtimeData.mBsd;
            }else if (object instanceof StockMinute5DayData && (((StockMinute5DayData)object).mRealtimeData != null)) {
                curBsd = ((StockMinute5DayData)object).mRealtimeData.mBsd;
            }else if (object instanceof StockKLineData && (((StockKLineData)object).mRealtimeData != null)) {
                curBsd = ((StockKLineData)object).mRealtimeData.mBsd;
            }

            if (hasStockCode(stockData) && hasStockCode(curBsd) && stockData.mStockCode.toString(12).equals(curBsd.mStockCode.toString(12))) {
                res = true;
            }
        }
        return res;
    }

    // 订阅
    private void subscribePushData(BaseStockData stockData, boolean needsRefresh) {
        // A non-null stock that is no longer shown is not subscribed; a null stock passes this
        // check but fails isHKStockSupported below.
        if (stockData != null && !isCurrentStock(stockData)) {
            return;
        }

        if(isHKStockSupported(stockData)) {

            subscribedStock = stockData;
            // Registered again because clearSubscribe removes this listener; the HashSet keeps one
            // entry.
            pushManager.addListener(this);
            // Consumed here, so only the first subscribe after a user request forces a fetch.
            forceRefresh = false;
            QLog.dd("HkLevelTwoDataPush", "subscribePushDataStockCode: 订阅的股票代码为:" + stockData);
            pushManager.subscribe(stockData, requestType, needsRefresh);
        }
    }

    // 停止推送
    private void stopPush() {
        pushManager.unsubscribe();
    }

    private boolean isSubscribedStock(BaseStockData stockData) {
        // 需要判断当前订阅的股票和浏览的股票一致，才是正确的订阅流程，否则请求数据
        if (!isCurrentStock(stockData)) return false;
        // A subscription for a stock that is no longer shown counts as absent, which makes
        // requestStockData clear it.
        return hasStockCode(stockData) && hasStockCode(subscribedStock) && stockData.mStockCode.toString(12).equals(subscribedStock.mStockCode.toString(12));
    }

    private boolean hasStockCode(BaseStockData stockData) {
        boolean res = stockData != null && stockData.mStockCode != null;
        return res;
    }

    // 取消请求
    private void cancelPendingRequest() {
        if (pushAgent != null) {
            pushAgent.cancelRequest(requestId);
        }
    }

    // 重置状态
    private void resetState() {
        // realtimeData, forceRefresh, requestId and stockCodeListener keep their values.
        requestType = 0;
        subscribedStock = null;
        latestData = null;
        pushAgent = null;
        dataCallback = null;
    }

    // 清理数据
    private void clearSubscribe() {
        QLog.de("HkLevelTwoDataPush","清理数据clearSubscribe");
        // Cancel the fetch, drop local state, stop websocket and HTTP, then detach so later pushes
        // no longer reach onStockData.
        cancelPendingRequest();
        resetState();
        stopPush();
        pushManager.removeListener(this);
    }

    @Override
    public HangqingStockData getStockData() {
        return latestData;
    }

    /**
     * 推送层将推送数据回调过来的地方
     *
     * @param hqData
     */
    @Override
    public void onStockData(HangqingStockData hqData) {
        // 得到推送后的数据之后，回调给请求方
        if (dataCallback == null || pushAgent == null || hqData == null || !isCurrentStock(hqData.mBaseStockData)) return;

        QLog.d("HkLevelTwoDataPush","中间代理层回调onReceiveStockDetail:" + System.currentTimeMillis());

        // Reached only with a callback, an agent and non-null data for the stock now shown.
        // Storing it lets the next push merge on top of this result through getStockData.
        latestData = hqData;
        pushAgent.notifySuccess(dataCallback, latestData, false, requestType);
    }

    @Override
    public void onErrorData(WsErrorData data) {
        QLog.de("HkLevelTwoDataPush","push manager center onReceiveErrorData: " + data.errorCode);
        QLog.de("HkLevelTwoDataPush","push manager center onReceiveErrorData: " + data.errorMessage);
    }

    /**
     * 管理levelTwo详情页包含的所有不同都需要实现
     */
    public void startSubscribe(IHangQingPushGetStockCodeListener listener) {
        QLog.d("HkLevelTwoDataPush", "onSubscribeStart");

        // 开始订阅，将之前的都先全部清理，初始化一次数据
        cancelPendingRequest();
        // A new page starts with no cached data or agent, and resumeLevelTwo turns HTTP polling
        // back on.
        resetState();
        this.stockCodeListener = listener;
        pushManager.resumeLevelTwo();
    }

    // 有时候可能出现push的manager的stop
    public void stopSubscribe(IHangQingPushGetStockCodeListener listener) {
        QLog.de("HkLevelTwoDataPush", "onSubscribeStop");

        // Only the listener that started the subscription may stop it; a stop from any other
        // listener is ignored.
        if (stockCodeListener != listener) return;
        this.stockCodeListener = null;
        pushManager.pauseLevelTwo();
        // stopSubscribeEx does not use its argument and always clears the subscription.
        stopSubscribeEx(null);
    }

    /**
     * Clears only the listener and leaves the subscription and polling as they are.
     */
    public void removeStockCodeListener(IHangQingPushGetStockCodeListener listener) {
        if (stockCodeListener == listener) {
            stockCodeListener = null;
        }
    }

    public void stopSubscribeEx(BaseStockData stockData) {
        QLog.de("HkLevelTwoDataPush", "onSubscribeStopEX");
        // 有关闭命令的必须处理掉
        clearSubscribe();
    }

    //======================分时，五日，日k相关的回调==================//
    private void copyRealtimeLongHK(Object stockData, StockRealtimeData realData) {
        // Copies realtimeLongHK from the previous chart's data into the new snapshot when both
        // exist; a null value or any other type leaves realData unchanged.
        StockRealtimeData longHKData = null;
        if (stockData instanceof StockMinuteData) {
            longHKData = ((StockMinuteData)stockData).mRealtimeData;
            if (longHKData != null && realData != null && longHKData.realtimeLongHK != null) {
                realData.realtimeLongHK = longHKData.realtimeLongHK;
            }
        } else if (stockData instanceof StockMinute5DayData) {
            longHKData = ((StockMinute5DayData)stockData).mRealtimeData;
            if (longHKData != null && realData != null && longHKData.realtimeLongHK != null) {
                realData.realtimeLongHK = longHKData.realtimeLongHK;
            }
        } else if (stockData instanceof StockKLineData) {
            longHKData = ((StockKLineData)stockData).mRealtimeData;
            if (longHKData != null && realData != null && longHKData.realtimeLongHK != null) {
                realData.realtimeLongHK = longHKData.realtimeLongHK;
            }
        }
    }

    // 请求失败的回调入口
    private void notifyRequestFailed(BaseStockData mStock, int errorCode, int subCode, boolean isCached, int type) {

        // 先判断下，是不是存在
        if (dataCallback != null && pushAgent != null) {
            // After resetState there is no callback or agent, so a late failure is not reported.
            pushAgent.notifyFailed(dataCallback, mStock, errorCode, subCode, isCached, type);
        }

    }

    @Override
    public void onMinuteDataComplete(StockMinuteData stockMinuteData, boolean isCache) {
        // Ignores the result when the active agent is not a minute agent, for example a minute
        // reply that arrives after a switch to K-line.
        if (pushAgent == null || !(pushAgent instanceof HkStockMinutePushAgent)) return;

        QLog.de("HkLevelTwoDataPush", "onMinuteDataComplete: isCached:" + isCache);

        BaseStockData stockData = getCurrentStockData();

        // Drops data for any stock other than the one now shown.
        if (!isSameStockData(stockData, stockMinuteData)) return;

        // If the merge does not give minute data, there is no subscription and no callback.
        latestData = pushAgent.mergeStockData(latestData, stockMinuteData, stockData);
        if (latestData instanceof StockMinuteData) {
            mergeRealtimeData();

            // Runs on every completion, cached or not; for a stock already given to
            // HKLevelTwoHttpImpl this only reschedules the poll unless forceRefresh is true.
            subscribePushData(stockData, forceRefresh);

            pushAgent.notifySuccess(dataCallback, latestData, isCache, requestType);
        }
    }

    @Override
    public void onMinuteDataFailed(BaseStockData mStock, int errorCode, int subCode, boolean isCached) {
        QLog.e("HkLevelTwoDataPush", "onMinuteDataFailed: ");
        notifyRequestFailed(mStock, errorCode, subCode, isCached, requestType);
    }

    @Override
    public void on5DayDataComplete(StockMinute5DayData stockMinute5DayData, boolean isCached) {
        if (pushAgent == null || !(pushAgent instanceof HkStockFiveDayPushAgent)) return;
        QLog.de("HkLevelTwoDataPush", "on5DayDataComplete: isCached" + isCached);

        BaseStockData stockData = getCurrentStockData();

        if (!isSameStockData(stockData, stockMinute5DayData)) {
            return;
        }

        latestData = pushAgent.mergeStockData(latestData, stockMinute5DayData, stockData);
        if (latestData instanceof StockMinute5DayData) {
            mergeRealtimeData();

            subscribePushData(stockData, forceRefresh);

            pushAgent.notifySuccess(dataCallback, latestData, isCached, requestType);
        }
    }

    @Override
    public void on5DayDataFailed(BaseStockData mStock, int errorCode, int subCode, boolean isCached) {
        notifyRequestFailed(mStock, errorCode, subCode, isCached, requestType);
    }

    @Override
    public void onKLineComplete(StockKLineData stockKLineData, boolean isCache, int kLineType) {
        if (pushAgent == null || !(pushAgent instanceof HkStockKLinePushAgent)) return;
        QLog.de("HkLevelTwoDataPush", "onKLineComplete: isCached:" + isCache);

        BaseStockData stockData = getCurrentStockData();

        if (!isSameStockData(stockData, stockKLineData)) {
            return;
        }

        latestData = pushAgent.mergeStockData(latestData, stockKLineData, stockData);
        if (latestData instanceof StockKLineData) {

            mergeRealtimeData();

            subscribePushData(stockData, forceRefresh);

            // K-line success reports kLineType instead of requestType, and onKLineFailed does the
            // same.
            pushAgent.notifySuccess(dataCallback, latestData, isCache, kLineType);
        }
    }

    @Override
    public void onKLineFailed(BaseStockData mStock, int errorCode, int subCode, boolean isCached, int kLineType) {
        notifyRequestFailed(mStock, errorCode, subCode, isCached, kLineType);
    }
    /**
     * Set by user-initiated requests and cleared when subscribePushData passes it on.
     */
    private boolean forceRefresh;

    private void notifyBrokersUpdate() {
        // Before the first merge or after resetState there is nothing to resolve.
        if (latestData == null || pushAgent == null || dataCallback == null) {
            return;
        }

        StockRealtimeData realtimeData = null;
        if (latestData instanceof StockMinuteData) {
            realtimeData = ((StockMinuteData) latestData).mRealtimeData;
        } else if (latestData instanceof StockMinute5DayData) {
            realtimeData = ((StockMinute5DayData) latestData).mRealtimeData;
        } else if (latestData instanceof StockKLineData) {
            realtimeData = ((StockKLineData) latestData).mRealtimeData;
        }


        // Both queues must be present. Each is re-resolved through applyDictionary with 40 as the
        // second argument, and the caller then receives the data again as non-cached.
        if (realtimeData != null && realtimeData.realtimeLongHK != null && realtimeData.realtimeLongHK.hKBrokersQueueData != null && realtimeData.realtimeLongHK.hKBrokersQueueData.getBuyBrokersQueue() != null && realtimeData.realtimeLongHK.hKBrokersQueueData.getSellBrokersQueue() != null) {
            BrokersDictionaryCenter.getInstance().applyDictionary(realtimeData.realtimeLongHK.hKBrokersQueueData.getBuyBrokersQueue(), 40);
            BrokersDictionaryCenter.getInstance().applyDictionary(realtimeData.realtimeLongHK.hKBrokersQueueData.getSellBrokersQueue(), 40);
            QLog.de("BrokersDictionaryCenter", "notifyBrokersListUpdate:收到了广播，并成功的更新了经纪商列表的数据 ");
            pushAgent.notifySuccess(dataCallback, latestData, false, requestType);
        }
    }

    // 把推送得到的数据merge近来实时数据
    private void mergeRealtimeData() {
        // The caller's snapshot replaces the fetched realtime data on latestData. It takes the
        // fetched realtimeLongHK only when its createTime compares equal or later: fetched
        // 10:00:05 against held 10:00:00 is taken, while fetched 09:59:50 keeps the held one. When
        // the held snapshot has no realtimeLongHK, nothing is taken. If either snapshot is null,
        // latestData keeps what the agent produced.
        if (latestData instanceof StockMinuteData) {
            StockMinuteData stockMinuteData = (StockMinuteData)latestData;
            StockRealtimeData realtimeData = stockMinuteData.mRealtimeData;
            if (this.realtimeData != null && realtimeData != null) {
                if (this.realtimeData.realtimeLongHK != null && realtimeData.realtimeLongHK != null && realtimeData.realtimeLongHK.createTime.compareTTime(this.realtimeData.realtimeLongHK.createTime) >= 0) {
                    this.realtimeData.realtimeLongHK = realtimeData.realtimeLongHK;
                }
                ((StockMinuteData)latestData).mRealtimeData = this.realtimeData;
            }

        }else if (latestData instanceof StockMinute5DayData) {
            StockMinute5DayData stockMinuteData = (StockMinute5DayData)latestData;
            StockRealtimeData realtimeData = stockMinuteData.mRealtimeData;
            if (this.realtimeData != null && realtimeData != null) {
                if (this.realtimeData.realtimeLongHK != null && realtimeData.realtimeLongHK != null && realtimeData.realtimeLongHK.createTime.compareTTime(this.realtimeData.realtimeLongHK.createTime) >= 0) {
                    this.realtimeData.realtimeLongHK = realtimeData.realtimeLongHK;
                }
                ((StockMinute5DayData)latestData).mRealtimeData = this.realtimeData;
            }

        }else if (latestData instanceof StockKLineData) {
            StockKLineData stockMinuteData = (StockKLineData)latestData;
            StockRealtimeData realtimeData = stockMinuteData.mRealtimeData;
            if (this.realtimeData != null && realtimeData != null) {
                if (this.realtimeData.realtimeLongHK != null && realtimeData.realtimeLongHK != null && realtimeData.realtimeLongHK.createTime.compareTTime(this.realtimeData.realtimeLongHK.createTime) >= 0) {
                    this.realtimeData.realtimeLongHK = realtimeData.realtimeLongHK;
                }
                ((StockKLineData)latestData).mRealtimeData = this.realtimeData;
            }

        }
    }

    //=============BrokersUpdateBroadcastReceiver广播接收=========//
    private class BrokersUpdateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // registerReceiver was given no handler, so this runs on the main thread.
            notifyBrokersUpdate();
        }
    }

    /**
     * Caller's snapshot from the last requestStockData handled here, used by mergeRealtimeData;
     * resetState does not clear it.
     */
    private StockRealtimeData realtimeData;
}
