/*
 * Drives the landscape stock chart screen: it asks the view for the selected tab's graph type,
 * requests that tab's data and the related fund-flow, doodle and BST data, and turns each response
 * into chart objects. Data-source callbacks convert responses under each object's dataLock and
 * store them in GGraphDataRegister, keyed by stock code and a numeric register id, then hand
 * status codes to the view. The fields pendingRefresh, forceRefresh, needClearData and
 * lastRealtimeTime carry state between a refreshData call and the callbacks that follow it. The
 * expected order is onGraphTypeSelected (starts pushes and the timer), then onPause (stops them),
 * then onDestroy (removes push listeners).
 */
package com.tencent.portfolio.graphics.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.basegeneral.uiconfig.ColorFontStyle;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.graphics.data.GKlineItem;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.data.GMinuteData;
import com.tencent.portfolio.graphics.data.GraphDataConverter;
import com.tencent.portfolio.graphics.data.GraphPressDataConverter;
import com.tencent.portfolio.graphics.data.GraphTrendDataConverter;
import com.tencent.portfolio.graphics.indicator.IndicatorAlgorithmUtils;
import com.tencent.portfolio.graphics.indicator.IndicatorGraphUtils;
import com.tencent.portfolio.graphics.indicator.fundflow.StockDetailsFundFlowCallCenter;
import com.tencent.portfolio.graphics.indicator.fundflow.kline.GKlineFundFlowData;
import com.tencent.portfolio.graphics.indicator.fundflow.kline.KlineFundFlowResp;
import com.tencent.portfolio.graphics.indicator.fundflow.minute.MinuteFundFlowResp;
import com.tencent.portfolio.graphics.paint.data.StockDoodleShapeFetcher;
import com.tencent.portfolio.graphics.paint.tools.TabTransformTool;
import com.tencent.portfolio.graphics.pankou.HandicapHSVerticalDetailView;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.utils.GraphViewHelper;
import com.tencent.portfolio.graphics.vertical.uiconfig.ScaleProxyVirtical;
import com.tencent.portfolio.graphics.view.bst.BstDataProvider;
import com.tencent.portfolio.graphics.view.bst.HStockBstDataProvider;
import com.tencent.portfolio.stockdetails.push.hk.HkLevelTwoDataPushManager;
import com.tencent.portfolio.stockdetails.pushstockdetail.IHangQingPushGetStockCodeListener;
import com.tencent.portfolio.stockdetails.pushstockdetail.fund.FundDetailPushManager;
import com.tencent.portfolio.stockdetails.pushstockdetail.stock.StockDetailPushManager;
import com.tencent.portfolio.stockdetails.pushstockdetailus.StockDetailPushUsManager;
import com.tencent.portfolio.stockpage.data.StockGraphType;
import com.tencent.portfolio.stockpage.data.StockKLineData;
import com.tencent.portfolio.stockpage.data.StockMinute5DayData;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;
import com.tencent.portfolio.stockpage.request.common.IRequestCallback;
import com.tencent.portfolio.utils.FitTestEnv;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 横屏图表的 Presenter：负责请求、转换并注册图表数据，并通知 View 刷新。
 */
public class HStockGraphPresenter implements TPTaskScheduler.TPTimerTaskDelegate, HStockGraphContract.IStockGraphPresenter, IHangQingPushGetStockCodeListener, StockDataCallCenter.GetStockDataCallback{

    /**
     * Log tag used by the fund-flow failure callbacks when they log through QLog.
     */
    private static final String TAG = "HStockGraphPresenter";

    /**
     * View 接口
     */
    HStockGraphContract.IStockGraphView view;

    /**
     * Data fetcher
     */
    HStockDataSource dataSource;

    /*
     * 上一次行情数据的时间
     */
    private TTime lastRealtimeTime;

    /**
     * 强制刷新标记
     */
    private boolean forceRefresh = false;

    /**
     * 刷新结果已到达的标记
     */
    private boolean pendingRefresh = false;

    /**
     * 分时资金流 请求ID
     */
    protected int minuteFundFlowReqId = -1;

    /**
     * K线资金流 请求ID
     */
    protected int klineFundFlowReqId = -1;

    /**
     * The stock every request, register key and market branch in this class refers to; it is
     * assigned only in the constructor, from the view.
     */
    private BaseStockData stockData;
    /**
     * Passed along with each data-source request, and read by scheduleAutoRefresh for the create
     * time of whichever market's realtime block is set.
     */
    private StockRealtimeData realtimeData;
    /**
     * One-shot flag: the next K-line store or K-line failure clears the GKlinesData with
     * clearData(false, 2) and resets this to false, so one set clears at most one K-line object.
     */
    private boolean needClearData;
    /**
     * BST 数据提供者
     */
    protected BstDataProvider bstDataProvider;
    /**
     * Requests doodle shapes for the current tab id in refreshData and is cancelled together with
     * the data source in cancelRequests.
     */
    private StockDoodleShapeFetcher doodleFetcher;

    // 构造函数
    public HStockGraphPresenter(Activity activity, HStockGraphContract.IStockGraphView view, HStockDataSource dataSource){
        // The Activity argument is not stored; only the view and data source are kept.
        this.view = view;
        this.dataSource = dataSource;

        // The view must already hold its stock and realtime data here, because both are captured
        // once and then handed to the BST provider and doodle fetcher below, which stay bound to
        // this same stock.
        stockData = this.view.getBaseStockData();
        realtimeData = this.view.getRealtimeData();

        bstDataProvider =  new HStockBstDataProvider(view, stockData);
        doodleFetcher = new StockDoodleShapeFetcher(stockData, this.view);
    }


    // 进行刷新的标记为true
    private void markNeedRefresh(boolean isRefreshd){
        // Only ever raises pendingRefresh; a false argument leaves it unchanged, and the flag goes
        // back to false only at the start of refreshData.
        if(isRefreshd){
            pendingRefresh = true;
        }
    }


