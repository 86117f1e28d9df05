/*
 * Drives a vertical stock chart. It asks a data source for minute, five-day, K-line and fund data,
 * and turns each answer into a task for a worker handler. The task result is converted into chart
 * data stored in GGraphDataRegister under a stock code and slot id, then sent to a UI handler and
 * the view. Failure callbacks set slot states and report through layoutGraph to the view callback.
 * Touch input is forwarded as worker messages, and overscroll bounce-back is animated by a fling
 * runnable that reposts itself. Subclasses supply the handling of history minute data.
 */
package com.tencent.portfolio.graphics.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.graphics.data.GFundGrahDataConverter;
import com.tencent.portfolio.graphics.data.GFundLineData;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.graphics.data.GKlineItem;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.data.GMinuteData;
import com.tencent.portfolio.graphics.data.GraphDataConverter;
import com.tencent.portfolio.graphics.data.GraphPressDataConverter;
import com.tencent.portfolio.graphics.data.GraphTrendDataConverter;
import com.tencent.portfolio.graphics.indicator.IndicatorAlgorithmUtils;
import com.tencent.portfolio.graphics.indicator.IndicatorConstants;
import com.tencent.portfolio.graphics.indicator.IndicatorGraphUtils;
import com.tencent.portfolio.graphics.indicator.IndicatorsMgr;
import com.tencent.portfolio.graphics.indicator.fundflow.kline.GKlineFundFlowData;
import com.tencent.portfolio.graphics.indicator.fundflow.kline.KlineFundFlowResp;
import com.tencent.portfolio.graphics.indicator.fundflow.minute.MinuteFundFlowResp;
import com.tencent.portfolio.graphics.paint.data.StockDoodleShapeFetcher;
import com.tencent.portfolio.graphics.paint.tools.TabTransformTool;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.graphics.utils.GraphViewHelper;
import com.tencent.portfolio.graphics.vertical.common.FundLineGraphics;
import com.tencent.portfolio.graphics.vertical.common.FundRenderHelper;
import com.tencent.portfolio.graphics.vertical.common.KLineGraphics;
import com.tencent.portfolio.graphics.vertical.common.StockRenderHelper;
import com.tencent.portfolio.graphics.vertical.uiconfig.ScaleProxyVirtical;
import com.tencent.portfolio.graphics.view.bst.BstDataProvider;
import com.tencent.portfolio.graphics.view.bst.VerticalBstDataProvider;
import com.tencent.portfolio.stockdetails.utils.VerticalGraphHeightMgr;
import com.tencent.portfolio.stockpage.data.FiveRecordData;
import com.tencent.portfolio.stockpage.data.FundFJJingzhiData;
import com.tencent.portfolio.stockpage.data.HangqingStockData;
import com.tencent.portfolio.stockpage.data.StockGraphType;
import com.tencent.portfolio.stockpage.data.StockKLineData;
import com.tencent.portfolio.stockpage.data.StockMinute5DayData;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.FundDataCallCenter;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;
import com.tencent.portfolio.stockpage.request.common.IRequestCallback;
import com.tencent.portfolio.utils.FitTestEnv;
import com.tencent.portfolio.utils.TPMmkvUtil;

import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Passes itself to the data source as both callbacks, so every load started by loadGraph comes
 * back through the Ready and Failed methods here. Shared fields such as stockData, realtimeData
 * and the fling fields are written from data callbacks, handler tasks and touch events alike.
 * Chart data in each register slot is guarded by that slot's own dataLock and, during task
 * conversion, also by dataLock here.
 */
public abstract class AbstractVerticalGraphPresenter implements VerticalGraphViewContract.IVerticalGraphPresenter, FundDataCallCenter.GetFundDataCallback, StockDataCallCenter.GetStockDataCallback {

    protected final VerticalGraphViewContract.IVerticalGraphView graphView;
    protected final VerticalGraphViewContract.IVerticalGraphDataSource dataSource;
    /**
     * Data tasks (what 1 to 4) and touch messages go to workHandler; finished tasks are posted
     * back to uiHandler under the same what codes, together with the fling and history runnables.
     * Paths that check workHandler for null skip their posting when it is absent.
     */
    protected final Handler uiHandler;
    protected final Handler workHandler;

    protected BaseStockData stockData;
    protected StockRealtimeData realtimeData;
    protected VerticalGraphView.VerticalGraphViewCallback viewCallback;
    /**
     * Held across lookup, conversion and registration in the task-result methods, so two results
     * cannot interleave their writes to the register. Those methods release it before
     * requestRender and the UI message.
     */
    protected ReentrantLock dataLock;
    protected BstDataProvider bstDataProvider;

    protected GraphViewHelper.OnGetHistoryDataListener historyListener;
    protected StockDoodleShapeFetcher doodleShapeFetcher;

    /**
     * Last non-zero realtime timestamp seen by isNewTradingDay. A timestamp on a later day than
     * this one triggers the market-open reload.
     */
    protected TTime lastTradeTime;
    /**
     * Register slot of the K-line data last posted or built. setLoading, refreshKlineIndicator,
     * applyIndicator and the clearData helper all look data up by it, so when it names an empty
     * slot those methods find nothing and return.
     */
    protected int currentRegisterId;
    protected boolean isAutoRefresh;
    protected boolean isForceRefresh;
    /**
     * Each flag is set when a task is queued for the worker, and cleared when its Loaded callback
     * runs or at the end of loadGraph. The minute, five-day and fund failure callbacks leave a
     * slot's state alone while their flag is set. This stops a failure from overwriting data that
     * a queued task is about to produce.
     */
    protected boolean minuteTaskPending;
    protected boolean minute5TaskPending;
    protected boolean fundTaskPending;
    protected boolean klineTaskPending;
    /**
     * Ids of the in-flight fund-flow requests, -1 until one is made. Each new request cancels the
     * stored id first, so only the latest reply is expected.
     */
    protected int minuteFundFlowRequestId;
    protected int klineFundFlowRequestId;
    /**
     * Key of the history page to request. It is set when an overscroll passes the history
     * threshold, and historyCallbackTask sets it back to null once the listener has been called;
     * onResume also drops it.
     */
    private String pendingHistoryKey;

    /**
     * Fling state shared by flingTask, the touch callbacks and the bounce-back setup.
     * flingDistance is the signed total travel and flingDecay shapes the decay curve: 0.88 for a
     * user fling, 5.0 for a bounce-back. flingStartTime is -1 until the first frame, flingPending
     * keeps frames coming, and flingActive is what isTouchMode reports.
     */
    private boolean flingActive;
    private boolean flingPending;
    private float flingDistance;
    private float flingDecay;
    private long flingStartTime;
    /**
     * True until the first non-cache K-line result is posted. While it is true and neither auto
     * nor forced refresh is on, postKLineTask forces historyMode off.
     */
    protected boolean klineFirstLoad;

    /**
     * Starts with no pending tasks, no fund-flow request ids and no fling in progress. The scale
     * and drag arrays are written here although they are declared further down; Java runs field
     * initializers before the constructor body, so the arrays already exist. The BST provider and
     * doodle fetcher are bound to the stock the view reports at construction.
     */
    public AbstractVerticalGraphPresenter(
            VerticalGraphViewContract.IVerticalGraphView graphView,
            VerticalGraphViewContract.IVerticalGraphDataSource dataSource,
            Handler uiHandler,
            Handler workHandler
    ) {
        klineFirstLoad = true;
        minuteTaskPending = false;
        minute5TaskPending = false;
        klineTaskPending = false;
        fundTaskPending = false;

        minuteFundFlowRequestId = -1;
        klineFundFlowRequestId = -1;
        flingActive = false;
        flingStartTime = -1L;
        flingDecay = 1.0f;

        this.graphView = graphView;
        this.dataSource = dataSource;
        this.uiHandler = uiHandler;
        this.workHandler = workHandler;
        this.stockData = graphView.getBaseStockData();
        this.dataLock = new ReentrantLock();
        dragState[0] = 0;

        verticalScaleState[0] = -1;
        verticalScaleRange[0] = -1;
        verticalScaleCenter[0] = -1;

        this.bstDataProvider = new VerticalBstDataProvider(graphView, this.stockData);
        this.doodleShapeFetcher = new StockDoodleShapeFetcher(this.stockData, graphView);
    }

    /**
     * Returns the object that loadGraph creates or rebinds; it is null until the first loadGraph
     * call with a stock.
     */
    @Override
    public StockRealtimeData currentRealtimeData() {
        return realtimeData;
    }

