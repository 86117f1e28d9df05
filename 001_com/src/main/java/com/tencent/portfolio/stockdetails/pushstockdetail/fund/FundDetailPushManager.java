/*
 * Sits as a singleton between fund detail pages and the HS push channel. requestFundData sends a
 * request straight to FundDataCallCenter unless it is for the HS-market stock on the current page;
 * such requests go through a type-specific FundPagePushAgent, with this object as the callback.
 * onFundDataComplete merges the result with the cached page data, reconciles the realtime quote,
 * starts push and forwards to the page callback. Later pushes arrive through onStockData. The
 * current stock comes from the listener registered by subscribe, and clearSubscribe drops all
 * cached state and stops push.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail.fund;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.stockdetails.pushstockdetail.HSPushManager;
import com.tencent.portfolio.stockdetails.pushstockdetail.IBaseDataProvider;
import com.tencent.portfolio.stockdetails.pushstockdetail.IHangQingPushGetStockCodeListener;
import com.tencent.portfolio.stockdetails.pushstockdetail.IStockDetailDataListener;
import com.tencent.portfolio.stockdetails.pushstockdetail.stock.PagePushFactory;
import com.tencent.portfolio.stockpage.data.FundFJJingzhiData;
import com.tencent.portfolio.stockpage.data.FundFJKLineData;
import com.tencent.portfolio.stockpage.data.HangqingStockData;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.FundDataCallCenter;
import com.tencent.portfolio.websocket.data.WsErrorData;

public class FundDetailPushManager implements IBaseDataProvider, IStockDetailDataListener, FundDataCallCenter.GetFundDataCallback {
    /**
     * Page data type of the last routed request. It is 0 after resetState, and a change of type
     * discards the cached hangqingStockData.
     */
    private int pushType;
    /**
     * Stock for which push was started. isSubscribedStock compares against it to decide whether a
     * request may keep the running push.
     */
    private BaseStockData subscribedStockData;
    private IHangQingPushGetStockCodeListener stockCodeListener;
    /**
     * Realtime quote handed in by the page. mergeRealtimeData updates it with newer quotes and
     * attaches it to the cached data.
     */
    private StockRealtimeData stockRealtimeData = null;
    private FundDataCallCenter.GetFundDataCallback fundDataCallback;
    /**
     * Latest merged page data. It is exposed to HSPushManager through getStockData and replaced by
     * pushes in onStockData.
     */
    private HangqingStockData hangqingStockData = null;
    private HSPushManager hsPushManager;
    private FundPagePushAgent pagePushAgent = null;
    /**
     * Set by requestFundData when asked, then handed to startPush by subscribeStock and cleared
     * there.
     */
    private boolean pushPending;
    /**
     * Id of the last agent request, kept so that cancelPushRequest can cancel it.
     */
    private int requestId = 0;

    /**
     * Registers as both listener and data provider, so pushes reach onStockData and HSPushManager
     * can read getStockData.
     */
    private FundDetailPushManager() {
        this.hsPushManager = null;
        this.hsPushManager = new HSPushManager();
        this.hsPushManager.addListener(this);
        this.hsPushManager.setDataProvider(this);
    }

    /**
     * Holder idiom: the instance is built when the holder class is first initialised, on the first
     * getInstance call.
     */
    public static FundDetailPushManager getInstance() {
        return StockDetailPushManagerHolder.instance;
    }

    @Override
    public HangqingStockData getStockData() {
        return this.hangqingStockData;
    }

    private static class StockDetailPushManagerHolder {
        private static FundDetailPushManager instance = new FundDetailPushManager();

        private StockDetailPushManagerHolder() {
        }
    }

    /**
     * Cancels any request in flight and wipes cached state before taking the new listener. Unlike
     * clearSubscribe, it neither stops push nor removes this listener.
     */
    public void subscribe(IHangQingPushGetStockCodeListener stockCodeListener) {
        cancelPushRequest();
        resetState();
        this.stockCodeListener = stockCodeListener;
        this.hsPushManager.resumeLevel2Polling();
    }

    /**
     * Acts only for the registered listener, so a stale page's unsubscribe cannot tear down a
     * newer page's subscription.
     */
    public void unsubscribe(IHangQingPushGetStockCodeListener stockCodeListener) {
        QLog.d("pushMarketTest", "onSubscribeStop");
        if (this.stockCodeListener == stockCodeListener) {
            clearSubscribe();
            this.stockCodeListener = null;
            this.hsPushManager.pauseLevel2Polling();
        }
    }

    /**
     * Drops the listener without clearing state or stopping push. Routed requests then fall back
     * to direct requests, because no current stock exists.
     */
    public void removeStockCodeListener(IHangQingPushGetStockCodeListener stockCodeListener) {
        if (this.stockCodeListener == stockCodeListener) {
            this.stockCodeListener = null;
        }
    }

    /**
     * The argument is ignored; any stock change clears the subscription and the cached data.
     */
    public void onStockDataChanged(BaseStockData curStockData) {
        clearSubscribe();
    }

    // Only HS-market stocks shown on the current page go through the push agent; everything else is a plain request.
    public int requestFundData(BaseStockData stockData, StockRealtimeData realtimeData, int type, FundDataCallCenter.GetFundDataCallback callback, boolean pushPending) {
        // With no listener registered there is no current stock, so before subscribe every request
        // goes straight to FundDataCallCenter.
        if (!isSameAsCurrentStock(stockData) || !isHSMarketStock(stockData)) {
            return FundDataCallCenter.getInstance().startRequest(stockData, realtimeData, type, callback);
        }
        // Only one agent request is kept in flight; its requestId is overwritten further down.
        cancelPushRequest();
        // A request for the already subscribed stock keeps push running; any other stock clears it
        // first.
        if (!isSubscribedStock(stockData)) {
            clearSubscribe();
        }
        this.stockRealtimeData = realtimeData;
        StockRealtimeData stockRealtimeDataCopy = null;
        // On a type change, the quote is first copied from the old cached data into the page's
        // realtime data, and only then is the cached data dropped. The order matters because
        // nulling first would lose the quote. When no data is cached, the copy does nothing.
        if (this.pushType != type) {
            copyRealtimeData(this.hangqingStockData, this.stockRealtimeData);
            this.hangqingStockData = null;
        }
        this.pushType = type;
        // The cast requires PagePushFactory to return a FundPagePushAgent for this type.
        this.pagePushAgent = (FundPagePushAgent) PagePushFactory.createPushAgent(type);
        this.fundDataCallback = callback;
        StockRealtimeData currentRealtimeData = this.stockRealtimeData;
        if (currentRealtimeData != null) {
            // The agent gets a StockRealtimeData built from mBsd alone, not the page's own quote
            // object.
            stockRealtimeDataCopy = new StockRealtimeData(currentRealtimeData.mBsd);
        }
        QLog.d("pushMarketTest", "中间代理层转发网络请求:" + System.currentTimeMillis());
        StockRealtimeData loggedRealtimeData = this.stockRealtimeData;
        if (loggedRealtimeData != null && loggedRealtimeData.realtimeLongHS != null) {
            QLog.d("pushMarketTest", "当前mStockRealtimeData时间:" + this.stockRealtimeData.realtimeLongHS.createTime);
        }
        // Passing this as the callback routes the result to onFundDataComplete, which merges it
        // before the page sees it.
        this.requestId = this.pagePushAgent.requestFundData(stockData, stockRealtimeDataCopy, type, this);
        // false does not clear an earlier pending flag; only subscribeStock resets it.
        if (pushPending) {
            this.pushPending = true;
        }
        return this.requestId;
    }

    private boolean isHSMarketStock(BaseStockData stockData) {
        return isValidStockData(stockData) && stockData.isHSMarket();
    }

    /**
     * A null stock passes the first test but fails isHSMarketStock, so push starts only for the
     * current page's HS-market stock. The listener is added again because clearSubscribe removes
     * it.
     */
    private void subscribeStock(BaseStockData stockData, boolean pushPending) {
        if (stockData == null || isSameAsCurrentStock(stockData)) {
            if (isHSMarketStock(stockData)) {
                this.subscribedStockData = stockData;
                this.hsPushManager.addListener(this);
                QLog.d("pushMarketTest", "push-----设置订阅的股票代码为" + this.subscribedStockData.mStockCode.toString(12));
                this.pushPending = false;
                this.hsPushManager.startPush(this.subscribedStockData, this.pushType, pushPending);
            }
        }
    }

    /**
     * Null when no page listener is registered, which makes every stock comparison below fail.
     */
    private BaseStockData getCurStockData() {
        IHangQingPushGetStockCodeListener listener = this.stockCodeListener;
        if (listener != null) {
            return listener.getCurStockData();
        }
        return null;
    }

    /**
     * Stocks are compared by the string form of their codes; both must be non-null and carry a
     * code.
     */
    private boolean isSameAsCurrentStock(BaseStockData stockData) {
        BaseStockData curStockData = getCurStockData();
        if (!isValidStockData(stockData) || !isValidStockData(curStockData) || !stockData.mStockCode.toString(12).equals(curStockData.mStockCode.toString(12))) {
            return false;
        }
        return true;
    }

    /**
     * Reads the stock from mRealtimeData.mBsd of the three fund data types. Any other type, or a
     * missing realtime quote, leaves it null and yields false.
     */
    private boolean isSameStockAsData(BaseStockData stockData, Object data) {
        BaseStockData baseStockData = null;
        if (stockData == null || data == null) {
            return false;
        }
        if ((data instanceof StockMinuteData) && ((StockMinuteData) data).mRealtimeData != null) {
            baseStockData = ((StockMinuteData) data).mRealtimeData.mBsd;
        } else if ((data instanceof FundFJKLineData) && ((FundFJKLineData) data).mRealtimeData != null) {
            baseStockData = ((FundFJKLineData) data).mRealtimeData.mBsd;
        } else if ((data instanceof FundFJJingzhiData) && ((FundFJJingzhiData) data).mRealtimeData != null) {
            baseStockData = ((FundFJJingzhiData) data).mRealtimeData.mBsd;
        }
        if (!isValidStockData(stockData) || !isValidStockData(baseStockData) || !stockData.mStockCode.toString(12).equals(baseStockData.mStockCode.toString(12))) {
            return false;
        }
        return true;
    }

    /**
     * True only when the stock matches both the current page stock and the stock push was started
     * for.
     */
    private boolean isSubscribedStock(BaseStockData stockData) {
        if (!isSameAsCurrentStock(stockData)) {
            return false;
        }
        if (!isValidStockData(stockData) || !isValidStockData(this.subscribedStockData) || !stockData.mStockCode.toString(12).equals(this.subscribedStockData.mStockCode.toString(12))) {
            return false;
        }
        return true;
    }

    /**
     * Valid means non-null with a non-null mStockCode.
     */
    private boolean isValidStockData(BaseStockData stockData) {
        if (stockData != null && (stockData instanceof BaseStockData) && stockData.mStockCode != null) {
            return true;
        }
        return false;
    }

    /**
     * cancelPushRequest must run before resetState, because it reads pagePushAgent and requestId,
     * and resetState nulls the agent.
     */
    private void clearSubscribe() {
        QLog.d("pushMarketTest", "清理数据clearSubscribe");
        cancelPushRequest();
        resetState();
        this.hsPushManager.stopPush();
        this.hsPushManager.removeListener(this);
    }

    private void cancelPushRequest() {
        FundPagePushAgent fundPagePushAgent = this.pagePushAgent;
        if (fundPagePushAgent != null) {
            fundPagePushAgent.cancelFundRequest(this.requestId);
        }
    }

    /**
     * requestId and pushPending are left as they are; subscribeStock clears pushPending and the
     * next request overwrites requestId.
     */
    private void resetState() {
        this.pushType = 0;
        this.subscribedStockData = null;
        this.stockRealtimeData = null;
        this.hangqingStockData = null;
        this.pagePushAgent = null;
        this.fundDataCallback = null;
    }

    /**
     * Once clearSubscribe has nulled the callback or the agent, a failure is dropped silently.
     */
    private void notifyFundDataFailed(BaseStockData stockData, int pushDataType, int errorId, boolean cache, int type) {
        FundDataCallCenter.GetFundDataCallback getFundDataCallback = this.fundDataCallback;
        if (getFundDataCallback != null && this.pagePushAgent != null) {
            this.pagePushAgent.notifyFundDataFailed(getFundDataCallback, stockData, pushDataType, errorId, cache, type);
        }
    }

    /**
     * A push is accepted only while a page callback and agent exist and the pushed data belongs to
     * the current page stock. It replaces the cached data wholesale and is reported with cache
     * false.
     */
    @Override
    public void onStockData(HangqingStockData stockQuoteData) {
        QLog.d("pushMarketTest", "中间层代理中收到了push来的股票详情数据：" + stockQuoteData);
        if (this.fundDataCallback != null && stockQuoteData != null && this.pagePushAgent != null && isSameAsCurrentStock(stockQuoteData.mBaseStockData)) {
            QLog.d("pushMarketTest", "中间代理层回调onReceiveStockDetail:" + System.currentTimeMillis());
            this.hangqingStockData = stockQuoteData;
            this.pagePushAgent.notifyFundDataComplete(this.fundDataCallback, this.hangqingStockData, this.pushType, false);
        }
    }

    /**
     * Copies the realtimeLongHS and fundJingzhiRTData references from the data's quote into
     * realtimeData, and only when the source quote has realtimeLongHS; unsupported types and null
     * data change nothing.
     */
    private void copyRealtimeData(Object data, StockRealtimeData realtimeData) {
        if (data instanceof StockMinuteData) {
            StockRealtimeData newRealtimeData = ((StockMinuteData) data).mRealtimeData;
            if (!(newRealtimeData == null || realtimeData == null || newRealtimeData.realtimeLongHS == null)) {
                realtimeData.realtimeLongHS = newRealtimeData.realtimeLongHS;
                realtimeData.fundJingzhiRTData = newRealtimeData.fundJingzhiRTData;
            }
        } else if (data instanceof FundFJKLineData) {
            StockRealtimeData newRealtimeData = ((FundFJKLineData) data).mRealtimeData;
            if (!(newRealtimeData == null || realtimeData == null || newRealtimeData.realtimeLongHS == null)) {
                realtimeData.realtimeLongHS = newRealtimeData.realtimeLongHS;
                realtimeData.fundJingzhiRTData = newRealtimeData.fundJingzhiRTData;
            }
        } else if (data instanceof FundFJJingzhiData) {
            StockRealtimeData newRealtimeData = ((FundFJJingzhiData) data).mRealtimeData;
            if (!(newRealtimeData == null || realtimeData == null || newRealtimeData.realtimeLongHS == null)) {
                realtimeData.realtimeLongHS = newRealtimeData.realtimeLongHS;
                realtimeData.fundJingzhiRTData = newRealtimeData.fundJingzhiRTData;
            }
        }
    }

    /**
     * requestStockData is ignored; the result is checked against the page's current stock, so a
     * late answer for a previous stock is dropped.
     */
    @Override
    public void onFundDataComplete(BaseStockData requestStockData, int type, HangqingStockData resultData, boolean isCache) {
        if (this.pagePushAgent != null) {
            BaseStockData curStockData = getCurStockData();
            if (isSameStockAsData(curStockData, resultData)) {
                QLog.d("pushMarketTest", "当前onMinuteDataComplete的cache：" + isCache);
                QLog.d("pushMarketTest", "中间代理层回调onMinuteDataComplete:" + System.currentTimeMillis());
                // The agent picks between cached and new data. For FundFJJingzhiData, the one
                // whose quote createTime is not older wins, and null comes back when neither
                // matches the current stock.
                this.hangqingStockData = this.pagePushAgent.mergeStockData(this.hangqingStockData, resultData, curStockData, HKPayManager.getInstance().isHsValid());
                // Also rejects a null result from mergeStockData, so nothing subscribes or
                // notifies without data.
                if (this.hangqingStockData instanceof HangqingStockData) {
                    // The quote is reconciled before push starts and the page is notified, so the
                    // page receives data carrying the merged quote.
                    mergeRealtimeData();
                    subscribeStock(curStockData, this.pushPending);
                    FundDataCallCenter.GetFundDataCallback callback = this.fundDataCallback;
                    if (callback != null) {
                        this.pagePushAgent.notifyFundDataComplete(callback, this.hangqingStockData, type, isCache);
                    }
                }
            }
        }
    }

    /**
     * Forwards the stored pushType rather than the type argument the agent reported.
     */
    @Override
    public void onFundDataFailed(BaseStockData requestStockData, int type, int pushDataType, int errorId, boolean isCache) {
        notifyFundDataFailed(requestStockData, pushDataType, errorId, isCache, this.pushType);
    }

    @Override
    public void onErrorData(WsErrorData wsErrorData) {
    }

    // Keeps whichever realtime quote is newer and attaches the cached one to the current page data.
    private void mergeRealtimeData() {
        StockRealtimeData newRealtimeData;
        StockRealtimeData currentRealtimeData;
        HangqingStockData stockData = this.hangqingStockData;
        if (stockData instanceof StockMinuteData) {
            newRealtimeData = ((StockMinuteData) stockData).mRealtimeData;
            currentRealtimeData = this.stockRealtimeData;
            if (currentRealtimeData != null && newRealtimeData != null) {
                // The new quote wins on an equal or later createTime. For example, cached 10:00:05
                // against result 10:00:03 keeps the cached quote. Whenever both quote objects
                // exist, the page's object is attached to the data either way, even when one lacks
                // realtimeLongHS.
                if (!(currentRealtimeData.realtimeLongHS == null || newRealtimeData.realtimeLongHS == null || newRealtimeData.realtimeLongHS.createTime.compareTTime(this.stockRealtimeData.realtimeLongHS.createTime) < 0)) {
                    this.stockRealtimeData.realtimeLongHS = newRealtimeData.realtimeLongHS;
                    this.stockRealtimeData.fundJingzhiRTData = newRealtimeData.fundJingzhiRTData;
                }
                ((StockMinuteData) this.hangqingStockData).mRealtimeData = this.stockRealtimeData;
            }
        } else if (stockData instanceof FundFJKLineData) {
            newRealtimeData = ((FundFJKLineData) stockData).mRealtimeData;
            currentRealtimeData = this.stockRealtimeData;
            if (currentRealtimeData != null && newRealtimeData != null) {
                if (!(currentRealtimeData.realtimeLongHS == null || newRealtimeData.realtimeLongHS == null || newRealtimeData.realtimeLongHS.createTime.compareTTime(this.stockRealtimeData.realtimeLongHS.createTime) < 0)) {
                    this.stockRealtimeData.realtimeLongHS = newRealtimeData.realtimeLongHS;
                    this.stockRealtimeData.fundJingzhiRTData = newRealtimeData.fundJingzhiRTData;
                }
                ((FundFJKLineData) this.hangqingStockData).mRealtimeData = this.stockRealtimeData;
            }
        } else if (stockData instanceof FundFJJingzhiData) {
            newRealtimeData = ((FundFJJingzhiData) stockData).mRealtimeData;
            currentRealtimeData = this.stockRealtimeData;
            if (currentRealtimeData != null && newRealtimeData != null) {
                if (!(currentRealtimeData.realtimeLongHS == null || newRealtimeData.realtimeLongHS == null || newRealtimeData.realtimeLongHS.createTime.compareTTime(this.stockRealtimeData.realtimeLongHS.createTime) < 0)) {
                    this.stockRealtimeData.realtimeLongHS = newRealtimeData.realtimeLongHS;
                    this.stockRealtimeData.fundJingzhiRTData = newRealtimeData.fundJingzhiRTData;
                }
                ((FundFJJingzhiData) this.hangqingStockData).mRealtimeData = this.stockRealtimeData;
            }
        }
    }
}
