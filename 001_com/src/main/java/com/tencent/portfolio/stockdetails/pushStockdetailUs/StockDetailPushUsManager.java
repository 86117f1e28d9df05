/*
 * Sits between the stock detail page and StockDataCallCenter for US stocks. requestStockDetail
 * forwards a request untouched unless the stock is a pushable US stock that matches the listener's
 * current stock; in that case it sends the request through a type-specific agent and passes itself
 * as the callback. When minute, five-day or K-line data arrives, the matching callback checks
 * agent type and stock, subscribes the stock to Level 1 push, merges the data into cachedData, and
 * hands the result to the page's callback. Level 1 frames reaching onL1Data are folded into the
 * same cache by the agent. One shared instance holds pushType, agent, callback, cache and
 * subscribed stock as a single state set; stock switches and unsubscribe clear this set together.
 */
package com.tencent.portfolio.stockdetails.pushStockdetailUs;

import android.os.Handler;
import android.os.Message;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.pushstockdetail.IHangQingPushGetStockCodeListener;
import com.tencent.portfolio.stockpage.data.StockKLineData;
import com.tencent.portfolio.stockpage.data.StockMinute5DayData;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;
import com.tencent.portfolio.websocket.WsStockDetailL1Listener;
import com.tencent.portfolio.websocket.push.QuotesPushManager;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class StockDetailPushUsManager implements StockDataCallCenter.GetStockDataCallback, WsStockDetailL1Listener {
    /**
     * Set to true by subscribe and back to false by a matching unsubscribe.
     */
    boolean subscribed;

    // 处理push-code逻辑的监听器
    private IHangQingPushGetStockCodeListener stockListener;
    // 原有的数据请求回调
    private StockDataCallCenter.GetStockDataCallback callback;
    // 用于处理主线程数据
    private PushHandler handler;
    // 在主线程中订阅股票代码
    private static class PushHandler extends Handler {
        /**
         * A weak reference, so a queued message does not keep the manager alive; if the manager is
         * gone, the message is dropped.
         */
        private WeakReference<StockDetailPushUsManager> managerRef;

        protected PushHandler(WeakReference<StockDetailPushUsManager> managerRef) {
            this.managerRef = managerRef;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message code 1 expects a BaseStockData in obj and runs the subscription on this
                // handler's thread.
                case 1:
                    StockDetailPushUsManager manager = managerRef.get();
                    if (manager != null) {
                        manager.subscribeStockCode((BaseStockData) msg.obj);
                    }
                    break;
            }
        }
    }

    // 当前的分时/日K/周K/月K的类型
    private int pushType;

    // 请求时传入的实时数据
    private StockRealtimeData realtimeData;

    // 已订阅的股票
    private BaseStockData subscribedStock;

    // 缓存的数据
    private Object cachedData;

    // 用来cancel数据请求
    private int lastRequestId;

    // 当前类型对应的推送代理
    private StockPagePushUsAgent pushAgent = null;

    public StockDetailPushUsManager() {
        subscribed = false;
        stockListener = null;
        realtimeData = null;

        cachedData = null;
        lastRequestId = 0;
        pushAgent = null;

        // Handler's no-argument constructor binds to the Looper of the thread that builds the
        // manager, which is the thread that first calls getInstance.
        handler = new PushHandler(new WeakReference<>(this));
    }

    /**
     * Every caller shares this single instance, so the state of the last subscriber and request
     * wins.
     */
    public static StockDetailPushUsManager getInstance() {
        return StockDetailPushManagerHolder.instance;
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * creates the instance exactly once.
     */
    private static class StockDetailPushManagerHolder {
        private static StockDetailPushUsManager instance = new StockDetailPushUsManager();
    }

    /** 开始推送，添加输入的实例为监听器 */
    public void subscribe(IHangQingPushGetStockCodeListener listener) {
        // 取消未完成的请求并重置状态
        cancelPendingRequest();
        // The pending request must be cancelled before the reset, because resetState nulls
        // pushAgent and cancelPendingRequest needs it.
        resetState();
        // 设置数据监听器
        stockListener = listener;
        // 开始监听推送
        QuotesPushManager.getInstance().addLevel1Listener(this);
        // After this, requests are intercepted only while the listener reports the same stock as
        // the request.
        subscribed = true;
    }


    /** 结束推送监听, 输入监听器以供辨认, 只有输入的监听器是当前监听器时才会执行 */
    public void unsubscribe(IHangQingPushGetStockCodeListener listener) {
        // A call from a listener that is no longer current is ignored, so a late unsubscribe from
        // an old page cannot stop the newer page's push.
        QLog.d("pushMarketTest", "onSubscribeStop");
        // 只有输入的监听器是当前监听器时才会执行
        if (stockListener == listener) {
            subscribed = false;
            stockListener = null;
            QuotesPushManager.getInstance().removeListener(this);
            // Cancels any request, clears all cached state and stops every push.
            onStockSwitched(null);
        }
    }

    /** 清空推送的监听器 */
    public void removeListener(IHangQingPushGetStockCodeListener listener) {
        // Drops only the listener, leaving push registration and cache in place; after this
        // isCurrentStock fails, so requests bypass the manager.
        if (stockListener == listener) {
            stockListener = null;
        }
    }

    /** 切换股票操作 */
    public void onStockSwitched(BaseStockData newStockData) {
        // The argument is not read: any switch clears all state, and the next request rebuilds it.
        clearSubscribe();
    }

    // 数据请求
    public int requestStockDetail(BaseStockData newSD, StockRealtimeData realtimeData, int k_type, StockDataCallCenter.GetStockDataCallback callback) {
        // Intercepted only for a pushable US stock that matches the listener's current stock; any
        // other request takes the direct path below.
        if (isUsStockPushable(newSD) && isCurrentStock(newSD)) {
            // 停掉前面没结束的数据请求
            cancelPendingRequest();
            // 判断是否需要清空缓存数据
            if (!isSubscribedStock(newSD)) {
                // A different or not-yet-subscribed stock drops the old cache, agent and
                // subscription.
                resetState();
            }
            // For example, moving from the minute chart to a K-line type on the same subscribed
            // stock drops the cache but keeps subscribedStock.
            if(this.pushType != k_type){//数据切换，直接取新的数据
                this.cachedData = null;
            }
            this.pushType = k_type;
            // A new agent is created on every intercepted request, chosen by k_type.
            pushAgent = StockPagePushUsFactory.createAgent(k_type);
            this.callback = callback;
            this.realtimeData = realtimeData;
            // 自行调用数据请求
            StockRealtimeData srd = (null == this.realtimeData ? null : new StockRealtimeData(this.realtimeData.mBsd));
            QLog.d("pushMarketTest","中间代理层转发网络请求:" + System.currentTimeMillis());
            if (null != this.realtimeData && null != this.realtimeData.realtimeLongUS ) {
                QLog.d("pushMarketTest" , "当前mStockRealtimeData时间:"+this.realtimeData.realtimeLongUS.createTime);
            }
            // Stored so a later request or reset can cancel this one.
            lastRequestId = pushAgent.requestStockData(newSD, srd, k_type, this);
            return lastRequestId;
        } else {
            QLog.d("pushMarketTest","不转发中间代理层转发网络请求:" + System.currentTimeMillis());
            // Direct path: the caller's callback gets the data itself, with no caching and no push
            // subscription.
            return StockDataCallCenter.getInstance().requestStockData(newSD, realtimeData, k_type, callback);
        }
    }

    // 判断美股数据
    private boolean isUsStockPushable(BaseStockData newSD) {
        // US market stocks qualify unless isUSPT is true.
        if (isValidStock(newSD)
                && newSD.isUSMarket()
                && !newSD.isUSPT()) {
            return true;
        } else {
            return false;
        }
    }

    // 订阅对应的股票代码
    public void subscribeStockCode(final BaseStockData newSD) {
        // 判断是否已经订阅，如果已经订阅直接结束
        if (isSubscribedStock(newSD)) {
            // Repeated completions for the same subscribed stock do not resubscribe.
            return;
        }
        // 判断数据是否可以推送并订阅
        if (canPushSubscribe(newSD)) {
            // subscribedStock is set before subscribing, and onL1Data passes it to the agent as
            // the stock that frames must match.
            subscribedStock = newSD;
            QLog.d("pushMarketTest","push-----设置订阅的股票代码为" + newSD.mStockCode.toString(12));
            QuotesPushManager.getInstance().subscribeLevel1Stock(newSD);
        }
    }

    /** 返回当前的股票data - 通过监听器获得 */
    private BaseStockData getCurrentStockData() {
        // With no listener there is no current stock, so isCurrentStock and isSubscribedStock
        // return false.
        if (null != stockListener) {
            return stockListener.getCurStockData();
        }
        return null;
    }

    /** 判断输入的股票data是否是当前监听器中的股票data */
    private boolean isCurrentStock(BaseStockData stockData) {
        BaseStockData curStockData = getCurrentStockData();
        // 判断条件
        if (!isValidStock(stockData) || !isValidStock(curStockData)
                || !stockData.mStockCode.toString(12)
                .equals(curStockData.mStockCode.toString(12))) {
            return false;
        }
        return true;
    }

    /** 判断输入的data是否是自定义类型并且实际股票data与之匹配 */
    private boolean isSameStockData(BaseStockData sbd, Object data) {
        if (null == sbd || null == data) {
            return false;
        }
        BaseStockData baseData = null;
        // 判断数据类型
        if (data instanceof StockMinuteData
                && null != ((StockMinuteData) data).mRealtimeData) {
            // The stock is read from the realtime data's mBsd, not from the object's own base
            // stock field.
            baseData = ((StockMinuteData) data).mRealtimeData.mBsd;
        } else if (data instanceof StockMinute5DayData
                && null != ((StockMinute5DayData) data).mRealtimeData) {
            baseData = ((StockMinute5DayData) data).mRealtimeData.mBsd;
        } else if (data instanceof StockKLineData
                && null != ((StockKLineData) data).mRealtimeData) {
            baseData = ((StockKLineData) data).mRealtimeData.mBsd;
        }
        // 如果数据为空，表示传入的data不是想要的那种图
        if (null == baseData) {
            // Null means data is of none of the three chart types or has no realtime data.
            return false;
        }
        // 判断类型和合法性
        if (isValidStock(sbd) && isValidStock(baseData)
                && sbd.mStockCode.toString(12)
                .equals(baseData.mStockCode.toString(12))) {
            return true;
        }
        return false;
    }

    /** 判断输入的股票data是否已经订阅 */
    private boolean isSubscribedStock(BaseStockData newStock) {
        // 必须是当前股票
        if (!isCurrentStock(newStock)) {
            // Being the current stock is required as well, so once the listener moves to another
            // stock the old subscription no longer counts.
            return false;
        }
        if (!isValidStock(newStock) || !isValidStock(subscribedStock)
                || !newStock.mStockCode.toString(12)
                .equals(subscribedStock.mStockCode.toString(12))) {
            return false;
        }
        return true;
    }

    /** 判断输入的股票data是否是可用的（data合法，stockcode不为空） */
    private boolean isValidStock(BaseStockData stockData) {
        if (null == stockData || !(stockData instanceof BaseStockData)
                || null == stockData.mStockCode) {
            return false;
        }
        return true;
    }

    /** 判断stockData是否可以推送订阅 */
    private boolean canPushSubscribe(BaseStockData stockData) {
        if (isUsStockPushable(stockData)) {
            return true;
        }
        return false;
    }

    // 清除订阅的代码
    private void clearSubscribe() {
        QLog.d("pushMarketTest", "清理数据clearSubscribe");
        // Cancel before reset for the same reason as in subscribe, since the reset removes the
        // agent.
        cancelPendingRequest();
        resetState();
        // Stops all push through QuotesPushManager, not just this stock's.
        QuotesPushManager.getInstance().stopAllPush();
    }

    //cancel掉前一个网络请求
    private void cancelPendingRequest() {
        if (null != pushAgent) {
            // Only the most recent request id is kept, so only that request can be cancelled.
            pushAgent.cancelStockRequest(lastRequestId);
        }
    }

    // 重置各个字段
    private void resetState () {
        // stockListener and lastRequestId are left as they are, so a reset keeps the page
        // attached.
        pushType = 0;
        realtimeData = null;
        subscribedStock = null;
        cachedData = null;
        pushAgent = null;
        callback = null;
    }

    // 合并realtimeData信息
    private boolean mergeRealtimeData() {
        // For each chart type, the caller's quote object becomes the cache's realtime data, but if
        // the cached US quote is as new or newer, it is first copied into that object. For
        // example, a cached quote created after the request's quote keeps the cached price while
        // taking the caller's other fields.
        Object oldData = cachedData;
        if (oldData instanceof StockMinuteData) {
            StockRealtimeData oldSrd = ((StockMinuteData) oldData).mRealtimeData;
            StockRealtimeData newSrd = realtimeData;
            if (null != newSrd && null != oldSrd) {
                if (null != newSrd.realtimeLongUS && null != oldSrd.realtimeLongUS
                        && oldSrd.realtimeLongUS.createTime.compareTTime(realtimeData.realtimeLongUS.createTime) >= 0) {
                    realtimeData.realtimeLongUS = oldSrd.realtimeLongUS;
                }
                ((StockMinuteData) cachedData).mRealtimeData = realtimeData;
            }
        } else if (oldData instanceof StockMinute5DayData) {
            StockRealtimeData oldSrd = ((StockMinute5DayData) oldData).mRealtimeData;
            StockRealtimeData newSrd = realtimeData;
            if (null != newSrd && null != oldSrd) {
                if (null != newSrd.realtimeLongUS && null != oldSrd.realtimeLongUS
                        && oldSrd.realtimeLongUS.createTime.compareTTime(realtimeData.realtimeLongUS.createTime) >= 0) {
                    realtimeData.realtimeLongUS = oldSrd.realtimeLongUS;
                }
                ((StockMinute5DayData) cachedData).mRealtimeData = realtimeData;
            }
        } else if (oldData instanceof StockKLineData) {
            StockRealtimeData oldSrd = ((StockKLineData) oldData).mRealtimeData;
            StockRealtimeData newSrd = realtimeData;
            if (null != newSrd && null != oldSrd) {
                if (null != newSrd.realtimeLongUS && null != oldSrd.realtimeLongUS
                        && oldSrd.realtimeLongUS.createTime.compareTTime(realtimeData.realtimeLongUS.createTime) >= 0) {
                    realtimeData.realtimeLongUS = oldSrd.realtimeLongUS;
                }
                ((StockKLineData) cachedData).mRealtimeData = realtimeData;
            }
        }
        return true;
    }

    // 数据请求失败
    private void notifyFailure(BaseStockData stockData, int minute, int reqId, boolean isCache, int type) {
        StockDataCallCenter.GetStockDataCallback callback = this.callback;
        if (null != callback) {
            // The agent maps the failure to the matching fail hook of the page's callback.
            pushAgent.notifyDataFailed(callback, stockData, minute, reqId, isCache, type);
        }
    }

    // 推送收到数据
    @Override
    public void onL1Data(int cmdId, JSONObject jDataArray) {
        QLog.d("pushMarketTest","中间层代理中收到了push来的股票详情数据：" + jDataArray);
        // 回调为空，直接返回
        if (null == callback) {
            // With no callback no intercepted request is active, so frames are dropped.
            return;
        }
        QLog.d("pushMarketTest","中间代理层回调onReceiveStockDetail:" + System.currentTimeMillis());
        if (null == pushAgent) {
            return;
        }

        // Only these two command ids update the cache; other frames are ignored.
        if (cmdId == 103 || cmdId == 105) {
            QLog.dd("pushMarketTest", "Level1 push数据流: " + jDataArray);
            // subscribedStock stays null until a completed request subscribes, and the agent's
            // result replaces the cache even when it is null.
            cachedData = pushAgent.updateWithJson(cachedData, jDataArray, subscribedStock);
            pushAgent.notifyDataComplete(callback, cachedData, false, pushType);
        }
    }

    @Override
    public void onMinuteDataComplete(StockMinuteData data, boolean isCache) {
        // 如果没数据，或者数据类型对应不起来的，结束不处理
        if (null == pushAgent || !(pushAgent instanceof StockMinutePushUsAgent)) {
            // Ignores data that does not match the current agent, such as a late minute reply
            // after a switch to K-line.
            return;
        }

        // 如果不是同一只股票，结束不处理
        BaseStockData curBsd = getCurrentStockData();
        if (!isSameStockData(curBsd, data)) {
            return;
        }

        QLog.d("pushMarketTest" , "当前onMinuteDataComplete的cache："+isCache);

        if (null == callback) {
            return;
        }
        // 订阅数据
        subscribeStockCode(curBsd);
        QLog.d("pushMarketTest","中间代理层回调onMinuteDataComplete:" + System.currentTimeMillis());
        // The agent decides whether the cache or the fetched data becomes the base.
        cachedData = pushAgent.mergeData(cachedData, data, curBsd);
        if (cachedData instanceof StockMinuteData) {
            // Puts the caller's quote back, keeping the cached US quote when it is newer.
            mergeRealtimeData();
            pushAgent.notifyDataComplete(callback, cachedData, isCache, pushType);
        } else {
            // If the merge gave no minute data, such as null when neither side matched, the
            // fetched data is cached and sent as is.
            cachedData = data;
            pushAgent.notifyDataComplete(callback, cachedData, isCache, pushType);
        }
    }

    @Override
    public void onMinuteDataFailed(BaseStockData stockData, int minute, int reqId, boolean isCache) {
        // pushType is the chart type from the last intercepted request.
        notifyFailure(stockData, minute, reqId, isCache, pushType);
    }

    @Override
    public void on5DayDataComplete(StockMinute5DayData data, boolean isCache) {
        // Same flow as onMinuteDataComplete, but for the five-day agent and data.
        if (null == pushAgent || !(pushAgent instanceof StockMinute5dayPushUsAgent)) {
            return;
        }

        // 如果不是同一只股票，结束不处理
        BaseStockData curBsd = getCurrentStockData();
        if (!isSameStockData(curBsd, data)) {
            return;
        }
        if (null == callback) {
            return;
        }

        // 订阅数据
        subscribeStockCode(curBsd);
        QLog.d("pushMarketTest","中间代理层回调on5DayDataComplete:" + System.currentTimeMillis());
        cachedData = pushAgent
                .mergeData(cachedData, data, curBsd);
        if (cachedData instanceof StockMinute5DayData) {
            mergeRealtimeData();
            pushAgent.notifyDataComplete(callback, cachedData, isCache,
                    pushType);
        } else {
            cachedData = data;
            pushAgent.notifyDataComplete(callback, cachedData, isCache,
                    pushType);
        }
    }

    @Override
    public void on5DayDataFailed(BaseStockData stockData, int minute, int reqId, boolean isCache) {
        // Uses pushType as the type, as the minute failure path does.
        notifyFailure(stockData, minute, reqId, isCache, pushType);
    }

    @Override
    public void onKLineComplete(StockKLineData data, boolean isCache, int type) {
        // 如果没数据，或者数据类型对应不起来的，结束不处理
        if (null == pushAgent || !(pushAgent instanceof StockKLinePushUsAgent)) {
            return;
        }

        // 如果不是同一只股票，结束不处理
        BaseStockData curBsd = getCurrentStockData();
        if (!isSameStockData(curBsd, data)) {
            return;
        }

        if (null == callback) {
            return;
        }
        QLog.d("pushMarketTest","中间代理层回调onKLineComplete:" + System.currentTimeMillis());
        // 订阅数据
        subscribeStockCode(curBsd);
        cachedData = pushAgent.mergeData(cachedData, data, curBsd);
        if (cachedData instanceof StockKLineData) {
            mergeRealtimeData();
            pushAgent.notifyDataComplete(callback, cachedData, isCache,
                    type);
        } else {
            cachedData = data;
            pushAgent.notifyDataComplete(callback, cachedData, isCache,
                    type);
        }
    }

    @Override
    public void onKLineFailed(BaseStockData stockData, int period, int reqId, boolean isCache, int futuretype) {
        // The type from the failure is forwarded instead of pushType.
        notifyFailure(stockData, period, reqId, isCache, futuretype);
    }

}