    // 获得刷新标记的状态
    private boolean shouldRefresh(boolean isRefresh){
        // Every caller in this class passes false, so in practice the result is the value of
        // pendingRefresh, which tells the failure handlers that a refresh result already arrived
        // and the loading view should not be shown.
        if(isRefresh || pendingRefresh){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 当前股票是否支持自动刷新
     * @return boolean
     */
    private boolean canAutoRefresh(){
        // Returns false for a missing stock so the timer callback in taskNeedDeduce never starts a
        // refresh without a stock.
        if(this.stockData == null){
            return false;
        }
        // Whether the market currently allows auto refresh is decided by the shared MarketsStatus
        // for this stock.
        return MarketsStatus.shared().isCanAutoRefresh(stockData);
    }


    /**
     * 使用本地已注册的数据重新注册当前图表
     */
    private void refreshRegisteredData() {
        // Reads the register id of the data the drawer currently holds and stores whatever the
        // register returns for that id back under the same key, so the cached object is
        // re-registered before any network result arrives.
        HGraphView graphView = view.getHGraphView();
        // Any missing link in the view, drawer or graph data chain means nothing has been drawn
        // yet, so there is nothing to re-register.
        if (graphView != null && graphView.drawer != null && graphView.drawer.graphData != null) {
            int registerId = graphView.drawer.graphData.registerId;
            // The lookup result, null included, is passed straight to register with the current
            // stock code.
            GGraphDataRegister.register(stockData.mStockCode, registerId, GGraphDataRegister.lookup(stockData.mStockCode, registerId)); // 重新注册当前数据
        }
    }


    /**
     * 选中指定图表类型并开始定时刷新
     */
    @Override
    public void onGraphTypeSelected(int graphType) {
        // Skin colours are refreshed before anything is selected so the tab drawn by
        // setSelectedIndex uses current colours.
        ColorFontStyle.refreshSkinColors();
        // Each of the four push managers gets this presenter as listener; onPause stops them and
        // onDestroy removes the listener.
        StockDetailPushManager.getInstance().startPush(this);
        FundDetailPushManager.getInstance().startPush(this);
        StockDetailPushUsManager.getInstance().startPush(this);
        HkLevelTwoDataPushManager.getInstance().startPush(this);

        // 获取当前刷新的Tab
        int graphViewIndex = StockGraphType.getGraphIndex(graphType);
        // Selection from this entry point always passes the forced flag to the view.
        boolean isForce = true;

        // The graph type is first turned into a tab index, and that index is what the view
        // selects; false is passed as the second argument.
        view.setSelectedIndex(graphViewIndex, false, isForce);

        // 更新分钟K线工具栏
        if (supportsAutoRefresh(stockData) && !stockData.isHSGPNQ()) {
            // The minute K-line toolbar is updated only for stocks that pass supportsAutoRefresh
            // and are not HSGPNQ.
            view.updateStockToolBarMinutes(graphViewIndex);
        }

        // 如果本地有缓存数据，则优先刷新缓存数据
        refreshRegisteredData();

        // 启动定时刷新
        startTimer();
    }

    /**
     * Stops the four pushes, then cancels outstanding data and doodle requests, then removes the
     * timer task; the push listeners themselves stay registered until onDestroy.
     */
    @Override
    public void onPause() {

        // Stop calls mirror the four startPush calls in onGraphTypeSelected, so each push started
        // there is stopped here.
        StockDetailPushManager.getInstance().stopPush(this);
        FundDetailPushManager.getInstance().stopPush(this);
        StockDetailPushUsManager.getInstance().stopPush(this);
        HkLevelTwoDataPushManager.getInstance().stopPush(this);

        // Requests are cancelled before the timer is removed, so a tick that runs in between can
        // still start a new refreshData.
        cancelRequests();
        stopTimer();

    }

    /**
     * Cancels pending data and doodle requests, clears the shared
     * AppRunningStatus.hasCreateGraphActivity flag and detaches this presenter from all four push
     * managers.
     */
    @Override
    public void onDestroy() {
        // Cancelling here as well covers a destroy that is not preceded by onPause.
        cancelRequests();
        AppRunningStatus.hasCreateGraphActivity = false;
        StockDetailPushManager.getInstance().removeListener(this);
        FundDetailPushManager.getInstance().removeListener(this);
        StockDetailPushUsManager.getInstance().removeListener(this);
        HkLevelTwoDataPushManager.getInstance().removeListener(this);
    }

    /**
     * Fill in the RequestTypes which will be all used by the view
     *
     * @param result an array of int, public var to be written
     */
    @Override
    public void fillRequestTypes(int[] result, int refreshType) {
        // A null array or one shorter than 16 is left untouched; otherwise slots are written in
        // place, and any slot the matching market branch does not write keeps the value the caller
        // put there.
        if (result == null || result.length < 16) return;

        // Local copy of the field; all branches below read market type and remap input from it.
        BaseStockData stockData = this.stockData;
        // The market type of the stock code picks one branch; values 1 to 10 each map to a
        // StockGraphType.Market constant, and any other value writes nothing.
        if (stockData.mStockCode.getMarketType() == 1) { // A股股票
            // Minute and five-day minute types are stored as made; every K-line and closing-price
            // type goes through remapChartType with this stock, which may replace it, so slot 2
            // for market 1 is remapChartType(stockData, makeType(KLINE_DAY, HS, NONE)).
            result[0] = StockGraphType.makeType(StockGraphType.GraphType.MINUTE, StockGraphType.Market.HS, StockGraphType.Fuquan.NONE);

            result[1] = StockGraphType.makeType(StockGraphType.GraphType.FIVE_DAY_MINUTE, StockGraphType.Market.HS, StockGraphType.Fuquan.NONE);

            result[2] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_DAY, StockGraphType.Market.HS, StockGraphType.Fuquan.NONE));

            result[3] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_WEEK, StockGraphType.Market.HS, StockGraphType.Fuquan.NONE));