    /**
     * Starts a full load for one stock and graph type. The broadcast and field updates come first
     * because the data-source callbacks this call can trigger read stockData, realtimeData and
     * viewCallback. The view is reset and bound before the request so that results land on the new
     * stock. When the cached slot is already usable the view refreshes from cache. Otherwise a
     * non-negative hasData sets loading state 6 when clearData is true, and keeps the current
     * state when it is false.
     */
    @Override
    public void loadGraph(
            BaseStockData stockData,
            int graphType,
            boolean clearData,
            boolean isAutoRefresh,
            boolean isForceRefresh,
            VerticalGraphView.VerticalGraphViewCallback viewCallback
    ) {
        // A null stock aborts before anything is sent, so the previous stock and callback stay in
        // place.
        if (stockData == null) {
            return;
        }
        sendRefreshBroadcast(stockData, isAutoRefresh);
        this.stockData = stockData;
        this.viewCallback = viewCallback;
        // The realtime object is reused across loads and rebound to the new stock, so code holding
        // it keeps seeing current data.
        if (this.realtimeData == null) {
            this.realtimeData = new StockRealtimeData(stockData);
        } else {
            this.realtimeData.setBaseStockData(stockData);
        }
        this.realtimeData.mStockGraphType = graphType;
        this.isAutoRefresh = isAutoRefresh;
        this.isForceRefresh = isForceRefresh;

        this.graphView.resetView();
        this.graphView.setAutoRefresh(isAutoRefresh);
        this.graphView.bindStock(stockData, graphType);

        int hasData = dataSource.requestGraphData(stockData, realtimeData, graphType, isAutoRefresh, this, this);

        // BST and doodle data are fetched on every load, whether or not chart data was cached. The
        // doodle request uses the tab id derived from the graph type.
        this.bstDataProvider.fetchBstData(stockData, graphType, isAutoRefresh, "");
        this.doodleShapeFetcher.requestStockDoodleData(TabTransformTool.graphTypeToTabEnum(graphType).getTabId());

        // Fund flow is fetched up front only when the stock supports it and indicator 284 is in
        // use. On the minute chart that indicator must be the minute indicator with the indicator
        // area visible. On the day K-line it may be in any of positions 1 to 4; the loop stops at
        // the first match, so only one request is sent.
        if (GraphViewHelper.supportsFundFlow(this.stockData)) {
            if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.MINUTE
                    && this.graphView.isIndicatorVisible()
                    && StockPageRunningStatus.getInstance().getMinuteZhibiaoType()
                    == 284) {
                fetchMinuteFundFlow();
            } else if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.KLINE_DAY) {
                for (int i = 1; i <= 4; i++) {
                    int indicator = StockPageRunningStatus.getInstance().getKlineIndicator(i);
                    if (indicator == 284) {
                        fetchDayKlineFundFlow();
                        break;
                    }
                }
            }
        }
        // Passed to updateLoadingState as its second argument. It is true only for the minute and
        // five-day minute types.
        boolean isMinuteOrFund = StockGraphType.isMinute(graphType) || StockGraphType.isFiveDayMinute(graphType);
        if (isGraphDataReady()) {
            this.graphView.updateLoadingState(this.graphView.getLoadingState(), isMinuteOrFund);
            this.graphView.refreshFromCache();
        } else if (hasData >= 0) {
            if (clearData) {
                this.graphView.updateLoadingState(6, isMinuteOrFund);
            } else {
                this.graphView.updateLoadingState(this.graphView.getLoadingState(), isMinuteOrFund);
            }
        }

        // The flags are cleared after all requests are issued. A failure reported after this point
        // may set slot state 5, unless a new task has set its flag again first.
        this.minuteTaskPending = false;
        this.minute5TaskPending = false;
        this.klineTaskPending = false;
        this.fundTaskPending = false;
    }

    @Override
    public void setHistoryDataListener(GraphViewHelper.OnGetHistoryDataListener listener) {
        this.historyListener = listener;
    }

    /**
     * Only K-line families re-request stock data on a realtime update; minute types ignore this
     * call. When the stock and type support it, the channel name also serves as the fund-flow key,
     * fetched with period 650.
     */
    @Override
    public void onRealtimeUpdated(BaseStockData stockData, StockRealtimeData data,
                                  int graphType, String channelName) {
        if (StockGraphType.isKline(graphType)
                || StockGraphType.isPeriodKline(graphType)
                || StockGraphType.isExtraKline(graphType)) {
            dataSource.requestStockData(stockData, data, graphType, channelName,
                    (StockDataCallCenter.GetStockDataCallback)this);
            if (GraphViewHelper.supportsKlineFundFlow(stockData, graphType)) {
                fetchKlineFundFlow(channelName, 650);
            }
        }
    }

    /**
     * Requests fund data for every graph type, with this presenter as the callback.
     */
    @Override
    public void onRealtimeRefreshed(BaseStockData stockData, StockRealtimeData data,
                                    int graphType, String channelName) {
        dataSource.requestFundData(stockData, data, graphType, channelName,
                (FundDataCallCenter.GetFundDataCallback)this);
    }

    /**
     * Cancels the data-source requests for the current stock. Fund-flow and doodle requests are
     * cancelled only in onPause.
     */
    @Override
    public void release() {
        dataSource.cancelRequests(stockData);
    }

    /**
     * For the FENGJI minute chart, the trade detail is shown at once from the raw payload, before
     * conversion. A FundTask is then queued on the worker as what 4. task.forceRefresh carries
     * isAutoRefresh, and onFundTaskResult adds isForceRefresh later. Without a worker handler
     * nothing is queued and checkMarketOpen is not run.
     */
    @Override
    public void onFundDataComplete(BaseStockData data, int graphType,
                                   HangqingStockData stockData, boolean isCache) {
        if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.MINUTE
                && StockGraphType.Market.getMarket(graphType) == StockGraphType.Market.FENGJI) {
            StockMinuteData minuteData = (StockMinuteData)stockData;
            if ((minuteData != null) && (minuteData.mRealtimeData != null) && (minuteData.mRealtimeData.realtimeLongHS != null)) {
                this.graphView.updateTradeDetail(minuteData.mRealtimeData, minuteData.mRealtimeData.realtimeLongHS.mMingXiData, minuteData.mRealtimeData.realtimeLongHS.cqYesterday);
            }
        }
        if (this.workHandler != null) {
            this.fundTaskPending = true;
            VerticalGraphViewContract.FundTask task = new VerticalGraphViewContract.FundTask();
            task.stockData = data;
            task.requestType = graphType;
            task.payload = stockData;
            task.fromCache = isCache;
            task.forceRefresh = this.isAutoRefresh;
            // removeMessages runs after obtainMessage but before sendMessage. It therefore drops
            // only older fund tasks still in the queue, and the newest task is always the one
            // sent; the minute, five-day and K-line paths use the same pattern.
            Message message = this.workHandler.obtainMessage(4, task);
            this.workHandler.removeMessages(4);
            this.workHandler.sendMessage(message);
            checkMarketOpen();
        }
    }

    /**
     * Ignores failures for any stock other than the current one. Minute and JINGZHI failures on
     * FENGJI are handled inline on slots 1 and 11. FENGJI day, week and month K-lines go to slots
     * 3, 4 and 5, and every other type maps through mapToCategory. A slot already in state 1 keeps
     * that state; otherwise state 5 is set only when no fund task is pending.
     */
    @Override
    public void onFundDataFailed(BaseStockData data, int graphType,
                                 int status, int subStatus, boolean isCache) {
        if ((this.stockData != null) && (this.stockData.equals(data))) {
            StockGraphType.GraphType tDataType = StockGraphType.GraphType.getGraphType(graphType);
            StockGraphType.Market tMarketType = StockGraphType.Market.getMarket(graphType);
            GMinuteData rtMfData;
            if (tDataType == StockGraphType.GraphType.MINUTE && tMarketType == StockGraphType.Market.FENGJI) {
                rtMfData = (GMinuteData) GGraphDataRegister.lookup(this.stockData.mStockCode, 1);
                if (rtMfData == null) {
                    rtMfData = new GMinuteData();
                }
                rtMfData.dataLock.lock();
                if (rtMfData.state != 1)
                {
                    if (!fundTaskPending) {
                        rtMfData.state = 5;
                    }
                }

                rtMfData.dataLock.unlock();

                // A cached answer that leaves the slot at 5 is dropped without notice, so a cache
                // miss does not report a failure while the network request may still succeed.
                if (isCache && (rtMfData.state == 5)) {
                    return;
                }
                this.graphView.updateLoadingState(rtMfData.state, false);
                layoutGraph(1, status, subStatus, isCache);
            } else if (tDataType == StockGraphType.GraphType.JINGZHI && tMarketType == StockGraphType.Market.FENGJI) {
                GFundLineData rtJzData = (GFundLineData)GGraphDataRegister.lookup(this.stockData.mStockCode, 11);
                if (rtJzData == null) {
                    rtJzData = new GFundLineData();
                }
                rtJzData.dataLock.lock();
                if (rtJzData.state != 1)
                {
                    if (!fundTaskPending) {
                        rtJzData.state = 5;
                    }
                }

                rtJzData.dataLock.unlock();
                if (isCache && (rtJzData.state == 5)) {
                    return;
                }
                this.graphView.updateLoadingState(rtJzData.state, false);
                layoutGraph(11, status, subStatus, isCache);
            } else if (tDataType == StockGraphType.GraphType.KLINE_DAY && tMarketType == StockGraphType.Market.FENGJI) {
                handleKLineFailure(3, data, status, subStatus, isCache, 0);
            } else if (tDataType == StockGraphType.GraphType.KLINE_WEEK && tMarketType == StockGraphType.Market.FENGJI) {
                handleKLineFailure(4, data, status, subStatus, isCache, 0);
            } else if (tDataType == StockGraphType.GraphType.KLINE_MONTH && tMarketType == StockGraphType.Market.FENGJI) {
                handleKLineFailure(5, data, status, subStatus, isCache, 0);
            }
            else {
                final int registerId = GraphViewHelper.mapToCategory(graphType);
                handleKLineFailure(registerId, data, status, subStatus, isCache, 0);
            }
        }
    }

    /**
     * Queues the minute payload on the worker as what 2, passing isCache as keepOnEmpty; a
     * conversion from cache that fails is then not sent to the UI. Nothing happens at all without
     * a worker handler.
     */
    @Override
    public void onMinuteDataReady(StockMinuteData minuteData, boolean isCache) {
        if (this.workHandler != null) {
            this.minuteTaskPending = true;
            VerticalGraphViewContract.MinuteTask task = new VerticalGraphViewContract.MinuteTask();
            task.stockMinuteData = minuteData;
            task.keepOnEmpty = isCache;
            Message message = this.workHandler.obtainMessage(2, task);
            this.workHandler.removeMessages(2);
            this.workHandler.sendMessage(message);
            // Trade detail is updated straight from the payload for each realtime market object
            // present. HS and HK use updateTradeDetail; US, UK and FU use updateFiveRecordDetail
            // with their five-record data. When several are present, each is applied in that order
            // and the last one shown wins.
            if ((minuteData != null) && (minuteData.mRealtimeData != null)
                    && (minuteData.mRealtimeData.realtimeLongHS != null)) {
                this.graphView.updateTradeDetail(minuteData.mRealtimeData, minuteData.mRealtimeData.realtimeLongHS.mMingXiData, minuteData.mRealtimeData.realtimeLongHS.cqYesterday);
            }
            if ((minuteData != null) && (minuteData.mRealtimeData != null) && (minuteData.mRealtimeData.realtimeLongUS != null)) {
                FiveRecordData fiveRecordData = minuteData.mRealtimeData.realtimeLongUS.fiveRecordData;
                this.graphView.updateFiveRecordDetail(fiveRecordData, minuteData.mRealtimeData.realtimeLongUS.mMingXiData, minuteData.mRealtimeData.realtimeLongUS.cqYesterday);
            }
            if ((minuteData != null) && (minuteData.mRealtimeData != null) && (minuteData.mRealtimeData.realtimeLongHK != null)) {
                this.graphView.updateTradeDetail(minuteData.mRealtimeData, minuteData.mRealtimeData.realtimeLongHK.mMingXiData, minuteData.mRealtimeData.realtimeLongHK.cqYesterday);
            }
            if ((minuteData != null) && (minuteData.mRealtimeData != null) && (minuteData.mRealtimeData.realtimeLongUK != null)) {
                FiveRecordData fiveRecordData = minuteData.mRealtimeData.realtimeLongUK.fiveRecordData;
                this.graphView.updateFiveRecordDetail(fiveRecordData, minuteData.mRealtimeData.realtimeLongUK.mMingXiData, minuteData.mRealtimeData.realtimeLongUK.cqYesterday);

            }
            if ((minuteData != null) && (minuteData.mRealtimeData != null) && (minuteData.mRealtimeData.realtimeLongFU != null)) {
                FiveRecordData fiveRecordData = minuteData.mRealtimeData.realtimeLongFU.fiveRecordData;
                this.graphView.updateFiveRecordDetail(fiveRecordData, minuteData.mRealtimeData.realtimeLongFU.mMingXiData, minuteData.mRealtimeData.realtimeLongFU.cqYesterday);
            }
            checkMarketOpen();
        }
    }

    /**
     * Slot 1 is registered even when it was created here, so later lookups see the failure state.
     * Example: with state 0 and no pending minute task, the state becomes 5. With isCache the
     * method then returns without notifying; without it the view gets loading state 5 and
     * layoutGraph reports through the view callback.
     */
    @Override
    public void onMinuteDataFailed(BaseStockData data, int status,
                                   int subStatus, boolean isCache) {
        if ((this.stockData == null) || (!this.stockData.equals(data))) {
            return;
        }
        GMinuteData rtMfData = (GMinuteData)GGraphDataRegister.lookup(this.stockData.mStockCode, 1);
        if (rtMfData == null) {
            rtMfData = new GMinuteData();
        }
        rtMfData.dataLock.lock();
        if (rtMfData.state != 1){
            if (!this.minuteTaskPending) {
                rtMfData.state = 5;
            }
        }

        GGraphDataRegister.register(this.stockData.mStockCode, 1, rtMfData);
        rtMfData.dataLock.unlock();
        if (isCache && rtMfData.state == 5) {
            return;
        }
        this.graphView.updateLoadingState(rtMfData.state, true);
        layoutGraph(1, status, subStatus, isCache);
    }

    /**
     * historyLoaded travels with the task, and onMinute5TaskResult treats it like keepOnEmpty: a
     * failed conversion skips the UI update.
     */
    @Override
    public void onMinute5DataReady(StockMinute5DayData minuteData,
                                   boolean historyLoaded) {
        if (this.workHandler != null) {
            this.minute5TaskPending = true;
            VerticalGraphViewContract.Minute5Task task = new VerticalGraphViewContract.Minute5Task();
            task.minuteData = minuteData;
            task.historyLoaded = historyLoaded;
            Message message = this.workHandler.obtainMessage(3, task);
            this.workHandler.removeMessages(3);
            this.workHandler.sendMessage(message);
            checkMarketOpen();
        }
    }

    /**
     * Follows the minute failure rules on slot 2. A new object is created with GMinuteData(2), and
     * the lock is released in finally even if registration throws.
     */
    @Override
    public void onMinute5DataFailed(BaseStockData data, int status,
                                    int subStatus, boolean isCache) {
        if ((this.stockData == null) || (!this.stockData.equals(data))) {
            return;
        }
        GMinuteData rt5Data = (GMinuteData)GGraphDataRegister.lookup(this.stockData.mStockCode, 2);
        if (rt5Data == null) {
            rt5Data = new GMinuteData(2);
        }
        rt5Data.dataLock.lock();
        try {
            if (rt5Data.state != 1)
            {
                if (!this.minute5TaskPending) {
                    rt5Data.state = 5;
                }
            }

            GGraphDataRegister.register(this.stockData.mStockCode, 2, rt5Data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            rt5Data.dataLock.unlock();
        }

        if (isCache && rt5Data.state == 5) {
            return;
        }
        this.graphView.updateLoadingState(rt5Data.state, true);
        layoutGraph(2, status, subStatus, isCache);
    }

    /**
     * Graph types outside the K-line families are ignored, but checkMarketOpen runs on every call.
     */
    @Override
    public void onKLineDataReady(StockKLineData data, boolean isCache, int graphType) {
        final int klineType = StockGraphType.toKlineType(graphType);
        if (StockGraphType.isKline(graphType)
                || StockGraphType.isPeriodKline(graphType)
                || StockGraphType.isExtraKline(graphType)) {
            int registerId = GraphViewHelper.mapToCategory(graphType);
            postKLineTask(registerId, data, isCache, klineType);
        }
        checkMarketOpen();
    }

    /**
     * Records the slot as currentRegisterId and queues a KLineTask as what 1. complete carries
     * isCache and index carries the K-line type. historyMode is true for pushed data or when auto
     * or forced refresh is on. It is always false on a first load without auto or forced refresh:
     * pushed first-load data starts true, then the next test sets it false.
     */
    private void postKLineTask(int registerId, StockKLineData data, boolean isCache, int klineType) {
        this.currentRegisterId = registerId;
        if (this.workHandler != null) {
            this.klineTaskPending = true;
            VerticalGraphViewContract.KLineTask task = new VerticalGraphViewContract.KLineTask();
            task.period = registerId;
            task.klineData = data;
            task.complete = isCache;
            task.index = klineType;

            task.historyMode = data != null && data.mIsFromPush
                    || this.isAutoRefresh
                    || this.isForceRefresh;

            if (!this.isAutoRefresh && !this.isForceRefresh && this.klineFirstLoad) {
                task.historyMode = false;
            }

            // Only non-cache data ends the first load. A cached result therefore keeps the
            // first-load rule for the network result that follows it.
            if (this.klineFirstLoad && !isCache) {
                this.klineFirstLoad = false;
            }
            Message message = this.workHandler.obtainMessage(1, task);
            this.workHandler.removeMessages(1);
            this.workHandler.sendMessage(message);
        }
    }

    /**
     * Graph types outside the K-line families are ignored. The slot comes from mapToCategory, and
     * the failure is handled like the fund K-line failures.
     */
    @Override
    public void onKLineDataFailed(BaseStockData data, int status,
                                  int subStatus, boolean isCache, int graphType) {
        int klineType = StockGraphType.toKlineType(graphType);
        if (StockGraphType.isKline(graphType)
                || StockGraphType.isPeriodKline(graphType)
                || StockGraphType.isExtraKline(graphType)) {
            final int registerId = GraphViewHelper.mapToCategory(graphType);
            handleKLineFailure(registerId, data, status, subStatus, isCache, klineType);
        }
    }

    /**
     * Sets periodType from the slot: 3, 4 and 5 map to 0, 1 and 2, and 32 and 33 map to 3 and 4;
     * other slots keep theirs. A slot still in state 0 becomes 5 and is registered. A slot in any
     * other state keeps its data, and the view is told through notifyKlineFailed. The same cache
     * rule as the other failure handlers then applies before the loading state and layoutGraph are
     * updated.
     */
    private void handleKLineFailure(int registerId, BaseStockData data, int status, int subStatus, boolean isCache, int klineType) {
        if ((this.stockData == null) || (!this.stockData.equals(data))) {
            return;
        }
        GKlinesData rtData = (GKlinesData)GGraphDataRegister.lookup(data.mStockCode, registerId);
        if (rtData == null) {
            rtData = new GKlinesData();
        }
        rtData.dataLock.lock();
        try {
            switch (registerId) {
                case 3: {
                    rtData.periodType = 0;
                    break;
                }
                case 4: {
                    rtData.periodType = 1;
                    break;
                }
                case 5: {
                    rtData.periodType = 2;
                    break;
                }
                case 32: {
                    rtData.periodType = 3;
                    break;
                }
                case 33: {
                    rtData.periodType = 4;
                    break;
                }
            }
            if (rtData.state == 0) {
                rtData.state = 5;
                GGraphDataRegister.register(this.stockData.mStockCode, registerId, rtData);
            } else {
                this.graphView.notifyKlineFailed(registerId, this.stockData);
            }
        } catch (Exception e) {
            // An exception still leaves the slot in state 5. In that case the slot is not
            // registered when it was created here.
            e.printStackTrace();
            rtData.state = 5;
        } finally {
            rtData.dataLock.unlock();
        }

        if (isCache && (rtData.state == 5)) {
            return;
        }
        this.graphView.updateLoadingState(rtData.state, false);
        layoutGraph(registerId, status, subStatus, isCache);
    }

    /**
     * Announces each load through the app-local broadcast manager, with the stock code string and
     * the auto-refresh flag as extras. Without an application context nothing is sent.
     */
    private void sendRefreshBroadcast(BaseStockData stockData, boolean isAuto) {
        if ((PConfigurationCore.sApplicationContext == null) || stockData == null) {
            return;
        }
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext);
        Intent intent = new Intent("com.tencent.portfolio.BROADCAST_STOCK_DETAIL_REFRESH");
        intent.putExtra("stockCode", stockData.getStockCodeStr());
        intent.putExtra("isAutoRefresh", isAuto);
        manager.sendBroadcast(intent);
    }

    /**
     * Data is ready when the current type's slot exists in state 1. Cached K-lines must also match
     * the current adjust mode. Minute, five-day and daily K-line types use mapToCategory's slot,
     * special K-lines use slot 15, fund net value uses slot 11, and period K-lines need state 1
     * only. The checks run in that order, so a type that matches an earlier test never reaches a
     * later one.
     */
    @Override
    public boolean isGraphDataReady() {
        boolean isDataReady = false;
        int graphType = this.graphView.getCurrentGraphType();
        if (StockGraphType.isMinute(graphType) || StockGraphType.isFiveDayMinute(graphType)) {
            GMinuteData rtMfData = (GMinuteData)GGraphDataRegister.lookup(this.stockData.mStockCode, GraphViewHelper.mapToCategory(graphType));
            if (rtMfData != null) {
                if (rtMfData.state == 1) {
                    isDataReady = true;
                }
            }
        } else if (StockGraphType.isKline(graphType)) {
            GKlinesData rtData = (GKlinesData)GGraphDataRegister.lookup(this.stockData.mStockCode, GraphViewHelper.mapToCategory(graphType));
            if ((rtData != null) && (rtData.state == 1)) {
                if ((this.stockData.isGP()) || (this.stockData.isOnSiteFund())) {
                    boolean dataExpired = false;
                    // For US and UK stocks only zero versus non-zero matters: adjustType 0 with
                    // mode 2 is stale, adjustType 1 with mode 2 is not. Other markets need exact
                    // equality, so adjustType 1 with mode 2 is stale there.
                    if ((this.stockData.isUKMarket()) || (this.stockData.isUSMarket())) {
                        int status = StockPageRunningStatus.getInstance().getHskLineMode();
                        if ((rtData.adjustType == 0) && (status != 0)) {
                            dataExpired = true;
                        } else if ((rtData.adjustType != 0) && (status == 0)) {
                            dataExpired = true;
                        }
                    } else {
                        int status = StockPageRunningStatus.getInstance().getHskLineMode();
                        if (rtData.adjustType != status) {
                            dataExpired = true;
                        }
                    }
                    // Stale data is marked expired and reported as not ready, so loadGraph takes
                    // the loading path instead of refreshFromCache.
                    if (dataExpired) {
                        rtData.markExpired(true);
                        isDataReady = false;
                    } else {
                        isDataReady = true;
                    }
                } else {
                    isDataReady = true;
                }
            }
        } else if (StockGraphType.isSpecialKline(graphType)) {
            GKlinesData rtWbData = (GKlinesData) GGraphDataRegister.lookup(this.stockData.mStockCode, 15);
            if ((rtWbData != null) && (rtWbData.state == 1)) {
                if (this.stockData.isGP()) {
                    if ((rtWbData != null) && (rtWbData.adjustType != StockPageRunningStatus.getInstance().getHskLineMode())) {
                        // Here a mismatch removes the slot entirely by registering null, instead
                        // of marking it expired.
                        GGraphDataRegister.register(this.stockData.mStockCode, 15, null);
                        isDataReady = false;
                    } else {
                        isDataReady = true;
                    }
                } else {
                    isDataReady = true;
                }
            }
        }
        else if (StockGraphType.isFundJingzhi(graphType)) {
            GFundLineData rtJzData = (GFundLineData) GGraphDataRegister.lookup(this.stockData.mStockCode, 11);
            if (rtJzData != null && rtJzData.state == 1) {
                isDataReady = true;
            }
        }
        else if (StockGraphType.isPeriodKline(graphType)) {
            GKlinesData rtData = (GKlinesData)GGraphDataRegister.lookup(this.stockData.mStockCode, GraphViewHelper.mapToCategory(graphType));
            if ((rtData != null) && (rtData.state == 1)) {
                isDataReady = true;
            }
        }

        return isDataReady;
    }

    /**
     * Rescales the current K-line slot for a page change when updatePage is true, and restores it
     * otherwise. The layout is then recomputed under the slot lock, and the view is asked for
     * layout and a redraw. Message 10 is sent to the worker from the thread service, not from the
     * caller's thread. With no data in currentRegisterId nothing happens.
     */
    @Override
    public void setLoading(boolean updatePage) {
        GKlinesData rtData = (GKlinesData)GGraphDataRegister.lookup(this.stockData.mStockCode, this.currentRegisterId);
        if (rtData == null) {
            return;
        }
        rtData.dataLock.lock();
        try {
            applyKLineScale(rtData, updatePage);
            CommonHelper.adjustKlineLayout(rtData, true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            rtData.dataLock.unlock();
        }
        this.graphView.requestLayout();
        this.graphView.postInvalidate();

        TPThreadService.getInst().post(() -> sendUpdateMessage());
    }

    private void sendUpdateMessage() {
        Message msg = workHandler.obtainMessage(10);
        msg.sendToTarget();
    }

    /**
     * When updatePage is true, the static visible-count limits are scaled by the page's scale
     * factor. Example with scale 0.8: the limits become 48, 144, 16 and 148. A window with
     * visibleCount 60 and endIndex 60 has oldGap 0; the new count of 48 gives newGap 12, so
     * startIndex grows by 12 and endIndex shrinks by 12. When updatePage is false, the limits
     * return to 60, 180, 20 and 186, and the saved count is restored within them.
     */
    private void applyKLineScale(GKlinesData rtData, boolean updatePage) {
        if (updatePage) {
            ScaleProxyVirtical scaleProxy = new ScaleProxyVirtical();
            scaleProxy.init(4, JarEnv.sScreenWidth, VerticalGraphHeightMgr.getHeight(true), true);
            GKlinesData.DefaultVisibleCount = (int)(60.0F * scaleProxy.config.getScale());
            GKlinesData.MaxVisibleCount = (int)(180.0F * scaleProxy.config.getScale());
            GKlinesData.MinWindVisibleCount = (int)(20.0F * scaleProxy.config.getScale());
            GKlinesData.fullCount = (int)(186.0F * scaleProxy.config.getScale());
            // The saved fields are read back by the restore branch and by onTouchUp.
            rtData.savedEndIndex = rtData.endIndex;
            rtData.savedVisibleCount = rtData.visibleCount;
            rtData.savedStartIndex = rtData.startIndex;

            int oldCount = rtData.visibleCount;
            int oldGap = oldCount - rtData.endIndex;
            rtData.visibleCount = (int)(rtData.visibleCount * scaleProxy.config.getScale());
            int newGap = oldCount - rtData.visibleCount;
            if (oldGap < newGap) {
                int diff = newGap - oldGap;
                rtData.startIndex += diff;
                rtData.endIndex -= diff;
            }
        } else {
            GKlinesData.DefaultVisibleCount = 60;
            GKlinesData.MaxVisibleCount = 180;
            GKlinesData.MinWindVisibleCount = 20;
            GKlinesData.fullCount = 186;

            int oldGap = rtData.savedVisibleCount - rtData.visibleCount;

            rtData.visibleCount = rtData.savedVisibleCount;
            // The restored count is clamped to the range 20 to 180. The single value 186 is kept
            // as it is, as the full-count case.
            if (rtData.visibleCount < GKlinesData.MinWindVisibleCount) {
                rtData.visibleCount = GKlinesData.MinWindVisibleCount;
            }
            if (rtData.visibleCount > GKlinesData.MaxVisibleCount
                    && rtData.visibleCount != GKlinesData.fullCount) {
                rtData.visibleCount = GKlinesData.MaxVisibleCount;
            }
            // leftOverlay is the distance from klines.currentIndex() plus one to startIndex. The
            // window moves left by oldGap when there is room, and otherwise only by leftOverlay.
            // Example: startIndex 30, currentIndex 9 and oldGap 25 give leftOverlay 20, so
            // startIndex drops by 20, not 25.
            int leftOverlay = rtData.startIndex - rtData.klines.currentIndex() - 1;
            if (leftOverlay >= oldGap) {
                rtData.startIndex -= oldGap;
                rtData.endIndex += oldGap;
            } else {
                rtData.startIndex -= leftOverlay;
                rtData.endIndex += leftOverlay;
            }
        }
    }

    /**
     * Minute data flagged as history goes to the subclass instead. Otherwise the pending flag is
     * cleared and layoutGraph is called with status 0 and subStatus 0, which selects the
     * refresh-completed callback. Nothing is reported when slot 1 is empty.
     */
    @Override
    public void onMinuteDataLoaded(StockMinuteData minuteData, boolean isFromEvaProvider) {
        if (minuteData.minuteData != null && minuteData.minuteData.historyData) {
            onHistoryMinuteLoaded(minuteData, isFromEvaProvider);
            return;
        }
        this.minuteTaskPending = false;
        GMinuteData rtMfData = (GMinuteData)GGraphDataRegister.lookup(minuteData.mBaseStockData.mStockCode, 1);
        if (rtMfData != null) {
            this.graphView.updateLoadingState(rtMfData.state, true);
            layoutGraph(1, 0, 0, isFromEvaProvider);
        }
    }

    /**
     * Clears the five-day pending flag and reports completion for slot 2, in the same way as the
     * minute case.
     */
    @Override
    public void onMinute5DataLoaded(StockMinute5DayData data, boolean isFromEvaProvider) {
        this.minute5TaskPending = false;
        GMinuteData rt5Data = (GMinuteData)GGraphDataRegister.lookup(data.mBaseStockData.mStockCode, 2);
        if (rt5Data != null) {
            this.graphView.updateLoadingState(rt5Data.state, true);
            layoutGraph(2, 0, 0, isFromEvaProvider);
        }
    }

    /**
     * Clears the K-line pending flag and reports completion for the given slot.
     */
    @Override
    public void onKLineLoaded(int registerId, StockKLineData klineData, boolean isFromEvaProvider, int path) {
        this.klineTaskPending = false;
        final GKlinesData rtKData = (GKlinesData)GGraphDataRegister.lookup(klineData.mBaseStockData.mStockCode, registerId);
        if (rtKData != null) {
            this.graphView.updateLoadingState(rtKData.state, false);
            layoutGraph(registerId, 0, 0, isFromEvaProvider);
        }
    }

    /**
     * Clears fundTaskPending. The arguments go to layoutGraph in order, so registerId and
     * klineType fill its status and subStatus; the completed callback is chosen only when both are
     * 0.
     */
    @Override
    public void onIndicatorChanged(int state, boolean evaluateFallback, int loadingCode, int registerId, int klineType, boolean complete) {
        this.fundTaskPending = false;
        this.graphView.updateLoadingState(state, evaluateFallback);
        layoutGraph(loadingCode, registerId, klineType, complete);
    }

    /**
     * Looks up the main indicator at the clicked position, stores it, and has
     * refreshKlineIndicator recompute it for the current slot. A position with no item does
     * nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        IndicatorsMgr.IndicatorItem item = IndicatorsMgr.getMainIndicatorItem(pos);
        if (item == null) {
            return;
        }
        StockPageRunningStatus.getInstance().setMainIndicator(item.type, true);
        refreshKlineIndicator(StockPageRunningStatus.getInstance().getMainIndicator());
    }

    /**
     * On K-line charts, klineType selects which indicator position changes; on minute and five-day
     * charts the single minute indicator changes. Choosing 284 clears the matching new-icon flag
     * in TPMmkvUtil, so it is written at most once. A click event with the stock code and
     * indicator name is reported when a code is known.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id, int klineType) {
        int tradePeriod = this.graphView.getCurrentGraphType();
        IndicatorsMgr.IndicatorItem item = IndicatorsMgr.getIndicatorItem(tradePeriod, pos);
        if (item == null) {
            return;
        }
        if (StockGraphType.isMinute(tradePeriod)
                || StockGraphType.isFiveDayMinute(tradePeriod)) {
            StockPageRunningStatus.getInstance().setMinuteIndicator(item.type, true);
            applyIndicator(klineType, StockPageRunningStatus.getInstance().getMinuteZhibiaoType());
            if (284 == item.type) {
                if (TPMmkvUtil.getBoolean("VERTICAL_MINUTE_MFT_NEW_ICON_SHOULD_SHOW", true)) {
                    TPMmkvUtil.putBoolean("VERTICAL_MINUTE_MFT_NEW_ICON_SHOULD_SHOW", false);
                }
            }
            if ((this.stockData != null) && (this.stockData.mStockCode != null)) {
                MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.minute_indicators_zone_click", "stockid:", this.stockData.mStockCode.toString(4), "index", item.name);
            }
        } else {
            StockPageRunningStatus.getInstance().setKlineIndicator(klineType, item.type, true);
            applyIndicator(klineType, StockPageRunningStatus.getInstance().getKlineIndicator(klineType));
            if (284 == item.type) {
                if (TPMmkvUtil.getBoolean("VERTICAL_DAY_KLINE_MFT_NEW_ICON_SHOULD_SHOW", true)) {
                    TPMmkvUtil.putBoolean("VERTICAL_DAY_KLINE_MFT_NEW_ICON_SHOULD_SHOW", false);
                }
            }
            if ((this.stockData != null) && (this.stockData.mStockCode != null)) {
                MDMG.getBossReportComponent().reportEvent("hq.HS.sd_DoubleIndicators_set_click", "stockid:", this.stockData.mStockCode.toString(4), "index", item.name);
            }
        }
    }

    /**
     * Converts the queued minute payload into slot 1. It takes dataLock first and then the slot's
     * own lock, and drops results for a stock no longer shown. Status 'D' gives state 3 and 'U'
     * gives 2, both without conversion. Otherwise a successful convertMinute gives 1 and computes
     * the current minute indicator, and a failed one gives 5. The slot is registered even on
     * failure.
     */
    @Override
    public void onMinuteTaskResult(VerticalGraphViewContract.MinuteTask task) {
        final StockMinuteData minuteData = task.stockMinuteData;
        final boolean keepOnEmpty = task.keepOnEmpty;
        if (this.stockData != null && this.stockData.equals(minuteData.mBaseStockData)) {
            // History minute data skips this conversion and goes to the subclass; dataLock is not
            // taken on that path.
            if (minuteData.minuteData != null && minuteData.minuteData.historyData) {
                handleHistoryMinuteTask(task);
                return;
            }
            this.dataLock.lock();
            GMinuteData rtMfData = (GMinuteData)GGraphDataRegister.lookup(minuteData.mBaseStockData.mStockCode, 1);
            if (rtMfData == null) {
                rtMfData = new GMinuteData();
            }
            rtMfData.dataLock.lock();
            try {
                if (minuteData.mBaseStockData.mStockStatus == 'D') {
                    rtMfData.state = 3;
                } else if (minuteData.mBaseStockData.mStockStatus == 'U') {
                    rtMfData.state = 2;
                } else if (GraphDataConverter.convertMinute(minuteData, rtMfData,
                        !this.graphView.getStare(), this.graphView.getStare())) {
                    rtMfData.state = 1;
                    IndicatorAlgorithmUtils.calculateMinuteIndicator(StockPageRunningStatus.getInstance().getMinuteZhibiaoType(), rtMfData, 1);
                } else {
                    rtMfData.state = 5;
                }
                GGraphDataRegister.register(minuteData.mBaseStockData.mStockCode, 1, rtMfData);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                rtMfData.dataLock.unlock();
            }
            // dataLock is released on both branches before any view call. The UI message (what 2)
            // is skipped only when keepOnEmpty is set and the state is 5.
            if ((!keepOnEmpty) || (rtMfData.state != 5)) {
                this.dataLock.unlock();
                this.graphView.onMinuteDataUpdated();
                this.graphView.requestRender();
                Message msg = this.uiHandler.obtainMessage(2, task);
                this.uiHandler.removeMessages(2);
                this.uiHandler.sendMessage(msg);
            } else {
                this.dataLock.unlock();
            }

        }
    }

    /**
     * Follows the minute result on slot 2 using convertMinute5Day. No indicator is computed and
     * onMinuteDataUpdated is not called. The render and the what-3 UI message are skipped when
     * historyLoaded is set and the state is 5.
     */
    @Override
    public void onMinute5TaskResult(VerticalGraphViewContract.Minute5Task task) {
        final StockMinute5DayData data = task.minuteData;
        final boolean historyLoaded = task.historyLoaded;
        if ((this.stockData != null) && (this.stockData.equals(data.mBaseStockData))) {
            this.dataLock.lock();
            GMinuteData rt5Data = (GMinuteData)GGraphDataRegister.lookup(data.mBaseStockData.mStockCode, 2);
            if (rt5Data == null) {
                rt5Data = new GMinuteData(2);
            }
            rt5Data.dataLock.lock();
            try {
                if (data.mBaseStockData.mStockStatus == 'D') {
                    rt5Data.state = 3;
                } else if (data.mBaseStockData.mStockStatus == 'U') {
                    rt5Data.state = 2;
                } else if (GraphDataConverter.convertMinute5Day(data,
                                rt5Data, true)) {
                    rt5Data.state = 1;
                } else {
                    rt5Data.state = 5;
                }
                GGraphDataRegister.register(data.mBaseStockData.mStockCode, 2, rt5Data);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                rt5Data.dataLock.unlock();
            }

            if (!historyLoaded || rt5Data.state != 5) {
                this.dataLock.unlock();
                this.graphView.requestRender();
                Message msg = this.uiHandler.obtainMessage(3, task);
                this.uiHandler.removeMessages(3);
                this.uiHandler.sendMessage(msg);
            } else {
                this.dataLock.unlock();
            }
        }
    }

    /**
     * Converts a queued K-line payload into its slot under dataLock and then the slot lock.
     * klineStatus stays -1 unless conversion succeeds, in which case it takes the slot's
     * refreshState. An exception sets state 5 and skips registration, but dataLock is still
     * released and the UI steps below still run.
     */
    @Override
    public void onKLineTaskResult(VerticalGraphViewContract.KLineTask task) {
        final int klineType = task.index;
        GKlinesData rtData = null;
        byte klineStatus = -1;
        final int registerId = task.period;
        final StockKLineData klineData = task.klineData;
        final boolean complete = task.complete;
        final boolean historyMode = task.historyMode;
        if (this.stockData != null && this.stockData.equals(klineData.mBaseStockData)) {
            this.dataLock.lock();
            rtData = (GKlinesData)GGraphDataRegister.lookup(klineData.mBaseStockData.mStockCode, registerId);
            if (rtData == null) {
                rtData = new GKlinesData();
            }
            rtData.dataLock.lock();
            try {
                // Slot to periodType: 3, 4 and 5 map to 0, 1 and 2; 32 and 33 map to 3 and 4; 15
                // maps to 5; 19 to 22 and 31 map to 6; 27 maps to 7. Any other slot keeps its
                // previous periodType, or the default of a new object.
                switch (registerId) {
                    case 3: {
                        rtData.periodType = 0;
                        break;
                    }
                    case 4: {
                        rtData.periodType = 1;
                        break;
                    }
                    case 5: {
                        rtData.periodType = 2;
                        break;
                    }
                    case 15: {
                        rtData.periodType = 5;
                        break;
                    }
                    case 27: {
                        rtData.periodType = 7;
                        break;
                    }
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 31: {
                        rtData.periodType = 6;
                        break;
                    }
                    case 32: {
                        rtData.periodType = 3;
                        break;
                    }
                    case 33: {
                        rtData.periodType = 4;
                        break;
                    }
                }
                // 'D' sets state 3 first, but the next test is separate and only 'U' skips
                // conversion. For 'D' the conversion result therefore replaces 3.
                if (klineData.mBaseStockData.mStockStatus == 'D') {
                    rtData.state = 3;
                }
                if (klineData.mBaseStockData.mStockStatus == 'U') {
                    rtData.state = 2;
                } else {
                    boolean loadOK = false;
                    // Group one and minute K-line slots use convertKline, which also takes the
                    // view's zoom flag; extra K-line slots use convertExtraKline. A slot in none
                    // of these groups leaves loadOK false and ends in state 5.
                    if (GGraphDataRegister.isGroupOne(registerId)
                            || GGraphDataRegister.isMinuteKlineGroup(registerId)) {
                        loadOK = GraphDataConverter.convertKline(klineData, rtData, klineType, registerId, historyMode, true, this.graphView.isZoomEnabled());
                    } else if (GGraphDataRegister.isExtraKlineGroup(registerId)) {
                        loadOK = GraphDataConverter.convertExtraKline(klineData, rtData, klineType, registerId, historyMode, true);
                    }

                    if (!loadOK) {
                        rtData.state = 5;
                    } else {
                        rtData.state = 1;
                        klineStatus = rtData.refreshState;
                        // Indicators are computed up to dataTail, normally endIndex. When endIndex
                        // equals visibleCount, dataTail becomes GKlinesData.defaultTail: endIndex
                        // 60 with visibleCount 60 uses defaultTail, while endIndex 75 uses 75.
                        // Every indicator position from 0 to max is recomputed.
                        int dataTail = rtData.endIndex;
                        if (dataTail == rtData.visibleCount) {
                            dataTail = GKlinesData.defaultTail;
                        }
                        GraphTrendDataConverter.applyTrendAnalysis(rtData);
                        GraphPressDataConverter.applyPressIndicator(rtData, true);
                        final int max = StockPageRunningStatus.getInstance().getMaxKlineIndicatorIndex();
                        for (int index = 0; index <= max; ++index) {
                            IndicatorAlgorithmUtils.calculateKlineIndicator(
                                    StockPageRunningStatus.getInstance().getKlineIndicator(index),
                                    rtData.klines,
                                    dataTail,
                                    index);
                        }
                    }
                }
                // Range and layout are recomputed for every state, including 2 and 5, before the
                // slot is registered.
                rtData.calculateRange();
                rtData.calculateLayout();
                GGraphDataRegister.register(this.stockData.mStockCode, registerId, rtData);
            } catch (Exception e) {
                e.printStackTrace();
                rtData.state = 5;
            } finally {
                rtData.dataLock.unlock();
            }
            this.dataLock.unlock();
            // When complete (the cache flag) is set and the state is 5, the UI is left untouched.
            // Otherwise state 1 renders, or rebounds when refreshState was 3. State 5 notifies
            // failure, and any other state only sends the what-1 UI message.
            if ((!complete) || (rtData.state != 5)) {
                if (rtData.state == 1) {
                    if (klineStatus != 3) {
                        this.graphView.requestRender();
                    } else {
                        this.graphView.notifyKlineRebound(registerId, this.stockData);
                    }
                } else if (rtData.state == 5) {
                    this.graphView.notifyKlineFailed(registerId, this.stockData);
                }
                Message msg = this.uiHandler.obtainMessage(1, task);
                this.uiHandler.removeMessages(1);
                this.uiHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Converts a fund payload into its slot and sends a NotifyResult to the UI handler as what 4.
     * FENGJI minute and JINGZHI payloads go to slots 1 and 11 inline. FENGJI day, week and month
     * K-lines go to slots 3, 4 and 5, and all other types to mapToCategory's slot, through
     * buildKLineResult after currentRegisterId is set. forceRefresh is true when either the task's
     * flag or the presenter's isForceRefresh is set.
     */
    @Override
    public void onFundTaskResult(VerticalGraphViewContract.FundTask task) {
        final BaseStockData klineData = task.stockData;
        final int graphType = task.requestType;
        final Object payload = task.payload;
        final boolean fromCache = task.fromCache;
        final boolean forceRefresh = task.forceRefresh || this.isForceRefresh;

        VerticalGraphViewContract.NotifyResult result = new VerticalGraphViewContract.NotifyResult();

        if (this.stockData != null && this.stockData.equals(klineData)) {
            this.dataLock.lock();
            StockGraphType.GraphType dataType =
                    StockGraphType.GraphType.getGraphType(graphType);
            StockGraphType.Market marketType =
                    StockGraphType.Market.getMarket(graphType);
            if (dataType == StockGraphType.GraphType.MINUTE && marketType == StockGraphType.Market.FENGJI) {
                StockMinuteData minuteData = (StockMinuteData) payload;
                GMinuteData rtMfData = (GMinuteData)GGraphDataRegister.lookup(this.stockData.mStockCode, 1);
                if (rtMfData == null) {
                    rtMfData = new GMinuteData();
                }
                rtMfData.dataLock.lock();
                try {
                    // The status test reads the presenter's stock here, while the JINGZHI branch
                    // reads it from the payload.
                    if (this.stockData.mStockStatus == 'D') {
                        rtMfData.state = 3;
                    } else if (this.stockData.mStockStatus == 'U') {
                        rtMfData.state = 2;
                    } else if (GFundGrahDataConverter.convertMinute(minuteData, rtMfData, true)) {
                        rtMfData.state = 1;
                        IndicatorAlgorithmUtils.calculateMinuteIndicator(StockPageRunningStatus.getInstance().getMinuteZhibiaoType(), rtMfData, 1);
                    } else {
                        rtMfData.state = 5;
                    }
                    GGraphDataRegister.register(this.stockData.mStockCode, 1, rtMfData);
                } catch (Exception e) {
                    e.printStackTrace();
                    rtMfData.state = 5;
                } finally {
                    rtMfData.dataLock.unlock();
                }

                // A failed cache result returns early after releasing dataLock, so no render or UI
                // message follows. The result's count is 1 here, and 11 for the JINGZHI and K-line
                // cases.
                if (!fromCache || rtMfData.state != 5) {
                    this.graphView.onMinuteDataUpdated();
                    result.resultCode = rtMfData.state;
                    result.success = true;
                    result.count = 1;
                    result.index = 0;
                    result.total = 0;
                } else {
                    this.dataLock.unlock();
                    return;
                }
            } else if (dataType == StockGraphType.GraphType.JINGZHI && marketType == StockGraphType.Market.FENGJI) {
                GFundLineData rtJzData = (GFundLineData)GGraphDataRegister.lookup(this.stockData.mStockCode, 11);
                FundFJJingzhiData tempData = (FundFJJingzhiData) payload;
                if (rtJzData == null) {
                    rtJzData = new GFundLineData();
                }
                rtJzData.dataLock.lock();
                try {
                    if (tempData.mBaseStockData.mStockStatus == 'D') {
                        rtJzData.state = 3;
                    } else if (tempData.mBaseStockData.mStockStatus == 'U') {
                        rtJzData.state = 2;
                    } else if (GFundGrahDataConverter.convertJingzhi(tempData, rtJzData, forceRefresh || tempData.mIsFromPush, true)) {
                        rtJzData.state = 1;
                    } else {
                        rtJzData.state = 5;
                    }
                    // The range is computed for every state, including the status-code states 2
                    // and 3.
                    rtJzData.calculateRange();
                    GGraphDataRegister.register(tempData.mBaseStockData.mStockCode, 11, rtJzData);
                } catch (Exception e) {
                    e.printStackTrace();
                    rtJzData.state = 5;
                } finally {
                    rtJzData.dataLock.unlock();
                }

                if (!fromCache || rtJzData.state != 5) {
                    result.resultCode = rtJzData.state;
                    result.success = true;
                    result.count = 11;
                    result.index = 0;
                    result.total = 0;
                } else {
                    this.dataLock.unlock();
                    return;
                }
            }
            else if (dataType == StockGraphType.GraphType.KLINE_DAY && marketType == StockGraphType.Market.FENGJI) {
                this.currentRegisterId = 3;
                result = buildKLineResult(
                        payload, fromCache, 3, graphType, forceRefresh);
            } else if (dataType == StockGraphType.GraphType.KLINE_WEEK && marketType == StockGraphType.Market.FENGJI) {
                    this.currentRegisterId = 4;
                    result = buildKLineResult(
                            payload, fromCache, 4, graphType, forceRefresh);
            } else if (dataType == StockGraphType.GraphType.KLINE_MONTH && marketType == StockGraphType.Market.FENGJI) {
                this.currentRegisterId = 5;
                result = buildKLineResult(
                        payload, fromCache, 5, graphType, forceRefresh);
            }
            else {
                final int registerId = GraphViewHelper.mapToCategory(graphType);
                this.currentRegisterId = registerId;
                result = buildKLineResult(
                        payload, fromCache, registerId, graphType, forceRefresh);
            }

            // A null result from buildKLineResult (a failed cache load) still renders, but no UI
            // message is sent.
            this.dataLock.unlock();
            this.graphView.requestRender();
            if (this.uiHandler != null && result != null) {
                Message msg = this.uiHandler.obtainMessage(4, result);
                this.uiHandler.removeMessages(4);
                this.uiHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Runs while onFundTaskResult holds dataLock, and takes the slot lock inside it. Unlike
     * onKLineTaskResult it has no 'D' case, and trend, press and indicator data are recomputed
     * whatever the conversion result. isDataValid is true for forceRefresh or a pushed payload.
     * Returns null when a cached load fails, and otherwise a result with success false and count
     * 11.
     */
    private VerticalGraphViewContract.NotifyResult buildKLineResult(
            Object payload, boolean fromCache,
            int registerId, int graphType, boolean forceRefresh) {
        final int klineType = StockGraphType.toKlineType(graphType);
        final StockKLineData klineData = (StockKLineData)payload;
        boolean isDataValid = forceRefresh || klineData.mIsFromPush;
        GKlinesData rtData = (GKlinesData)GGraphDataRegister.lookup(stockData.mStockCode, registerId);
        if (rtData == null) {
            rtData = new GKlinesData();
        }
        rtData.dataLock.lock();
        try {
            switch (registerId) {
                case 3: {
                    rtData.periodType = 0;
                    break;
                }
                case 4: {
                    rtData.periodType = 1;
                    break;
                }
                case 5: {
                    rtData.periodType = 2;
                    break;
                }
                case 15: {
                    rtData.periodType = 5;
                    break;
                }
                case 27: {
                    rtData.periodType = 7;
                    break;
                }
                case 19:
                case 20:
                case 21:
                case 22:
                case 31: {
                    rtData.periodType = 6;
                    break;
                }
                case 32: {
                    rtData.periodType = 3;
                    break;
                }
                case 33: {
                    rtData.periodType = 4;
                    break;
                }
            }
            if (stockData.mStockStatus == 'U') {
                rtData.state = 2;
            } else if (GFundGrahDataConverter.convertKline(klineData, rtData,
                    klineType, registerId, true, isDataValid)) {
                rtData.state = 1;
            } else {
                rtData.state = 5;
            }
            int dataTail = rtData.endIndex;
            if (dataTail == rtData.visibleCount) {
                dataTail = GKlinesData.defaultTail;
            }
            GraphTrendDataConverter.applyTrendAnalysis(rtData);
            GraphPressDataConverter.applyPressIndicator(rtData, true);
            final int max = StockPageRunningStatus.getInstance().getMaxKlineIndicatorIndex();
            for (int index = 0; index <= max; ++index) {
                IndicatorAlgorithmUtils.calculateKlineIndicator(
                        StockPageRunningStatus.getInstance().getKlineIndicator(index),
                        rtData.klines,
                        dataTail,
                        index);
            }
            rtData.calculateRange();
            rtData.calculateLayout();
            GGraphDataRegister.register(stockData.mStockCode, registerId, rtData);
        } catch (Exception e) {
            e.printStackTrace();
            rtData.state = 5;
        } finally {
            rtData.dataLock.unlock();
        }
        if (!fromCache || rtData.state != 5) {
            VerticalGraphViewContract.NotifyResult result = new VerticalGraphViewContract.NotifyResult();
            result.resultCode = rtData.state;
            result.success = false;
            result.count = 11;
            result.index = 0;
            result.total = 0;
            return result;
        }
        return null;
    }

    /**
     * Takes the timestamp from the last non-null realtime market object in the order HS, HK, US,
     * UK, FU, SP, so a later object in that list overrides an earlier one.
     */
    private void checkMarketOpen() {
        TTime time = null;
        if (this.realtimeData != null) {
            if (this.realtimeData.realtimeLongHS != null) {
                time = this.realtimeData.realtimeLongHS.createTime;
            }
            if (this.realtimeData.realtimeLongHK != null) {
                time = this.realtimeData.realtimeLongHK.createTime;
            }
            if (this.realtimeData.realtimeLongUS != null) {
                time = this.realtimeData.realtimeLongUS.createTime;
            }
            if (this.realtimeData.realtimeLongUK != null) {
                time = this.realtimeData.realtimeLongUK.createTime;
            }
            if (this.realtimeData.realtimeLongFU != null) {
                time = this.realtimeData.realtimeLongFU.createTime;
            }
            if (this.realtimeData.realtimeLongSP != null) {
                time = this.realtimeData.realtimeLongSP.createTime;
            }
        }
        // When the day has changed since the previous timestamp and the fit-test flag is off, a
        // full reload is scheduled 15 seconds later on the thread service.
        if (isNewTradingDay(time)
                && !FitTestEnv.enabled) {
            Log.i("StockDetail.Vertical",
                    (this.stockData == null) ? "" : (this.stockData.getStockCodeStr() + "收到盘前时间戳：强制刷新"));

            TPThreadService.getInst().postDelayed(() -> onMarketOpen(), 15000L);
        }
    }

    /**
     * Reloads the current graph type with clearData, auto refresh and forced refresh all false,
     * then sends the local market_open broadcast.
     */
    private void onMarketOpen() {
        loadGraph(this.stockData, this.graphView.getCurrentGraphType(),
                false, false, false, this.viewCallback);
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext)
                .sendBroadcast(new Intent("market_open"));
    }

    /**
     * Returns true only when a previous valid timestamp exists and compareTTimeByDay returns 1
     * against it. Empty or zero timestamps are ignored and not stored. Every valid timestamp
     * replaces lastTradeTime, so the first one never triggers and each day change triggers once.
     */
    private boolean isNewTradingDay(TTime time) {
        boolean switchDay = false;

        if ((time != null)
                && (!TextUtils.isEmpty(time.toString()))
                && (!time.isZero())) {
            if ((this.lastTradeTime != null)
                    && (1 == time.compareTTimeByDay(this.lastTradeTime))) {
                switchDay = true;
            }
            this.lastTradeTime = time;
        }
        return switchDay;
    }

    /**
     * Status 0 with subStatus 0 selects the completed callback; any other pair selects the failed
     * callback with those codes. clearData is passed on as the last argument. With no callback
     * set, nothing is reported.
     */
    @Override
    public void layoutGraph(int result, int status, int subStatus, boolean clearData) {
        if (this.viewCallback != null) {
            if ((status == 0) && (subStatus == 0)) {
                this.viewCallback.onGraphViewRefreshCompleted(this.stockData, this.graphView.getCurrentGraphType(), this.realtimeData, this.isAutoRefresh, clearData);
            } else {
                this.viewCallback.onGraphViewRefreshFailed(this.stockData, this.graphView.getCurrentGraphType(), this.realtimeData, this.isAutoRefresh, status, subStatus, clearData);
            }
        }
    }

    /**
     * Recomputes one indicator over the whole K-line list, at position 0, for the current slot.
     * Indicators 256 and 273 skip the computation and only refresh the view.
     */
    public void refreshKlineIndicator(final int indicator) {
        GKlinesData rtData = (GKlinesData)GGraphDataRegister.lookup(this.stockData.mStockCode, this.currentRegisterId);
        if (rtData == null) {
            return;
        }
        if ((indicator != 256) && (indicator != 273)) {
            if (rtData.klines == null) {
                return;
            }
            IndicatorAlgorithmUtils.calculateKlineIndicator(indicator, rtData.klines, rtData.klines.size(), 0);
        }
        this.graphView.refreshIndicator(this.graphView.getCurrentGraphType(), 0);
        this.graphView.requestRender();
    }

    /**
     * Advances to the next indicator from IndicatorsMgr: the minute indicator on minute charts,
     * otherwise the K-line indicator at position klineType. The new indicator is then applied. An
     * invalid next value changes nothing. Storing, reporting and new-icon handling follow the same
     * rules as onItemSelected.
     */
    @Override
    public void setGraphType(int klineType) {
        int tradePeriod = this.graphView.getCurrentGraphType();
        boolean minuteView = (StockGraphType.isMinute(tradePeriod)) || (StockGraphType.isFiveDayMinute(tradePeriod));
        int curIndicatorType;
        if (minuteView) {
            curIndicatorType = IndicatorsMgr.nextMinuteIndicator(StockPageRunningStatus.getInstance().getMinuteZhibiaoType());
        } else {
            curIndicatorType = IndicatorsMgr.nextKlineIndicator(StockPageRunningStatus.getInstance().getKlineIndicator(klineType));
        }
        if (IndicatorConstants.isValidIndicator(curIndicatorType)) {
            if (minuteView) {
                StockPageRunningStatus.getInstance().setMinuteIndicator(curIndicatorType, true);
                if ((this.stockData != null) && (this.stockData.mStockCode != null)) {
                    MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.minute_indicators_zone_click", "stockid:", this.stockData.mStockCode.toString(4), "index", IndicatorsMgr.getIndicatorName(StockPageRunningStatus.getInstance().getMinuteZhibiaoType()));
                }
                if (284 == curIndicatorType)    {
                    if (TPMmkvUtil.getBoolean("VERTICAL_MINUTE_MFT_NEW_ICON_SHOULD_SHOW", true)) {
                        TPMmkvUtil.putBoolean("VERTICAL_MINUTE_MFT_NEW_ICON_SHOULD_SHOW", false);
                    }
                }
            } else {
                StockPageRunningStatus.getInstance().setKlineIndicator(klineType, curIndicatorType, true);
                if ((this.stockData != null) && (this.stockData.mStockCode != null)) {
                    MDMG.getBossReportComponent().reportEvent("hq.HS.sd_DoubleIndicators_set_click", "stockid:", this.stockData.mStockCode.toString(4), "index", IndicatorsMgr.getIndicatorName(StockPageRunningStatus.getInstance().getKlineIndicator(klineType)));
                }
                if (284 == curIndicatorType)    {
                    if (TPMmkvUtil.getBoolean("VERTICAL_DAY_KLINE_MFT_NEW_ICON_SHOULD_SHOW", true)) {
                        TPMmkvUtil.putBoolean("VERTICAL_DAY_KLINE_MFT_NEW_ICON_SHOULD_SHOW", false);
                    }
                }
            }
            applyIndicator(klineType, curIndicatorType);
        }
    }


    /**
     * Cancels the earlier request and stores the new id. A reply containing the fund-flow series
     * is registered in slot 36 and the view re-renders. An incomplete reply is ignored, and a
     * failure is only logged.
     */
    private void fetchMinuteFundFlow() {
        this.dataSource.cancelMinuteFundFlowRequest(this.minuteFundFlowRequestId);

        this.minuteFundFlowRequestId = this.dataSource.requestMinuteFundFlow(this.stockData, new IRequestCallback<MinuteFundFlowResp>() {
            @Override
            public void onReqComplete(MinuteFundFlowResp data, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                onMinuteFundFlowResponse(data, asyncRequestStruct);
            }

            public void onMinuteFundFlowResponse(MinuteFundFlowResp data, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                if (data == null || data.getData() == null || data.getData().getFfFs() == null) {
                    return;
                }

                // The stock code is read from the presenter when the reply arrives, not when the
                // request was made.
                GGraphDataRegister.register(AbstractVerticalGraphPresenter.this.stockData.mStockCode, 36, data.getData().getFfFs());
                AbstractVerticalGraphPresenter.this.graphView.requestRender();
            }

            @Override
            public void onReqFailed(int status, int subStatus, String errorMsg, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                QLog.w("StockDetail.Vertical", "Minute fund flow req failed, conErr:" + status + "， reqErr:" + subStatus +", msg:" + errorMsg);
            }
        });
    }

    /**
     * Requests fund flow up to the last visible day K-line in slot 3, with period 370. The key is
     * that item's date as a zero-padded four-digit year, two-digit month and two-digit day joined
     * by dashes. The item index is start plus visible count minus one, so start 100 and count 60
     * read item 159. Without day K-line data the key is empty.
     */
    private void fetchDayKlineFundFlow() {
        final GKlinesData klinesData = (GKlinesData)GGraphDataRegister.lookup(this.stockData.mStockCode, 3);
        if (klinesData != null) {
            klinesData.dataLock.lock();
            int end = IndicatorGraphUtils.getVisibleCount(klinesData, true);
            int begin = IndicatorGraphUtils.getStartIndex(klinesData, true);
            GKlineItem data = klinesData.klines.get(begin + end - 1);
            if (data != null) {
                String lastKlineDate = String.format(Locale.getDefault(), "%04d-%02d-%02d", data.getYear(), data.getMonth(), data.getDay());
                fetchKlineFundFlow(lastKlineDate, 370);
            }
            klinesData.dataLock.unlock();
        } else {
            fetchKlineFundFlow("", 370);
        }
    }

    /**
     * Cancels the previous K-line fund-flow request and keeps the new id. Replies are merged into
     * slot 37, created on first use and keyed by date. Items with an empty date, or a net-in value
     * that is missing or not flagged normal, are skipped, and a repeated date overwrites the
     * earlier value. The map is filled under the object's own lock, then the view re-renders.
     */
    private void fetchKlineFundFlow(String lastKlineKey, int period) {
        this.dataSource.cancelKlineFundFlowRequest(this.klineFundFlowRequestId);

        this.klineFundFlowRequestId = this.dataSource.requestKlineFundFlow(this.stockData, lastKlineKey, period, new IRequestCallback<KlineFundFlowResp>() {
            @Override
            public void onReqComplete(KlineFundFlowResp data, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                onKlineFundFlowResponse(data, asyncRequestStruct);
            }

            public void onKlineFundFlowResponse(KlineFundFlowResp data, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                if (data == null || data.getData() == null || data.getData().getFfKline() == null || data.getData().getFfKline().getKlineList() == null) {
                    return;
                }

                GKlineFundFlowData fundFlowData = (GKlineFundFlowData) GGraphDataRegister.lookup(AbstractVerticalGraphPresenter.this.stockData.mStockCode, 37);
                if (fundFlowData == null) {
                    fundFlowData = new GKlineFundFlowData(AbstractVerticalGraphPresenter.this.stockData.getStockCodeStr());
                    GGraphDataRegister.register(AbstractVerticalGraphPresenter.this.stockData.mStockCode, 37, fundFlowData);
                }
                fundFlowData.getMLock().lock();
                for (KlineFundFlowResp.FundFlowItem item : data.getData().getFfKline().getKlineList()) {
                    if (!TextUtils.isEmpty(item.getDate()) && item.getNetIn() != null && item.getNetIn().isNormal) {
                        fundFlowData.getDataMap().put(item.getDate(), item.getNetIn());
                    }
                }
                fundFlowData.getMLock().unlock();
                AbstractVerticalGraphPresenter.this.graphView.requestRender();
            }

            @Override
            public void onReqFailed(int status, int subStatus, String errorMsg, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                QLog.w("StockDetail.Vertical", "Kline fund flow req failed, conErr:" + status + "， reqErr:" + subStatus +", msg:" + errorMsg);
            }
        });
    }

    /**
     * Applies an indicator at position loadingCode to the current chart. Indicators 256 and 273
     * only refresh the view. Indicator 284 fetches fund flow instead of computing, and only on the
     * plain minute chart or the day K-line. Other indicators are computed under the slot lock,
     * from slot 1 or 2 on minute charts and from currentRegisterId on K-lines. A missing slot or
     * missing data returns early with no refresh; finally still releases the lock.
     */
    private void applyIndicator(int loadingCode, int indicator) {
        int tradePeriod = this.graphView.getCurrentGraphType();
        boolean minuteView = (StockGraphType.isMinute(tradePeriod)) || (StockGraphType.isFiveDayMinute(tradePeriod));
        if (minuteView) {
            if ((indicator == 256) || (indicator == 273)) {
                this.graphView.refreshIndicator(this.graphView.getCurrentGraphType(), loadingCode);
                this.graphView.requestRender();
                return;
            }
            if (284 == indicator) {
                if (StockGraphType.isMinute(tradePeriod)) {
                    fetchMinuteFundFlow();
                }
            } else {
                GMinuteData rtMfData = (GMinuteData)GGraphDataRegister.lookup(stockData.mStockCode,
                        StockGraphType.isMinute(tradePeriod)
                                ? 1 : 2);
                if (rtMfData == null) {
                    return;
                }

                rtMfData.dataLock.lock();
                try {
                    if (rtMfData.indicatorData != null) {
                        IndicatorAlgorithmUtils.calculateMinuteIndicator(indicator, rtMfData, loadingCode);
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    rtMfData.dataLock.unlock();
                }
            }
        } else {
            if ((indicator == 256) || (indicator == 273)) {
                this.graphView.refreshIndicator(this.graphView.getCurrentGraphType(), loadingCode);
                this.graphView.requestRender();
                return;
            }
            if (284 == indicator) {
                if (StockGraphType.isDayKline(tradePeriod)) {
                    fetchDayKlineFundFlow();
                }
            } else {
                final GKlinesData rtData = (GKlinesData)GGraphDataRegister.lookup(this.stockData.mStockCode, this.currentRegisterId);
                if (rtData == null) {
                    return;
                }

                try {
                    rtData.dataLock.lock();
                    if (rtData.klines != null) {
                        IndicatorAlgorithmUtils.calculateKlineIndicator(indicator, rtData.klines, rtData.klines.size(), loadingCode);
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    rtData.dataLock.unlock();
                }
            }
        }

        this.graphView.refreshIndicator(this.graphView.getCurrentGraphType(), loadingCode);
        this.graphView.requestRender();
    }

    /**
     * Returns flingActive for the K-line groups and group four, and false for any other slot.
     */
    @Override
    public boolean isTouchMode() {
        boolean touchMode = false;
        int registerId = GraphViewHelper.mapToCategory(this.graphView.getCurrentGraphType());
        if (GGraphDataRegister.isGroupOne(registerId) || GGraphDataRegister.isMinuteKlineGroup(registerId) || GGraphDataRegister.isExtraKlineGroup(registerId)) {
            touchMode |= flingActive;
        }
        if (GGraphDataRegister.isGroupFour(registerId)) {
            touchMode |= flingActive;
        }
        return touchMode;
    }

    /**
     * Touch is disabled only for one specific stock code, compared case-insensitively, while the
     * user is not logged in; with no stock, touch is enabled.
     */
    @Override
    public boolean isTouchEnabled() {
        return this.stockData == null
                || !this.stockData.getStockCodeStr().equalsIgnoreCase("us.VIX")
                || MDMG.getComponent(LoginComponent.class).isLoggedIn();
    }

    /**
     * Scale-gesture state passed by reference to the render helpers' handleScale, which can update
     * it between calls. At the end of a gesture onTouchUp resets the first element of each array
     * to -1, the same value the constructor sets.
     */
    private final int[] verticalScaleState = new int[1];
    private final int[] verticalScaleRange = new int[5];
    private final int[] verticalScaleCenter = new int[1];

    /**
     * dragState goes to the long-press handlers, and pressState goes to the scroll handlers.
     */
    private final int[] dragState = new int[5];
    private final int[] pressState = new int[5];

    /**
     * Runs on the UI handler. It hands pendingHistoryKey to the history listener, then clears the
     * key so a repeated post does nothing. The K-line groups and group four follow the same rule.
     * A missing listener or an empty key leaves the key for a later run.
     */
    private final Runnable historyCallbackTask = new Runnable() {
        @Override
        public void run() {
            int registerId = GraphViewHelper.mapToCategory(AbstractVerticalGraphPresenter.this.graphView.getCurrentGraphType());
            if (AbstractVerticalGraphPresenter.this.pendingHistoryKey != null
                    && AbstractVerticalGraphPresenter.this.pendingHistoryKey.length() > 0
                    && (GGraphDataRegister.isGroupOne(registerId)
                    || GGraphDataRegister.isMinuteKlineGroup(registerId)
                    || GGraphDataRegister.isExtraKlineGroup(registerId))
                    && AbstractVerticalGraphPresenter.this.historyListener != null) {
                AbstractVerticalGraphPresenter.this.historyListener.onGetHistoryData(AbstractVerticalGraphPresenter.this.graphView, pendingHistoryKey);
                pendingHistoryKey = null;
            }
            if (GGraphDataRegister.isGroupFour(registerId)
                    && pendingHistoryKey != null
                    && pendingHistoryKey.length() > 0
                    && AbstractVerticalGraphPresenter.this.historyListener != null) {
                AbstractVerticalGraphPresenter.this.historyListener.onGetHistoryData(AbstractVerticalGraphPresenter.this.graphView, pendingHistoryKey);
                pendingHistoryKey = null;
            }
        }
    };

    /**
     * Removes any queued history and fling runnables from the UI handler.
     */
    private void removeCallbacks() {
        if (this.uiHandler != null) {
            if (this.historyCallbackTask != null) {
                this.uiHandler.removeCallbacks(this.historyCallbackTask);
            }
            if (this.flingTask != null) {
                this.uiHandler.removeCallbacks(flingTask);
            }
        }
    }

    /**
     * Sends the pinch scale and center to the worker as a bundle under what 7. Earlier move
     * messages are not removed, so every move is processed in order.
     */
    @Override
    public void onTouchMove(float scale, float d) {
        if (this.workHandler != null) {
            Bundle bundle = new Bundle();
            bundle.putFloat("newScale", scale);
            bundle.putFloat("oriCenterX", d);
            Message msg = this.workHandler.obtainMessage(7, bundle);
            msg.sendToTarget();
        }
    }

    /**
     * Both floats are truncated to int to fit the message arguments, so fractions are lost; 1.7
     * becomes 1.
     */
    @Override
    public void onTouchDown(float scale, float targetScale) {
        if (this.workHandler != null) {
            Message msg = this.workHandler.obtainMessage(6, (int)scale, (int)targetScale);
            msg.sendToTarget();
        }
    }

    /**
     * Carries fling progress to the worker as what 8: total is the full distance, and nowTo is the
     * distance reached so far.
     */
    public void sendScaleBundle(float total, float nowTo) {
        if (this.workHandler != null) {
            Bundle bundle = new Bundle();
            bundle.putFloat("total", total);
            bundle.putFloat("nowTo", nowTo);
            Message msg = this.workHandler.obtainMessage(8, bundle);
            msg.sendToTarget();
        }
    }

    /**
     * Does nothing when there is no worker handler.
     */
    public void postToWorker(Runnable runnable) {
        if (this.workHandler != null) {
            this.workHandler.post(runnable);
        }
    }

    /**
     * Recomputes derived K-line data for the current slot on the worker; it does not remove
     * anything from the register.
     */
    @Override
    public void clearData() {
        postToWorker(() -> {
            onMinuteDataLoadedHelper();
        });
    }

    /**
     * For K-line chart types only, reruns trend, press and every indicator position on the current
     * slot, using the same dataTail rule as onKLineTaskResult.
     */
    private void onMinuteDataLoadedHelper() {
        if (this.graphView == null
                || (!StockGraphType.isKline(this.graphView.getCurrentGraphType())
                    && !StockGraphType.isPeriodKline(this.graphView.getCurrentGraphType())
                    && !StockGraphType.isExtraKline(this.graphView.getCurrentGraphType()))) {
            return;
        }

        if (this.stockData == null) {
            return;
        }

        GKlinesData rtData = (GKlinesData)GGraphDataRegister.lookup(this.stockData.mStockCode, this.currentRegisterId);
        if (rtData == null) {
            return;
        }

        try {
            rtData.dataLock.lock();
            int dataTail = rtData.endIndex;
            if (dataTail == rtData.visibleCount) {
                dataTail = GKlinesData.defaultTail;
            }
            GraphTrendDataConverter.applyTrendAnalysis(rtData);
            GraphPressDataConverter.applyPressIndicator(rtData, true);
            final int max = StockPageRunningStatus.getInstance().getMaxKlineIndicatorIndex();
            for (int index = 0; index <= max; ++index) {
                IndicatorAlgorithmUtils.calculateKlineIndicator(
                        StockPageRunningStatus.getInstance().getKlineIndicator(index),
                        rtData.klines,
                        dataTail,
                        index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            rtData.dataLock.unlock();
        }
    }

    /**
     * Answers from the current overscroll: a positive value means history mode. For the K-line and
     * fund-line groups it also schedules, on the worker, a bounce-back plan for that overscroll by
     * setting the fling fields. With no stock it returns false and schedules nothing.
     */
    @Override
    public boolean isHistoryMode() {
        if (this.stockData == null) {
            return false;
        }

        boolean historyMode = false;
        final int registerId = GraphViewHelper.mapToCategory(this.graphView.getCurrentGraphType());
        if (GGraphDataRegister.isGroupOne(registerId) || GGraphDataRegister.isMinuteKlineGroup(registerId) || GGraphDataRegister.isExtraKlineGroup(registerId)) {
            GKlinesData rtData = (GKlinesData)GGraphDataRegister.lookup(stockData.mStockCode, registerId);
            if (rtData != null) {
                try {
                    rtData.dataLock.lock();
                    historyMode |= (rtData.overscroll > 0.0f);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    rtData.dataLock.unlock();
                }
            }
            postToWorker(new Runnable() {
                @Override
                public void run() {
                    GKlinesData rtData = (GKlinesData) GGraphDataRegister.lookup(AbstractVerticalGraphPresenter.this.stockData.mStockCode, registerId);
                    if (rtData != null) {
                        try {
                            rtData.dataLock.lock();
                            // With refreshState 3, the whole overscroll is returned. At or past
                            // the threshold, the history key is recorded and the listener is
                            // posted if refreshState was not already 0; overscroll 150 with
                            // threshold 100 gives flingDistance -50. Below the threshold the
                            // overscroll is returned fully, so 60 gives -60. All three cases use
                            // decay 5.
                            if (rtData.overscroll > 0.0f) {
                                if (rtData.refreshState == 3) {
                                    flingDistance = - rtData.overscroll;
                                    flingActive = false;
                                } else if (rtData.overscroll >= KLineGraphics.historyThreshold) {
                                    pendingHistoryKey = rtData.klines.getHistoryKey(registerId);
                                    if (rtData.refreshState != 0) {
                                        rtData.refreshState = 0;
                                        if (pendingHistoryKey != null && pendingHistoryKey.length() > 0) {
                                            uiHandler.post(historyCallbackTask);
                                        }
                                    }

                                    // 超过阈值时回弹至阈值处
                                    flingDistance = - (rtData.overscroll - KLineGraphics.historyThreshold);
                                    flingActive = false;
                                } else { // 未超过阈值时回弹至边界
                                    flingActive = false;
                                    flingDistance = - rtData.overscroll;
                                }
                                flingPending = true;
                                flingDecay = 5.0f;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            rtData.dataLock.unlock();
                        }
                    }
                }
            });
        }
        // Fund-line slots read overscroll the same way, and plan their bounce-back through
        // prepareFundFling on the worker.
        if (GGraphDataRegister.isGroupFour(registerId)) {
            GFundLineData rtData = (GFundLineData)GGraphDataRegister.lookup(this.stockData.mStockCode, registerId);
            if (rtData != null) {
                try {
                    rtData.dataLock.lock();
                    historyMode |= (rtData.overscroll > 0.0f);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    rtData.dataLock.unlock();
                }
            }
            postToWorker(() -> {
                prepareFundFling(registerId);
            });
        }
        return historyMode;
    }

    /**
     * Fund-line version of the K-line bounce plan. The history key is the time string of the item
     * right after lineData's first index.
     */
    private void prepareFundFling(int registerId) {
        GFundLineData rtData = (GFundLineData)GGraphDataRegister.lookup(stockData.mStockCode, registerId);
        if (rtData != null) {
            try {
                rtData.dataLock.lock();
                if (rtData.overscroll > 0.0f) {

                    if (rtData.refreshState == 3) {
                        flingDistance = - rtData.overscroll;
                        flingActive = false;
                    } else if (rtData.overscroll >= FundLineGraphics.historyThreshold) {
                        int last = rtData.lineData.getFirstIndex() + 1;
                        pendingHistoryKey = rtData.lineData.getItem(last).time.toString();
                        flingActive = false;
                        if (rtData.refreshState != 0) {
                            rtData.refreshState = 0;
                            if (pendingHistoryKey != null && pendingHistoryKey.length() > 0) {
                                uiHandler.post(historyCallbackTask);
                            }
                        }
                        flingDistance = - (rtData.overscroll - FundLineGraphics.historyThreshold);
                    } else {
                        flingDistance = - rtData.overscroll;
                        flingActive = false;
                    }
                    flingPending = true;
                    flingDecay = 5.0f;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                rtData.dataLock.unlock();
            }
        }
    }

    /**
     * A positive duration starts a fling, unless continueFling has already started a rebound.
     * Speed is distance per millisecond, and only flings faster than 0.25 and shorter than 300 ms
     * move. Example: 300 over 200 ms gives speed 1.5, so the distance is sqrt(1.5 / 3) * 1000,
     * about 707, with the swipe's sign; for a 400-wide view the cap of 1.5 widths brings it down
     * to 600. A duration of zero or less only finishes a pending rebound.
     */
    @Override
    public void onTouchFling(float distance, long duration) {
        if (duration > 0) {
            if (continueFling()) {
                return;
            }
            float kSpeed = distance / duration;
            if (Math.abs(kSpeed) > 0.25f
                    && duration < 300) {
                flingDistance = (float) Math.sqrt(Math.abs(kSpeed) / 3) * 1000;
                if (distance < 0) {
                    flingDistance = - flingDistance;
                }
                if (flingDistance > graphView.getViewWidth() * 1.5f) {
                    flingDistance = graphView.getViewWidth() * 1.5f;
                }
                flingActive = true;
                flingPending = true;
                flingDecay = 0.88f;
                uiHandler.post(flingTask);
            }

        } else {
            if (flingPending) {
                continueFling();
            }
        }
    }

    /**
     * Starts a rebound of the whole overscroll when the current slot has refreshState 3 and a
     * positive overscroll. flingStartTime is reset so that flingTask begins a fresh animation.
     * Returns whether a rebound was started.
     */
    private boolean continueFling() {
        boolean continued = false;
        int registerId = GraphViewHelper.mapToCategory(this.graphView.getCurrentGraphType());
        if (GGraphDataRegister.isGroupOne(registerId) || GGraphDataRegister.isMinuteKlineGroup(registerId) || GGraphDataRegister.isExtraKlineGroup(registerId)) {
            GKlinesData rtData = (GKlinesData)GGraphDataRegister.lookup(stockData.mStockCode, registerId);
            if (rtData != null) {
                rtData.dataLock.lock();
                if (rtData.refreshState == 3) {
                    continued |= (rtData.overscroll > 0.0f);
                    if (continued) {
                        flingDistance = - rtData.overscroll;
                        flingActive = true;
                        flingPending = true;
                        flingDecay = 5.0f;
                        flingStartTime = -1;
                        uiHandler.post(flingTask);
                    }
                }
                rtData.dataLock.unlock();
            }
        }
        if (GGraphDataRegister.isGroupFour(registerId)) {
            GFundLineData rtData = (GFundLineData)GGraphDataRegister.lookup(stockData.mStockCode, registerId);
            if (rtData != null) {
                rtData.dataLock.lock();
                if (rtData.refreshState == 3) {
                    continued |= (rtData.overscroll > 0.0f);
                    if (continued) {
                        flingDistance = - rtData.overscroll;
                        flingActive = true;
                        flingPending = true;
                        flingDecay = 5.0f;
                        flingStartTime = -1;
                        uiHandler.post(flingTask);
                    }
                }
                rtData.dataLock.unlock();
            }
        }

        return continued;
    }

    /**
     * Negative scale and d together mark the end of a pinch. With zoom on, the visible count is
     * converted back to the unscaled page and saved, snapped to 186, 180 or 20. With scale 0.8,
     * 145 items give 181, nearer 180, so 180 is saved; 148 give 185, nearer 186. Counts of 186 or
     * more become 186, and counts below 20 become 20. Any other call is a scale step.
     */
    @Override
    public void onTouchUp(float scale, float d) {
        final int registerId = GraphViewHelper.mapToCategory(this.graphView.getCurrentGraphType());

        if (scale < 0.0f && d < 0.0f) {
            if (this.graphView.isZoomEnabled()) {
                final GKlinesData rtData = (GKlinesData)GGraphDataRegister.lookup(stockData.mStockCode, registerId);
                if (rtData == null || verticalScaleState.length == 0
                        || verticalScaleRange.length == 0
                        || verticalScaleCenter.length == 0) {
                    return;
                }

                rtData.dataLock.lock();
                try {
                    ScaleProxyVirtical scaleProxy = new ScaleProxyVirtical();
                    scaleProxy.init(4, JarEnv.sScreenWidth, VerticalGraphHeightMgr.getHeight(true), true);
                    rtData.savedVisibleCount = (int)(rtData.visibleCount / scaleProxy.config.getScale());
                    if (rtData.savedVisibleCount >= 186) {
                        rtData.savedVisibleCount = 186;
                    } else if (rtData.savedVisibleCount > 180) {
                        int val1 = rtData.savedVisibleCount - 180;
                        int val2 = rtData.savedVisibleCount - 186;
                        if (Math.abs(val1) > Math.abs(val2)) {
                            rtData.savedVisibleCount = 186;
                        } else {
                            rtData.savedVisibleCount = 180;
                        }
                    } else if (rtData.savedVisibleCount < 20) {
                        rtData.savedVisibleCount = 20;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    rtData.dataLock.unlock();
                }
            }
            verticalScaleState[0] = -1;
            verticalScaleRange[0] = -1;
            verticalScaleCenter[0] = -1;
            return;
        }

        boolean update = false;
        // Slots 7, 8, 9 and 11 use the fund render helper, and every other slot uses the stock
        // helper. A true return from the helper triggers a render.
        if (registerId != 7
                && registerId != 8
                && registerId != 9
                && registerId != 11) {
            update = StockRenderHelper.handleScale(scale, d, this.stockData, registerId, this.graphView.getGraphRect(), this.verticalScaleState, this.verticalScaleRange, this.verticalScaleCenter, this.graphView.isZoomEnabled());
        }
        else {
            update = FundRenderHelper.handleScale(scale, d, this.stockData, registerId, this.graphView.getGraphRect(), this.verticalScaleState, this.verticalScaleRange, this.verticalScaleCenter);
        }
        if (update) {
            this.graphView.requestRender();
        }
    }

    /**
     * Routed by slot in the same way as scale steps, with dragState as the helper's state.
     */
    @Override
    public void onLongPress(float scale, float d) {
        final int registerId = GraphViewHelper.mapToCategory(this.graphView.getCurrentGraphType());
        boolean update = false;
        if ((registerId == 7)
                || (registerId == 8)
            || (registerId == 9)
                || (registerId == 11)) {
            update = FundRenderHelper.handleLongPress(scale, d, this.stockData, registerId, this.dragState, this.graphView.getGraphRect());
        }
        else {
            update = StockRenderHelper.handleLongPress(scale, d, this.stockData, registerId, this.dragState, this.graphView.getGraphRect());
        }
        if (update) {
            this.graphView.requestRender();
        }
    }

    /**
     * Routed by slot in the same way, with pressState as the helper's state.
     */
    @Override
    public void onTouchScroll(float scale, float d) {
        final int registerId = GraphViewHelper.mapToCategory(graphView.getCurrentGraphType());
        boolean update = false;
        if ((registerId == 7)
                || (registerId == 8)
                || (registerId == 9)
                || (registerId == 11)) {
            update = FundRenderHelper.handleScroll(scale, d, this.stockData, registerId, this.pressState, this.graphView.getGraphRect());
        }
        else {
            update = StockRenderHelper.handleScroll(scale, d, this.stockData, registerId, this.pressState, this.graphView.getGraphRect());
        }
        if (update) {
            this.graphView.requestRender();
        }
    }

    /**
     * Acts on the old stock's slot only when its refreshState is 0: refreshState is set to 2 and
     * the overscroll is animated back to zero with decay 5. Other refresh states are left alone.
     */
    @Override
    public void onStockChanged(int registerId, BaseStockData oldStock) {

        if (GGraphDataRegister.isGroupOne(registerId) || GGraphDataRegister.isMinuteKlineGroup(registerId) || GGraphDataRegister.isExtraKlineGroup(registerId)) {
            GKlinesData rtData = (GKlinesData)GGraphDataRegister.lookup(oldStock.mStockCode, registerId);
            if (rtData != null) {
                rtData.dataLock.lock();
                if (rtData.refreshState == 0) {
                    rtData.refreshState = 2;
                    flingDistance = - rtData.overscroll;
                    flingStartTime = -1;
                    flingActive = true;
                    flingPending = true;
                    flingDecay = 5.0f;
                    uiHandler.post(flingTask);
                }
                rtData.dataLock.unlock();
            }
        }

        if (GGraphDataRegister.isGroupFour(registerId)) {
            GFundLineData rtData = (GFundLineData)GGraphDataRegister.lookup(oldStock.mStockCode, registerId);
            if (rtData != null) {
                rtData.dataLock.lock();
                if (rtData.refreshState == 0) {
                    rtData.refreshState = 2;
                    flingDistance = - rtData.overscroll;
                    flingStartTime = -1;
                    flingActive = true;
                    flingPending = true;
                    flingDecay = 5.0f;
                    uiHandler.post(flingTask);
                }
                rtData.dataLock.unlock();
            }
        }
    }

    /**
     * Runs the same return animation, but only when the old stock's slot has refreshState 3, and
     * it leaves refreshState unchanged.
     */
    @Override
    public void onStockSwitched(int registerId, BaseStockData oldStock) {
        if (GGraphDataRegister.isGroupOne(registerId) || GGraphDataRegister.isMinuteKlineGroup(registerId) || GGraphDataRegister.isExtraKlineGroup(registerId)) {
            GKlinesData rtData = (GKlinesData)GGraphDataRegister.lookup(oldStock.mStockCode, registerId);
            if (rtData != null) {
                rtData.dataLock.lock();
                if (rtData.refreshState == 3) {
                    flingDistance = - rtData.overscroll;
                    flingStartTime = -1;
                    flingActive = true;
                    flingPending = true;
                    flingDecay = 5.0f;
                    uiHandler.post(flingTask);
                }
                rtData.dataLock.unlock();
            }
        }

        if (GGraphDataRegister.isGroupFour(registerId)) {
            GFundLineData rtData = (GFundLineData)GGraphDataRegister.lookup(oldStock.mStockCode, registerId);
            if (rtData != null) {
                rtData.dataLock.lock();
                if (rtData.refreshState == 3) {
                    flingDistance = - rtData.overscroll;
                    flingStartTime = -1;
                    flingActive = true;
                    flingPending = true;
                    flingDecay = 5.0f;
                    uiHandler.post(flingTask);
                }

                rtData.dataLock.unlock();
            }
        }
    }

    /**
     * Each run is one animation frame on the UI handler. The first run with a pending fling
     * records the start time and has the worker send a zero-progress bundle and repost the task
     * after 20 ms. Later runs clamp elapsed time to 0 to 1000 ms, send flingDistance times
     * getDecayProgress(seconds, flingDecay), and repost every 20 ms. A distance near zero ends the
     * fling at once, and every run requests a render.
     */
    private final Runnable flingTask = new Runnable() {
        @Override
        public void run() {
            if (Math.abs(flingDistance) < 0.00001f) {
                // end reset
                flingStartTime = -1;
                flingPending = false;
                flingActive = false;
            } else {
                long now = System.currentTimeMillis();
                long duration = 0;
                if (flingStartTime == -1 && flingPending) {
                    flingStartTime = System.currentTimeMillis();
                    postToWorker(() -> {
                        sendScaleBundle(0f, 0);
                        uiHandler.postDelayed(flingTask, 20);
                    });
                } else {
                    duration = now - flingStartTime;
                    duration = Math.max(Math.min(duration, 1000), 0);
                    float nowTo = flingDistance * GraphViewHelper.getDecayProgress(duration / 1000f, flingDecay);
                    // The ratio is the fraction of the distance travelled: 350 of 700 is 0.5, so
                    // another frame follows. At a ratio of 1, or once flingPending is cleared, the
                    // fling fields reset.
                    if (flingPending && (nowTo / flingDistance) < 1.0f) {
                        postToWorker(() -> {
                            sendScaleBundle(flingDistance, nowTo);
                        });
                        uiHandler.postDelayed(flingTask, 20);
                    } else {
                        flingStartTime = -1;
                        flingPending = false;
                        flingActive = false;
                    }
                }
            }

            graphView.requestRender();
        }
    };

    /**
     * Clears all fling and history state and removes queued runnables, so nothing from before the
     * pause animates or fires.
     */
    @Override
    public void onResume() {
        flingStartTime = -1;
        flingPending = false;
        flingDistance = 0;
        flingActive = false;
        flingDecay = 1.0f;
        pendingHistoryKey = null;
        removeCallbacks();
    }

    /**
     * Cancels the data requests, both fund-flow requests and the doodle request for the current
     * stock. With no stock or no data source, nothing is cancelled.
     */
    @Override
    public void onPause() {
        if ((this.dataSource != null) && (this.stockData != null)) {
            this.dataSource.cancelRequests(this.stockData);
            this.dataSource.cancelMinuteFundFlowRequest(this.minuteFundFlowRequestId);
            this.dataSource.cancelKlineFundFlowRequest(this.klineFundFlowRequestId);
            this.doodleShapeFetcher.cancelRequest();
        }
    }

    /**
     * Called from onMinuteDataLoaded for minute data flagged as history.
     */
    protected abstract void onHistoryMinuteLoaded(StockMinuteData stockMinuteData, boolean isFromEvaProvider);
    /**
     * Called from onMinuteTaskResult for minute data flagged as history, before any lock is taken.
     */
    protected abstract void handleHistoryMinuteTask(VerticalGraphViewContract.MinuteTask task);

}