            result[4] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_MONTH, StockGraphType.Market.HS, StockGraphType.Fuquan.NONE));

            // For market 1 the slots from 5 upward are filled only when supportsAutoRefresh
            // passes; otherwise only slots 0 to 4 are set.
            if (supportsAutoRefresh(stockData)) {
                // Slot 5 holds -1 instead of a graph type in this layout; the closing-price types
                // start at slot 6.
                result[5] = -1;
                result[6] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_1MONTH, StockGraphType.Market.HS, StockGraphType.Fuquan.NONE));
                result[7] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_3MONTH, StockGraphType.Market.HS, StockGraphType.Fuquan.NONE));
                result[8] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_6MONTH, StockGraphType.Market.HS, StockGraphType.Fuquan.NONE));
                result[9] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_1YEAR, StockGraphType.Market.HS, StockGraphType.Fuquan.NONE));
                result[10] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_3YEAR, StockGraphType.Market.HS, StockGraphType.Fuquan.NONE));
                result[11] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_5YEAR, StockGraphType.Market.HS, StockGraphType.Fuquan.NONE));
                result[12] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_ALL, StockGraphType.Market.HS, StockGraphType.Fuquan.NONE));
                result[13] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_1MINUTE, StockGraphType.Market.HS, StockGraphType.Fuquan.NONE));
                result[14] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_5MINUTE, StockGraphType.Market.HS, StockGraphType.Fuquan.NONE));
                result[15] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_15MINUTE, StockGraphType.Market.HS, StockGraphType.Fuquan.NONE));
                result[16] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_30MINUTE, StockGraphType.Market.HS, StockGraphType.Fuquan.NONE));
                result[17] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_60MINUTE, StockGraphType.Market.HS, StockGraphType.Fuquan.NONE));
                result[18] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_120MINUTE, StockGraphType.Market.HS, StockGraphType.Fuquan.NONE));
                result[19] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_SEASON, StockGraphType.Market.HS, StockGraphType.Fuquan.NONE));
                result[20] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_YEAR, StockGraphType.Market.HS, StockGraphType.Fuquan.NONE));
            }

        } else if (stockData.mStockCode.getMarketType() == 2) { // 港股
            // Market 2 uses the same 21-slot layout as market 1, but fills it without the
            // supportsAutoRefresh condition.
            result[0] = StockGraphType.makeType(StockGraphType.GraphType.MINUTE, StockGraphType.Market.HK, StockGraphType.Fuquan.NONE);
            result[1] = StockGraphType.makeType(StockGraphType.GraphType.FIVE_DAY_MINUTE, StockGraphType.Market.HK, StockGraphType.Fuquan.NONE);
            result[2] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_DAY, StockGraphType.Market.HK, StockGraphType.Fuquan.NONE));
            result[3] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_WEEK, StockGraphType.Market.HK, StockGraphType.Fuquan.NONE));
            result[4] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_MONTH, StockGraphType.Market.HK, StockGraphType.Fuquan.NONE));

            // As in market 1, slot 5 is -1 and slots 6 to 12 run from the one-month to the
            // all-time closing-price type.
            result[5] = -1;
            result[6] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_1MONTH, StockGraphType.Market.HK, StockGraphType.Fuquan.NONE));
            result[7] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_3MONTH, StockGraphType.Market.HK, StockGraphType.Fuquan.NONE));
            result[8] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_6MONTH, StockGraphType.Market.HK, StockGraphType.Fuquan.NONE));
            result[9] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_1YEAR, StockGraphType.Market.HK, StockGraphType.Fuquan.NONE));
            result[10] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_3YEAR, StockGraphType.Market.HK, StockGraphType.Fuquan.NONE));
            result[11] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_5YEAR, StockGraphType.Market.HK, StockGraphType.Fuquan.NONE));
            result[12] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_ALL, StockGraphType.Market.HK, StockGraphType.Fuquan.NONE));
            // Slots 13 to 18 are the minute K-lines from 1 to 120 minutes, followed by season at
            // 19 and year at 20.
            result[13] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_1MINUTE, StockGraphType.Market.HK, StockGraphType.Fuquan.NONE));
            result[14] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_5MINUTE, StockGraphType.Market.HK, StockGraphType.Fuquan.NONE));
            result[15] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_15MINUTE, StockGraphType.Market.HK, StockGraphType.Fuquan.NONE));
            result[16] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_30MINUTE, StockGraphType.Market.HK, StockGraphType.Fuquan.NONE));
            result[17] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_60MINUTE, StockGraphType.Market.HK, StockGraphType.Fuquan.NONE));
            result[18] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_120MINUTE, StockGraphType.Market.HK, StockGraphType.Fuquan.NONE));
            result[19] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_SEASON, StockGraphType.Market.HK, StockGraphType.Fuquan.NONE));
            result[20] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_YEAR, StockGraphType.Market.HK, StockGraphType.Fuquan.NONE));

        } else if (stockData.mStockCode.getMarketType() == 3) { // 美股
            // Market 3 fills the same unconditional layout as market 2, with Market.US in every
            // type.
            result[0] = StockGraphType.makeType(StockGraphType.GraphType.MINUTE, StockGraphType.Market.US, StockGraphType.Fuquan.NONE);
            result[1] = StockGraphType.makeType(StockGraphType.GraphType.FIVE_DAY_MINUTE, StockGraphType.Market.US, StockGraphType.Fuquan.NONE);
            result[2] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_DAY, StockGraphType.Market.US, StockGraphType.Fuquan.NONE));
            result[3] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_WEEK, StockGraphType.Market.US, StockGraphType.Fuquan.NONE));
            result[4] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_MONTH, StockGraphType.Market.US, StockGraphType.Fuquan.NONE));

            result[5] = -1;
            result[6] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_1MONTH, StockGraphType.Market.US, StockGraphType.Fuquan.NONE));
            result[7] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_3MONTH, StockGraphType.Market.US, StockGraphType.Fuquan.NONE));
            result[8] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_6MONTH, StockGraphType.Market.US, StockGraphType.Fuquan.NONE));
            result[9] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_1YEAR, StockGraphType.Market.US, StockGraphType.Fuquan.NONE));
            result[10] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_3YEAR, StockGraphType.Market.US, StockGraphType.Fuquan.NONE));
            result[11] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_5YEAR, StockGraphType.Market.US, StockGraphType.Fuquan.NONE));
            result[12] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_ALL, StockGraphType.Market.US, StockGraphType.Fuquan.NONE));

            result[13] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_1MINUTE, StockGraphType.Market.US, StockGraphType.Fuquan.NONE));
            result[14] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_5MINUTE, StockGraphType.Market.US, StockGraphType.Fuquan.NONE));
            result[15] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_15MINUTE, StockGraphType.Market.US, StockGraphType.Fuquan.NONE));
            result[16] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_30MINUTE, StockGraphType.Market.US, StockGraphType.Fuquan.NONE));
            result[17] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_60MINUTE, StockGraphType.Market.US, StockGraphType.Fuquan.NONE));
            result[18] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_120MINUTE, StockGraphType.Market.US, StockGraphType.Fuquan.NONE));

            result[19] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_SEASON, StockGraphType.Market.US, StockGraphType.Fuquan.NONE));
            result[20] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_YEAR, StockGraphType.Market.US, StockGraphType.Fuquan.NONE));
        } else if (stockData.mStockCode.getMarketType() == 5) { // UK股
            // Market 5 uses a shorter layout: no -1 slot, closing-price types from one month to
            // five years in slots 5 to 10, and no all-time, minute K-line, season or year types.
            result[0] = StockGraphType.makeType(StockGraphType.GraphType.MINUTE, StockGraphType.Market.UK, StockGraphType.Fuquan.NONE);
            result[1] = StockGraphType.makeType(StockGraphType.GraphType.FIVE_DAY_MINUTE, StockGraphType.Market.UK, StockGraphType.Fuquan.NONE);
            result[2] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_DAY, StockGraphType.Market.UK, StockGraphType.Fuquan.NONE));
            result[3] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_WEEK, StockGraphType.Market.UK, StockGraphType.Fuquan.NONE));
            result[4] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_MONTH, StockGraphType.Market.UK, StockGraphType.Fuquan.NONE));
            result[5] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_1MONTH, StockGraphType.Market.UK, StockGraphType.Fuquan.NONE));
            result[6] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_3MONTH, StockGraphType.Market.UK, StockGraphType.Fuquan.NONE));
            result[7] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_6MONTH, StockGraphType.Market.UK, StockGraphType.Fuquan.NONE));
            result[8] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_1YEAR, StockGraphType.Market.UK, StockGraphType.Fuquan.NONE));
            result[9] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_3YEAR, StockGraphType.Market.UK, StockGraphType.Fuquan.NONE));
            result[10] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_5YEAR, StockGraphType.Market.UK, StockGraphType.Fuquan.NONE));

        } else if (stockData.mStockCode.getMarketType() == 4) { // 外汇
            // Market 4 has no five-day minute tab, so day, week and month K-lines move up to slots
            // 1 to 3 and nothing is written from slot 4 on.
            result[0] = StockGraphType.makeType(StockGraphType.GraphType.MINUTE, StockGraphType.Market.WH, StockGraphType.Fuquan.NONE);
            result[1] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_DAY, StockGraphType.Market.WH, StockGraphType.Fuquan.NONE));
            result[2] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_WEEK, StockGraphType.Market.WH, StockGraphType.Fuquan.NONE));
            result[3] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_MONTH, StockGraphType.Market.WH, StockGraphType.Fuquan.NONE));
        } else if (stockData.mStockCode.getMarketType() == 6) {
            // Market 6 follows the same 11-slot layout as market 5, with Market.FT.
            result[0] = StockGraphType.makeType(StockGraphType.GraphType.MINUTE, StockGraphType.Market.FT, StockGraphType.Fuquan.NONE);
            result[1] = StockGraphType.makeType(StockGraphType.GraphType.FIVE_DAY_MINUTE, StockGraphType.Market.FT, StockGraphType.Fuquan.NONE);
            result[2] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_DAY, StockGraphType.Market.FT, StockGraphType.Fuquan.NONE));
            result[3] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_WEEK, StockGraphType.Market.FT, StockGraphType.Fuquan.NONE));
            result[4] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_MONTH, StockGraphType.Market.FT, StockGraphType.Fuquan.NONE));
            result[5] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_1MONTH, StockGraphType.Market.FT, StockGraphType.Fuquan.NONE));
            result[6] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_3MONTH, StockGraphType.Market.FT, StockGraphType.Fuquan.NONE));
            result[7] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_6MONTH, StockGraphType.Market.FT, StockGraphType.Fuquan.NONE));
            result[8] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_1YEAR, StockGraphType.Market.FT, StockGraphType.Fuquan.NONE));
            result[9] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_3YEAR, StockGraphType.Market.FT, StockGraphType.Fuquan.NONE));
            result[10] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_5YEAR, StockGraphType.Market.FT, StockGraphType.Fuquan.NONE));
        } else if (stockData.mStockCode.getMarketType() == 7) { // 期货
            // Market 7 follows the 11-slot layout as well, with Market.FU.
            result[0] = StockGraphType.makeType(StockGraphType.GraphType.MINUTE, StockGraphType.Market.FU, StockGraphType.Fuquan.NONE);
            result[1] = StockGraphType.makeType(StockGraphType.GraphType.FIVE_DAY_MINUTE, StockGraphType.Market.FU, StockGraphType.Fuquan.NONE);
            result[2] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_DAY, StockGraphType.Market.FU, StockGraphType.Fuquan.NONE));
            result[3] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_WEEK, StockGraphType.Market.FU, StockGraphType.Fuquan.NONE));
            result[4] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_MONTH, StockGraphType.Market.FU, StockGraphType.Fuquan.NONE));
            result[5] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_1MONTH, StockGraphType.Market.FU, StockGraphType.Fuquan.NONE));
            result[6] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_3MONTH, StockGraphType.Market.FU, StockGraphType.Fuquan.NONE));
            result[7] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_6MONTH, StockGraphType.Market.FU, StockGraphType.Fuquan.NONE));
            result[8] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_1YEAR, StockGraphType.Market.FU, StockGraphType.Fuquan.NONE));
            result[9] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_3YEAR, StockGraphType.Market.FU, StockGraphType.Fuquan.NONE));
            result[10] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_5YEAR, StockGraphType.Market.FU, StockGraphType.Fuquan.NONE));
        } else if (stockData.mStockCode.getMarketType() == 8) {
            // Market 8 follows the 11-slot layout, with Market.HD_FU.
            result[0] = StockGraphType.makeType(StockGraphType.GraphType.MINUTE, StockGraphType.Market.HD_FU, StockGraphType.Fuquan.NONE);
            result[1] = StockGraphType.makeType(StockGraphType.GraphType.FIVE_DAY_MINUTE, StockGraphType.Market.HD_FU, StockGraphType.Fuquan.NONE);
            result[2] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_DAY, StockGraphType.Market.HD_FU, StockGraphType.Fuquan.NONE));
            result[3] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_WEEK, StockGraphType.Market.HD_FU, StockGraphType.Fuquan.NONE));
            result[4] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_MONTH, StockGraphType.Market.HD_FU, StockGraphType.Fuquan.NONE));
            result[5] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_1MONTH, StockGraphType.Market.HD_FU, StockGraphType.Fuquan.NONE));
            result[6] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_3MONTH, StockGraphType.Market.HD_FU, StockGraphType.Fuquan.NONE));
            result[7] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_6MONTH, StockGraphType.Market.HD_FU, StockGraphType.Fuquan.NONE));
            result[8] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_1YEAR, StockGraphType.Market.HD_FU, StockGraphType.Fuquan.NONE));
            result[9] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_3YEAR, StockGraphType.Market.HD_FU, StockGraphType.Fuquan.NONE));
            result[10] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_5YEAR, StockGraphType.Market.HD_FU, StockGraphType.Fuquan.NONE));
        } else if (stockData.mStockCode.getMarketType() == 9) {
            // Market 9 mirrors market 1: slots 0 to 4 always, and the -1 slot plus the rest only
            // when supportsAutoRefresh passes.
            result[0] = StockGraphType.makeType(StockGraphType.GraphType.MINUTE, StockGraphType.Market.CS, StockGraphType.Fuquan.NONE);
            result[1] = StockGraphType.makeType(StockGraphType.GraphType.FIVE_DAY_MINUTE, StockGraphType.Market.CS, StockGraphType.Fuquan.NONE);
            result[2] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_DAY, StockGraphType.Market.CS, StockGraphType.Fuquan.NONE));
            result[3] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_WEEK, StockGraphType.Market.CS, StockGraphType.Fuquan.NONE));
            result[4] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_MONTH, StockGraphType.Market.CS, StockGraphType.Fuquan.NONE));

            if (supportsAutoRefresh(stockData)) {
                result[5] = -1;
                result[6] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_1MONTH, StockGraphType.Market.CS, StockGraphType.Fuquan.NONE));
                result[7] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_3MONTH, StockGraphType.Market.CS, StockGraphType.Fuquan.NONE));
                result[8] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_6MONTH, StockGraphType.Market.CS, StockGraphType.Fuquan.NONE));
                result[9] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_1YEAR, StockGraphType.Market.CS, StockGraphType.Fuquan.NONE));
                result[10] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_3YEAR, StockGraphType.Market.CS, StockGraphType.Fuquan.NONE));
                result[11] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_5YEAR, StockGraphType.Market.CS, StockGraphType.Fuquan.NONE));
                result[12] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_ALL, StockGraphType.Market.CS, StockGraphType.Fuquan.NONE));

                result[13] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_1MINUTE, StockGraphType.Market.CS, StockGraphType.Fuquan.NONE));
                result[14] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_5MINUTE, StockGraphType.Market.CS, StockGraphType.Fuquan.NONE));
                result[15] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_15MINUTE, StockGraphType.Market.CS, StockGraphType.Fuquan.NONE));
                result[16] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_30MINUTE, StockGraphType.Market.CS, StockGraphType.Fuquan.NONE));
                result[17] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_60MINUTE, StockGraphType.Market.CS, StockGraphType.Fuquan.NONE));
                result[18] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_120MINUTE, StockGraphType.Market.CS, StockGraphType.Fuquan.NONE));
                result[19] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_SEASON, StockGraphType.Market.CS, StockGraphType.Fuquan.NONE));
                result[20] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_YEAR, StockGraphType.Market.CS, StockGraphType.Fuquan.NONE));
            }

        } else if (stockData.mStockCode.getMarketType() == 10) {
            // Market 10 follows the 11-slot layout, with Market.SP.
            result[0] = StockGraphType.makeType(StockGraphType.GraphType.MINUTE, StockGraphType.Market.SP, StockGraphType.Fuquan.NONE);
            result[1] = StockGraphType.makeType(StockGraphType.GraphType.FIVE_DAY_MINUTE, StockGraphType.Market.SP, StockGraphType.Fuquan.NONE);
            result[2] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_DAY, StockGraphType.Market.SP, StockGraphType.Fuquan.NONE));
            result[3] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_WEEK, StockGraphType.Market.SP, StockGraphType.Fuquan.NONE));
            result[4] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.KLINE_MONTH, StockGraphType.Market.SP, StockGraphType.Fuquan.NONE));
            result[5] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_1MONTH, StockGraphType.Market.SP, StockGraphType.Fuquan.NONE));
            result[6] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_3MONTH, StockGraphType.Market.SP, StockGraphType.Fuquan.NONE));
            result[7] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_6MONTH, StockGraphType.Market.SP, StockGraphType.Fuquan.NONE));
            result[8] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_1YEAR, StockGraphType.Market.SP, StockGraphType.Fuquan.NONE));
            result[9] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_3YEAR, StockGraphType.Market.SP, StockGraphType.Fuquan.NONE));
            result[10] = GraphViewHelper.remapChartType(stockData, StockGraphType.makeType(StockGraphType.GraphType.SHOUPAN_5YEAR, StockGraphType.Market.SP, StockGraphType.Fuquan.NONE));
        }
    }


    /**
     * 加载资金流数据
     *
     * @param stockData
     * @param graphType
     */
    private void loadGraphData(BaseStockData stockData, int graphType) {
        // Nothing is requested unless fund flow is supported for the stock; then the graph type
        // decides which of the two fund-flow requests, if any, goes out.
        if (GraphViewHelper.isFundFlowSupported(stockData)) {
            // The minute tab requests minute fund flow only when the selected minute indicator is
            // 284; the day K-line tab requests K-line fund flow only when the indicator in K-line
            // slot 1 is 284; all other tabs request nothing.
            if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.MINUTE
                    && StockPageRunningStatus.getInstance().getMinuteZhibiaoType() == 284) {
                requestMinuteFundFlow(stockData);
            } else if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.KLINE_DAY
                    && StockPageRunningStatus.getInstance().getKlineIndicator(1) == 284) {
                requestKlineFundFlowForLastDate(stockData);
            }
        }
    }

    /**
     * 请求分时资金流数据
     *
     * @param stockData
     */
    @Override
    public void requestMinuteFundFlow(BaseStockData stockData) {
        // The previous minute fund-flow request is cancelled before a new one is issued, and its
        // id is overwritten, so one minute fund-flow request per presenter is tracked at a time.
        StockDetailsFundFlowCallCenter.cancelRequest(minuteFundFlowReqId);
        // The request goes out with the stock code string and 0 as its second argument; the
        // returned id is kept for the next cancel.
        minuteFundFlowReqId = StockDetailsFundFlowCallCenter.getMinuteFundFlowFsList(stockData.getStockCodeStr(), 0, new IRequestCallback() {
            @Override
            public void onReqComplete(Object o, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                // The response object is cast to MinuteFundFlowResp, so a response of any other
                // type throws ClassCastException here.
                handleMinuteFundFlow((MinuteFundFlowResp) o, requestStruct);
            }

            // Handles the completed response: validates it, stores the fund-flow series in the
            // register and asks the view to redraw.
            public void handleMinuteFundFlow(MinuteFundFlowResp minuteFundFlowResp, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                // Any missing level in the response, data, series chain drops the response without
                // touching the register or the view.
                if (minuteFundFlowResp == null || minuteFundFlowResp.getData() == null || minuteFundFlowResp.getData().getFfFs() == null) {
                    return;
                }

                // 设置数据
                GGraphDataRegister.register(stockData.mStockCode, 36, minuteFundFlowResp.getData().getFfFs());
                // Only a render is requested; the view picks up the series from the register.
                view.requestRender(); // 请求渲染
            }

            @Override
            public void onReqFailed(int connectionError, int requestError, String errorMsg, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                // Failure is only logged; whatever the register holds under id 36 stays as it was.
                QLog.w(TAG, "Minute fund flow req failed, conErr:" + connectionError + "， reqErr:" + requestError + ", msg:" + errorMsg);
            }
        });
    }

    /**
     * 获取最新一天的 K线资金流数据
     *
     * @param stockData
     */
    @Override
    public void requestKlineFundFlowForLastDate(BaseStockData stockData) {
        // Day K-line data is read from register id 3, the id storeKlineData maps to K-line type 0.
        GKlinesData gKlinesData = (GKlinesData) GGraphDataRegister.lookup(stockData.mStockCode, 3);

        if (gKlinesData != null) {
            // Reading start index, show count and the item under the data lock keeps a concurrent
            // storeKlineData from changing the list between the three reads.
            gKlinesData.dataLock.lock();
            try {
            int start = IndicatorGraphUtils.getStartIndex(gKlinesData, false);
            int num = IndicatorGraphUtils.getShowCount(gKlinesData, false);
            // The last visible item is at start + count - 1; with start 40 and count 60 that is
            // index 99.
            GKlineItem lastDateData = gKlinesData.klines.get(num + start - 1);

            // The request date is built from the item's year, month and day, padded to four, two
            // and two digits and joined with hyphens; a null item sends no request.
            if (lastDateData != null) {
                requestKlineFundFlow(stockData, String.format(Locale.getDefault(), "%04d-%02d-%02d",
                        lastDateData.getYear(), lastDateData.getMonth(), lastDateData.getDay()), 370);
            }
            } finally {
                gKlinesData.dataLock.unlock();
            }
        } else {
            // With no day K-line data cached, the request is sent with an empty date; both paths
            // pass 370 as the granularity.
            requestKlineFundFlow(stockData, "", 370);
        }
    }


    /**
     * 获取 K线资金流数据
     *
     * @param stockData
     * @param reqDate
     * @param granularityType
     */
    private void requestKlineFundFlow(BaseStockData stockData, String reqDate, int granularityType) {
        // As with minute fund flow, the previous K-line fund-flow request is cancelled and its id
        // replaced, so only the latest request is tracked.
        StockDetailsFundFlowCallCenter.cancelRequest(klineFundFlowReqId);
        // The callback merges results into one shared object under register id 37 rather than
        // replacing it.
        klineFundFlowReqId = StockDetailsFundFlowCallCenter.getKlineFundFlowFsList(stockData.getStockCodeStr(), reqDate, granularityType, new IRequestCallback() {
            @Override
            public void onReqComplete(Object o, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                // The response object is cast to KlineFundFlowResp, so a response of any other
                // type throws ClassCastException here.
                handleKlineFundFlow((KlineFundFlowResp) o, asyncRequestStruct);
            }

            // Validates the response, merges its per-date net inflow values into the registered
            // map and asks the view to redraw.
            public void handleKlineFundFlow(KlineFundFlowResp klineFundFlowResp, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                // Any missing level down to the kline list drops the response and leaves the
                // stored map unchanged.
                if (klineFundFlowResp == null || klineFundFlowResp.getData() == null || klineFundFlowResp.getData().getFfKline() == null || klineFundFlowResp.getData().getFfKline().getKlineList() == null) {
                    return;
                }

                // 获取数据
                GKlineFundFlowData registerData = (GKlineFundFlowData) GGraphDataRegister.lookup(stockData.mStockCode, 37);

                // The first response for a stock creates the map holder and registers it before
                // writing to it.
                if (registerData == null) {
                    registerData = new GKlineFundFlowData(stockData.getStockCodeStr());
                    GGraphDataRegister.register(stockData.mStockCode, 37, registerData);
                }

                // Map writes happen while holding the object's own lock, which readers of the map
                // also use.
                registerData.getMLock().lock();

                for (KlineFundFlowResp.FundFlowItem item : klineFundFlowResp.getData().getFfKline().getKlineList()) {
                    // Items with an empty date, a missing net inflow or a net inflow that is not
                    // normal are skipped; an item whose date is already in the map replaces the
                    // older value.
                    if (!TextUtils.isEmpty(item.getDate()) && item.getNetIn() != null && item.getNetIn().isNormal) {
                        registerData.getDataMap().put(item.getDate(), item.getNetIn());
                    }
                }
                registerData.getMLock().unlock();
                // Only a render is requested; the drawer reads the merged map from the register.
                view.requestRender(); // 请求渲染
            }

            // Failure is only logged; dates already merged into the map stay.
            @Override
            public void onReqFailed(int connectionError, int requestError, String errorMsg, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                // Both error codes and the message go into the warning for diagnosis.
                QLog.w(TAG, "Kline fund flow req failed, conErr:" + connectionError + "， reqErr:" + requestError + ", msg:" + errorMsg);
            }
        });
    }


    /**
     * 请求当前Tab的数据
     *
     * @param isForceRefresh    强制刷新
     * @param shouldShowLoading 是否显示加载中
     * @param refreshAfter      传给 view.refreshView
     */
    @Override
    public void refreshData(boolean isForceRefresh, boolean shouldShowLoading, boolean refreshAfter) {
        // The current tab index selects one entry of the view's request types; an index outside
        // the array ends the call with no request and no flag changes.
        int graphIndex = this.view.currentTabIndex();
        int[] requestTypes = this.view.getRequestTypes();
        if (graphIndex < 0 || graphIndex >= requestTypes.length) { // 下标非法
            return;
        }

        // Stored for storeKlineData, which passes it to the K-line converters when results for
        // this refresh arrive.
        forceRefresh = isForceRefresh;
        // The view broadcasts the refresh and updates the minute break-point animation before any
        // request is sent.
        view.sendRefreshBroadCast(stockData, isForceRefresh);
        view.updateMinuteBreakPointAnimState();
        // 显示加载中
        if (shouldShowLoading) {
            // Loading view code 6 is shown here; the failure paths use code 5.
            view.showLoadingView(6);
        }
        // 更改刷新标记为非刷新状态
        pendingRefresh = false;
        // pendingRefresh was cleared just before this call, so results from this round start from
        // a clean flag; this presenter is the callback that receives the data source's results.
        this.dataSource.requestStockData(this.stockData, this.realtimeData, isForceRefresh, requestTypes[graphIndex], this);

        // Fund-flow data for the same graph type is requested alongside the main data.
        loadGraphData(stockData, requestTypes[graphIndex]);


        // 请求涂鸦图形数据
        doodleFetcher.requestStockDoodleData(TabTransformTool.graphTypeToTabEnum(requestTypes[graphIndex]).getTabId());

        // BST data is fetched for the same graph type with the same force flag and an empty last
        // argument.
        bstDataProvider.fetchBstData(stockData, requestTypes[graphIndex], isForceRefresh, "");
        // Detail views are refreshed before the view itself is told to refresh with refreshAfter.
        updateDetailViews(isForceRefresh);
        view.refreshView(refreshAfter);
    }

    /**
     * Refreshes the side detail panels that belong to the minute chart, using the same tab-index
     * bounds check as refreshData.
     */
    public void updateDetailViews(boolean forceRefresh) {
        int graphIndex = this.view.currentTabIndex();
        int[] requestTypes = this.view.getRequestTypes();
        HandicapHSVerticalDetailView mHandicapHsVerticalDetailView = view.getHandicapHsVerticalDetailView();
        // An invalid index returns before any panel is touched.
        if (graphIndex < 0 || graphIndex >= requestTypes.length) { // 下标非法
            return;
        }

        // Graph type and market are both decoded from the one request type value of the current
        // tab.
        StockGraphType.GraphType graphType = StockGraphType.GraphType.getGraphType(requestTypes[graphIndex]);
        StockGraphType.Market market = StockGraphType.Market.getMarket(requestTypes[graphIndex]);

        // The handicap panel refreshes only when it exists, is visible, a stock is set and the tab
        // is a minute chart.
        if (mHandicapHsVerticalDetailView != null && mHandicapHsVerticalDetailView.getVisibility() == View.VISIBLE && this.stockData != null) {
            if (graphType == StockGraphType.GraphType.MINUTE) {
                // Only the four listed markets refresh the panel; the switch has no default, so
                // any other market leaves it as is.
                switch (market) {
                    case HS: //沪深
                    case FENGJI:  //分级基金
                    case US: //美股
                    case HK: //港股
                        mHandicapHsVerticalDetailView.refresh(forceRefresh);
                        break;
                }
            }
        }

        // The US detail panel has its own check: visible, stock set, and a minute chart of
        // Market.US.
        USMingXiDetatilView mUSMingXiDetatilView = view.getUSMingXiDetailView();
        if (mUSMingXiDetatilView != null && mUSMingXiDetatilView.getVisibility() == View.VISIBLE && this.stockData != null) {
            if (graphType == StockGraphType.GraphType.MINUTE && market == StockGraphType.Market.US) { //美股
                mUSMingXiDetatilView.refresh(forceRefresh);
            }
        }

    }

    /**
     * 对K线类图表按指定日期请求数据
     */
    @Override
    public void onStockPushUpdate(String stockCode) {
        // Push updates act only when the current register id is a K-line, minute K-line or
        // closing-price type; minute and five-day charts ignore them.
        int tabIndex = view.currentTabIndex();
        int[] requestTypes = view.getRequestTypes();
        int registerId = view.currentRegisterId();

        if(GGraphDataRegister.isKlineType(registerId) || GGraphDataRegister.isMinuteKlineType(registerId) || GGraphDataRegister.isShouPanType(registerId)){
            // The pushed string is passed to requestStockDataBySession for the current tab's
            // request type, with this presenter as callback.
            dataSource.requestStockDataBySession(stockData, realtimeData, stockCode, requestTypes[tabIndex], this);
            if (GraphViewHelper.isKlineFundFlowSupported(stockData, requestTypes[tabIndex])) {
                // When K-line fund flow is supported for the current type, the same pushed string
                // is passed as the reqDate argument of requestKlineFundFlow, with granularity 370.
                requestKlineFundFlow(stockData, stockCode, 370);
            }
        }
    }


    @Override
    public void setNeedClearData(boolean needClearData) {
        // Takes effect on the next K-line store or failure, which consumes and resets the flag.
        this.needClearData = needClearData;
    }


    //============================== 请求以及计时器相关 ==============================//

    /**
     * 取消请求
     */
    public void cancelRequests(){
        // Cancels the data source's request and the doodle request; used by onPause and onDestroy.
        dataSource.cancelRequest();
        doodleFetcher.cancelRequest();
    }

    /**
     * 启动计时器
     */
    public void startTimer(){
        // The task key string is shared with stopTimer and taskNeedDeduce, which refreshes only
        // for this key; the interval comes from AppRunningStatus.
        TPTaskScheduler.shared().addTask("stockpage_setting_timer_refresh", this, AppRunningStatus.shared().autoRefreshInterval());
    }


    /**
     * 停止计时器
     */
    public void stopTimer() {
        // Removes the task by the same key that startTimer added.
        TPTaskScheduler.shared().removeTask("stockpage_setting_timer_refresh");
    }


    /**
     * 是否支持自动刷新
     *
     * @param stockData
     * @return
     */
    @Override
    public boolean supportsAutoRefresh(BaseStockData stockData) {
        // True only for a non-null stock that is neither HSGPNQ nor HSZSNQ and is one of the
        // listed HS, CS index, HK or US kinds; anything else returns false.
        return (stockData != null)
                && !stockData.isHSGPNQ()
                && !stockData.isHSZSNQ()
                && (stockData.isHSGP()
                || stockData.isHSZS()
                || stockData.isHSQZ()
                || stockData.isHSZQ()
                || stockData.isHSPT()
                || stockData.isCsZs()
                || stockData.isHKGP()
                || stockData.isHKQZ()
                || stockData.isHKZS()
                || stockData.isUSMarket());
    }

    @Override
    public boolean isTabSupported(int tab) {
        // A tab counts as supported only for stocks that pass supportsAutoRefresh; HS and CS index
        // stocks use the HS range, HK and US stocks the HK/US range, both inclusive, and all other
        // stocks get false.
        if (stockData != null && supportsAutoRefresh(stockData)) {
            if (stockData.isHSMarket() || stockData.isCsZs()) {
                return (tab >= StockGraphType.HS_TAB_START && tab <= StockGraphType.HS_TAB_END);
            } else if (stockData.isHKMarket() || stockData.isUSMarket()) {
                return (tab >= StockGraphType.HK_US_TAB_START && tab <= StockGraphType.HK_US_TAB_END);
            }
        }
        return false;
    }

    @Override
    public int getFirstAvailableTabIndex() {
        // The int array is boxed into a list because GraphViewHelper.getFirstAvailableIndex takes
        // a list together with the stock.
        int[] requestTypes = view.getRequestTypes();
        List<Integer> list = new ArrayList<>();
        for (int requestType : requestTypes) {
            list.add(requestType);
        }
        return GraphViewHelper.getFirstAvailableIndex(list, stockData);
    }


    /**
     * The counts assigned here are static fields of GKlinesData, so scaling changes them for every
     * K-line object, while the show window fields change only on the object passed in.
     */
    @Override
    public void applyKlineScale(GKlinesData gKlinesData, boolean isScale) {

        int maxday;
        if (isScale) {
            // In scaled mode the horizontal defaults are multiplied by the aspect ratio; with a
            // ratio of 0.8, 100 becomes 80 and 300 becomes 240.
            GKlinesData.FullVisibleCount = (int) (100f * ScaleProxy.getAspectRatio());
            GKlinesData.MaxCacheCount = (int) (300f * ScaleProxy.getAspectRatio());

            GKlinesData.MinShowMinuteCount = (int) (30f * ScaleProxy.getAspectRatio());
            GKlinesData.sExtraCount = (int) (310f * ScaleProxy.getAspectRatio());


            // The old maximum is kept to measure how far the window must move once the maximum
            // shrinks.
            maxday = gKlinesData.mMaxShowNum;

            // Show count, maximum and start index are saved so the unscaled branch can restore the
            // maximum later; that branch relies on a scaled call having saved these first.
            gKlinesData.mSavedShowNum = gKlinesData.mShowNum;
            gKlinesData.mSavedMaxShowNum = gKlinesData.mMaxShowNum;
            gKlinesData.mSavedStartIndex = gKlinesData.mStartIndex;

            // 按比例放大缩小
            gKlinesData.mMaxShowNum = (int) (gKlinesData.mMaxShowNum * ScaleProxy.getAspectRatio());
            int mSpreadOld = maxday - gKlinesData.mShowNum;
            int mSpreadScale = maxday - gKlinesData.mMaxShowNum;

            // The window is trimmed only when the new maximum falls below the current show count:
            // with maximum 100, show count 90 and ratio 0.8, the spreads are 10 and 20, so start
            // moves right by 10 and show count drops to 80, keeping the last visible item fixed.
            if (mSpreadOld < mSpreadScale) {
                gKlinesData.mStartIndex += (mSpreadScale - mSpreadOld);
                gKlinesData.mShowNum -= (mSpreadScale - mSpreadOld);
            }


            //==========*****************   垂直缩放   *************==========
            ScaleProxyVirtical scaleProxyVertical = new ScaleProxyVirtical();
            scaleProxyVertical.init(4, JarEnv.sScreenWidth,
                    100f, true);
            float mVScaleRatio = scaleProxyVertical.scaleConfig.getRatio();

            // Vertical defaults 60, 180, 20 and 186 are multiplied by that ratio; the unscaled
            // branch restores the plain values.
            GKlinesData.DefaultVisibleCount = (int) (60f * mVScaleRatio);
            GKlinesData.MaxVisibleCount = (int) (180f * mVScaleRatio);

            GKlinesData.MinWindVisibleCount = (int) (20f * mVScaleRatio);
            GKlinesData.sVerticalExtraCount = (int) (186f * mVScaleRatio);

        } else {
            // The unscaled branch restores the horizontal defaults before the maximum is clamped
            // against them.
            GKlinesData.FullVisibleCount = 100;
            GKlinesData.MaxCacheCount = 300;

            GKlinesData.MinShowMinuteCount = 30;
            GKlinesData.sExtraCount = 310;

            maxday = gKlinesData.mMaxShowNum;
            // The maximum saved by the scaled call is restored, then clamped to at least
            // MinShowMinuteCount and at most MaxCacheCount, except when it equals sExtraCount.
            gKlinesData.mMaxShowNum = gKlinesData.mSavedMaxShowNum;
            // 将显示数量限制在范围内
            {
                if (gKlinesData.mMaxShowNum < GKlinesData.MinShowMinuteCount)
                    gKlinesData.mMaxShowNum = GKlinesData.MinShowMinuteCount;
                if (gKlinesData.mMaxShowNum > GKlinesData.MaxCacheCount)
                    if (gKlinesData.mMaxShowNum != GKlinesData.sExtraCount)
                        gKlinesData.mMaxShowNum = GKlinesData.MaxCacheCount;
            }
            // result is how much the maximum grew back; diff is how many positions start can move
            // left while staying above the list offset plus one.
            int result = gKlinesData.mSavedMaxShowNum - maxday;
            int diff = gKlinesData.mStartIndex - gKlinesData.klines.getOffset() - 1;
            // The window grows to the left by the smaller of the two: with result 20, start 50 and
            // offset 0, diff is 49, so start becomes 30 and show count grows by 20; with start 10,
            // diff is 9, so start becomes 1 and show count grows by 9.
            if (diff >= result) {
                gKlinesData.mStartIndex -= result;
                gKlinesData.mShowNum += result;
            } else {
                gKlinesData.mStartIndex -= diff;
                gKlinesData.mShowNum += diff;
            }

            // Vertical counts go back to their unscaled values 60, 180, 20 and 186.
            GKlinesData.DefaultVisibleCount = 60;
            GKlinesData.MaxVisibleCount = 180;

            GKlinesData.MinWindVisibleCount = 20;
            GKlinesData.sVerticalExtraCount = 186;
        }

    }


    @Override
    public int getGraphRegisterId(int graphType) {
        // Register ids come from GraphViewHelper with 0 as the second argument; the same helper's
        // mapToCategory is used on the K-line callback paths.
        return GraphViewHelper.getRegisterId(graphType, 0);
    }


    /**
     * 分时数据获取成功
     *
     * @param data
     * @param isRefresh
     */
    @Override
    public void onMinuteDataComplete(StockMinuteData data, boolean isRefresh) {

        // Minute data lives under register id 1; a new GMinuteData is created when none exists,
        // and it reaches the register only if the code below gets as far as register.
        GMinuteData gMinuteData = (GMinuteData) GGraphDataRegister.lookup(data.mBaseStockData.mStockCode, 1);
        if (gMinuteData == null) {
            gMinuteData = new GMinuteData();
        }

        // Status is read and written under the data lock; newStatus and oldStatus are copied out
        // so the view is updated after the lock is released.
        gMinuteData.dataLock.lock();
        int newStatus = 0;
        int oldStatus = 0;

        try {
            // oldStatus is captured only for non-refresh results; refresh results report 0 as the
            // old status.
            if (!isRefresh) {
                oldStatus = gMinuteData.state;
            }
            // Stock status 'D' gives state 3 and 'U' gives state 2; otherwise a successful
            // conversion gives 1 and a failed one 5.
            if (data.mBaseStockData.mStockStatus == 'D') {
                //退市
                gMinuteData.state = 3;
            } else if (data.mBaseStockData.mStockStatus == 'U') {
                //未上市
                gMinuteData.state = 2;
            } else {
                //转换分时数据
                if (GraphDataConverter.convertMinute(data, gMinuteData, false)) {
                    gMinuteData.state = 1;
                    // 计算分时指标数据
                    IndicatorAlgorithmUtils.calcMinuteIndicator(StockPageRunningStatus.getInstance().getMinuteZhibiaoType(), gMinuteData, 1);
                } else {
                    gMinuteData.state = 5;
                }
            }
            newStatus = gMinuteData.state;
            // The register receives the object on every path that reaches this line, including
            // states 2, 3 and 5.
            GGraphDataRegister.register(data.mBaseStockData.mStockCode, 1, gMinuteData);
        } catch (Exception e) {
            // An exception marks state 5; if it was thrown before register, a newly created object
            // stays out of the register.
            e.printStackTrace();
            gMinuteData.state = 5;
            newStatus = 5;
        } finally {
            gMinuteData.dataLock.unlock();
        }
        //非刷新动作则重绘，刷新动作在确认不是异常情况下重绘
        if (isRefresh) {
            // A refresh result with state 5 returns before the view is touched, so the chart keeps
            // what it was showing; any other refresh result raises pendingRefresh.
            if (newStatus == 5) {
                return;
            } else {
                //需要刷新
                markNeedRefresh(true);
            }
        }

        // Non-refresh results always reach the view, failures included, so it can show the new
        // status.
        view.updateViewOnMinuteCompleted(data, newStatus, isRefresh, oldStatus);
        // Every completed minute result also checks whether the trading day changed since the
        // previous realtime time.
        scheduleAutoRefresh();

    }


    /**
     * 分时数据获取异常
     *
     * @param baseStockData
     * @param connectionError
     * @param requestError
     * @param isRefresh
     */
    @Override
    public void onMinuteDataFailed(BaseStockData baseStockData, int connectionError, int requestError, boolean isRefresh) {

        // The loading view with code 5 is shown only when no refresh result has arrived since the
        // last refreshData.
        if (!shouldRefresh(false)) {
            view.showLoadingView(5);
        }

        // The object under register id 1 is looked up, or created, so the failure can be recorded
        // on it.
        GMinuteData gMinuteData = (GMinuteData) GGraphDataRegister.lookup(baseStockData.mStockCode, 1);
        if (gMinuteData == null) {
            gMinuteData = new GMinuteData();
        }
        gMinuteData.dataLock.lock();
        try {

            // Only data still in state 0 is marked 5 and registered; data that already loaded
            // keeps its state and content.
            if (gMinuteData.state == 0) {
                gMinuteData.state = 5;
                GGraphDataRegister.register(baseStockData.mStockCode, 1, gMinuteData);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            gMinuteData.dataLock.unlock();
        }

        // The view is told about the failure on every call, whatever the stored state.
        view.updateViewOnMinuteFailed(baseStockData);
    }

    /**
     * 五日分时数据获取成功
     *
     * @param data
     * @param isRefresh
     */
    @Override
    public void onFiveDayMinuteComplete(StockMinute5DayData data, boolean isRefresh) {

        // Five-day minute data uses register id 2 and a GMinuteData built with 2; the status rules
        // match the minute path, but no indicator is computed.
        GMinuteData gMinuteData = (GMinuteData) GGraphDataRegister.lookup(data.mBaseStockData.mStockCode, 2);
        if (gMinuteData == null) {
            gMinuteData = new GMinuteData(2);
        }
        gMinuteData.dataLock.lock();
        int newStatus = 0;
        int oldStatus = 0;
        try {
            // As on the minute path, oldStatus is captured only for non-refresh results.
            if (!isRefresh) {
                oldStatus = gMinuteData.state;
            }
            if (data.mBaseStockData.mStockStatus == 'D') {
                //退市
                gMinuteData.state = 3;
            } else if (data.mBaseStockData.mStockStatus == 'U') {
                //未上市
                gMinuteData.state = 2;
            } else {
                //转换五日分时数据
                if (GraphDataConverter.convertFiveDayMinute(data, gMinuteData, false)) {
                    gMinuteData.state = 1;
                } else {
                    gMinuteData.state = 5;
                }
            }
            newStatus = gMinuteData.state;
            // The register receives the object whenever this line is reached, states 2, 3 and 5
            // included.
            GGraphDataRegister.register(data.mBaseStockData.mStockCode, 2, gMinuteData);
        } catch (Exception e) {
            e.printStackTrace();
            gMinuteData.state = 5;
            newStatus = 5;
        } finally {
            gMinuteData.dataLock.unlock();
        }

        //非刷新动作则重绘，刷新动作在确认不是异常情况下重绘
        if (isRefresh) {
            // Refresh results with state 5 are dropped silently; other refresh results raise
            // pendingRefresh.
            if (newStatus == 5) {
                return;
            } else {
                //需要设置刷新状态
                markNeedRefresh(true);
            }
        }
        // pendingRefresh is passed as read here, so it may already be true from an earlier result
        // since the last refreshData.
        view.updateViewOn5DayCompleted(pendingRefresh, newStatus, oldStatus);
        scheduleAutoRefresh();
    }


    /**
     * 五日分时数据获取异常
     *
     * @param mStock
     * @param mConnectionError
     * @param mRequestError
     * @param isRefresh
     */
    @Override
    public void onFiveDayMinuteFailed(BaseStockData mStock, int mConnectionError, int mRequestError, boolean isRefresh) {

        // Same loading-view rule as the minute failure path.
        if (!shouldRefresh(false)) {
            view.showLoadingView(5);
        }

        GMinuteData gMinuteData = (GMinuteData) GGraphDataRegister.lookup(mStock.mStockCode, 2);
        if (gMinuteData == null) {
            gMinuteData = new GMinuteData(2);
        }
        gMinuteData.dataLock.lock();
        try {

            // Only never-loaded five-day data is marked 5 and registered; unlike the minute
            // failure path, no view callback follows.
            if (gMinuteData.state == 0) {
                gMinuteData.state = 5;
                GGraphDataRegister.register(mStock.mStockCode, 2, gMinuteData);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            gMinuteData.dataLock.unlock();
        }
    }


    /**
     * Kline | 日周月等历史K线
     *
     * @param data
     * @param isRefresh
     * @param requestType
     */
    @Override
    public void onKlineDataComplete(StockKLineData data, boolean isRefresh, int requestType) {

        // The request type gives both the K-line sub type and the register id the result is stored
        // under.
        int type = StockGraphType.getKlineSubType(requestType);
        int registerId = GraphViewHelper.mapToCategory(requestType);
        storeKlineData(registerId, data, isRefresh, type);
        scheduleAutoRefresh();
    }

    /**
     * Converts one K-line result into the GKlinesData registered for this stock and register id,
     * computes its indicators and reports the status to the view.
     */
    private void storeKlineData(int registerId, StockKLineData data, boolean isRefresh, int type) {
        GKlinesData gKlinesData = (GKlinesData) GGraphDataRegister.lookup(data.mBaseStockData.mStockCode, registerId);
        if (gKlinesData == null) {
            QLog.d("Horizontal", "onKLineComplete new GKlinesData");
            gKlinesData = new GKlinesData();
        }
        // Stays -1 unless conversion succeeds, in which case the object's own previous status is
        // reported to the view.
        byte prevStatus = -1;

        gKlinesData.dataLock.lock();
        int newStatus = 0;
        try {
            // 根据注册ID设置K线类型
            switch (registerId) {
                case 3:
                    gKlinesData.mKlineType = 0;
                    break;
                case 4:
                    gKlinesData.mKlineType = 1;
                    break;
                case 5:
                    gKlinesData.mKlineType = 2;
                    break;
                case 27:
                    gKlinesData.mKlineType = 7;
                    break;
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 34:
                    gKlinesData.mKlineType = 5;
                    break;
                case 19:
                case 20:
                case 21:
                case 22:
                case 31:
                    gKlinesData.mKlineType = 6;
                    break;
                case 32:
                    gKlinesData.mKlineType = 3;
                    break;
                case 33:
                    gKlinesData.mKlineType = 4;
                    break;
            }
            // Status 'U' gives state 2 without any conversion; no 'D' check is made on this path.
            if (data.mBaseStockData.mStockStatus == 'U') {
                //未上市
                gKlinesData.state = 2;
            } else {

                // The clear-data flag is consumed here, before conversion, so the new result is
                // not merged with the old data.
                if (this.needClearData) {
                    gKlinesData.clearData(false, 2);
                    this.needClearData = false;
                }

                boolean converted;
                // K-line and minute K-line ids are converted with jetton data, passing
                // forceRefresh or the result's push flag plus whether the jetton view is showing;
                // closing-price ids use plain conversion with forceRefresh; any other id counts as
                // a failed conversion.
                if (GGraphDataRegister.isKlineType(registerId) || GGraphDataRegister.isMinuteKlineType(registerId)) {
                    converted = GraphDataConverter.convertKlineWithJetton(data, gKlinesData, type, registerId, forceRefresh || data != null && data.mIsFromPush, false,
                            view.isJettonViewShow());
                } else if (GGraphDataRegister.isShouPanType(registerId)) {
                    converted = GraphDataConverter.convertKline(data, gKlinesData, type, registerId, forceRefresh, false);
                } else {
                    converted = false;
                }

                if (converted) {
                    // After conversion the trend analysis and pressure data are computed first,
                    // then the K-line indicators.
                    GraphTrendDataConverter.applyTrendAnalysis(gKlinesData);
                    GraphPressDataConverter.applyPressIndicator(gKlinesData, false);
                    // 转换后的 Data 计算指标数据
                    IndicatorAlgorithmUtils.calcKlineIndicator(StockPageRunningStatus.getInstance().getKlineIndicator(1), gKlinesData.klines, gKlinesData.klines.size(), 1);
                    IndicatorAlgorithmUtils.calcKlineIndicator(StockPageRunningStatus.getInstance().getKlineMainIndicator(), gKlinesData.klines, gKlinesData.klines.size(), 0);
                    gKlinesData.state = 1;
                    prevStatus = gKlinesData.mPrevStatus;
                } else {
                    gKlinesData.state = 5;
                }
            }
            // The draw range and extremes are updated and the object registered whatever the
            // state, so a failed result still replaces the register entry.
            newStatus = gKlinesData.state;
            gKlinesData.updateDrawRange();
            gKlinesData.updateExtremes();
            GGraphDataRegister.register(data.mBaseStockData.mStockCode, registerId, gKlinesData);
        } catch (Exception e) {
            // An exception sets state 5; if it was thrown before register, a newly created object
            // stays out of the register.
            e.printStackTrace();
            gKlinesData.state = 5;
            newStatus = 5;
        } finally {
            gKlinesData.dataLock.unlock();
        }

        //非刷新动作则重绘，刷新动作在确认不是异常情况下重绘
        if (isRefresh) {
            // As on the minute paths, refresh results with state 5 return quietly and others raise
            // pendingRefresh.
            if (newStatus == 5) {
                return;
            } else {
                markNeedRefresh(true);//需要设置刷新状态
            }
        }
        // The view receives new and previous status together with the register id, so it can tell
        // which K-line chart changed.
        view.updateViewOnKlineCompleted(newStatus, prevStatus, registerId);
    }

    private void scheduleAutoRefresh() {
        // The create time comes from the last non-null block in the order HS, HK, US, UK, so a
        // later market overrides an earlier one when several are set.
        TTime lastRealtime = null;
        if (realtimeData != null) {
            if (realtimeData.realtimeLongHS != null) lastRealtime = realtimeData.realtimeLongHS.createTime;
            if (realtimeData.realtimeLongHK != null) lastRealtime = realtimeData.realtimeLongHK.createTime;
            if (realtimeData.realtimeLongUS != null) lastRealtime = realtimeData.realtimeLongUS.createTime;
            if (realtimeData.realtimeLongUK != null) lastRealtime = realtimeData.realtimeLongUK.createTime;
        }
        // 跨天数据，重刷数据
        if (isNewTradingDay(lastRealtime) && !FitTestEnv.enabled) {
            // The refresh runs 15000 ms later on the thread service, with no loading view and no
            // forced request.
            TPThreadService.getInst().postDelayed(() -> refreshWithoutLoading(), 15000l);
        }
    }

    /**
     * Refresh with no force, no loading view and a false refreshAfter.
     */
    private void refreshWithoutLoading() {
        refreshData(false, false, false);
    }

    /**
     * Returns true only when a valid create time falls on a later day than the one remembered from
     * the previous call, then remembers this one.
     */
    private boolean isNewTradingDay(TTime createTime) {
        boolean newTradingDay = false;
        // A null time, one whose text is empty, or a zero time is ignored and leaves
        // lastRealtimeTime unchanged.
        if (createTime != null && !TextUtils.isEmpty(createTime.toString()) && !createTime.isZero()) {
            // The first valid call only records the time; afterwards a compareTTimeByDay result of
            // 1 counts as a day change, so a day change is reported once, because the next call on
            // that same day compares equal.
            if (lastRealtimeTime != null && 1 == createTime.compareTTimeByDay(lastRealtimeTime)) { // 已跨天
                newTradingDay = true;
            }
            lastRealtimeTime = createTime;
        }

        return newTradingDay;
    }

    @Override
    public void onKlineDataFailed(BaseStockData data, int connectionError, int requestError, boolean refreshAfter, int requestType) {
        // Decodes the request type the same way as the success path, so the failure is recorded on
        // the same register entry.
        int type = StockGraphType.getKlineSubType(requestType);
        int registerId = GraphViewHelper.mapToCategory(requestType);
        handleKlineFailure(registerId, data, connectionError, requestError, refreshAfter, type);
    }

    private void handleKlineFailure(int registerId, BaseStockData data, int connectionError, int requestError, boolean isRefresh, int type) {
        // With no refresh result pending, the loading view with code 5 is shown and the jetton
        // play icon, expand icon and jetton view are all hidden.
        if (!shouldRefresh(false)) {
            view.showLoadingView(5);
            view.setJettonPlayIconVisibility(View.INVISIBLE);
            view.setExpandJettonViewIconVisibility(View.INVISIBLE);
            view.setJettonViewVisibility(View.INVISIBLE);
        }

        // The object under this register id is looked up, or created, so the failure can be
        // recorded on it.
        GKlinesData gKlinesData = (GKlinesData) GGraphDataRegister.lookup(data.mStockCode, registerId);
        if (gKlinesData == null) {
            gKlinesData = new GKlinesData();
        }
        gKlinesData.dataLock.lock();

        try {
            // The clear-data flag is consumed on failure as well, clearing any old data before the
            // state check.
            if (this.needClearData) {
                gKlinesData.clearData(false, 2);
                this.needClearData = false;
            }

            // Never-loaded data is marked 5 and registered; data that already loaded keeps its
            // content, and the view is told through onHistroyDataFailed instead.
            if (gKlinesData.state == 0) {
                gKlinesData.state = 5;
                GGraphDataRegister.register(data.mStockCode, registerId, gKlinesData);
            } else {
                view.onHistroyDataFailed();
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            gKlinesData.dataLock.unlock();
        }
    }

    /**
     * Timer callback: only the key added by startTimer, with a stock whose market allows auto
     * refresh, triggers a refresh.
     */
    @Override
    public void taskNeedDeduce(String timerKey) {
        if (timerKey.equals("stockpage_setting_timer_refresh") && canAutoRefresh()) {
            // force refresh
            boolean isForceRefresh = true;
            // Timer refreshes are forced and show no loading view, with a false refreshAfter.
            refreshData(isForceRefresh, false, false);
        }
    }


    @Override
    public BaseStockData getCurStockData() {
        // Returns the stock captured from the view in the constructor.
        return stockData;
    }
}
