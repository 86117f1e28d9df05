/*
 * Declares the contract between the vertical stock graph view, its presenter and its data source,
 * plus plain holder classes for task payloads and results. A presenter calls IVerticalGraphView to
 * show loading, scroll and re-render, and calls IVerticalGraphDataSource to request minute,
 * realtime, fund and fund-flow data, handing in callbacks for the replies; VerticalGraphPresenter
 * passes itself to requestMinuteData. The holder classes are mutable field bags whose fields match
 * the arguments of the presenter methods they pair with, and VerticalGraphPresenter forwards a
 * MinuteTask as the payload of a uiHandler message.
 */
package com.tencent.portfolio.graphics.view;

import android.graphics.Rect;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.graphics.indicator.fundflow.kline.KlineFundFlowResp;
import com.tencent.portfolio.graphics.indicator.fundflow.minute.MinuteFundFlowResp;
import com.tencent.portfolio.graphics.pankou.MingXiData;
import com.tencent.portfolio.graphics.utils.GraphViewHelper;
import com.tencent.portfolio.stockpage.data.StockKLineData;
import com.tencent.portfolio.stockpage.data.StockMinute5DayData;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.FundDataCallCenter;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;
import com.tencent.portfolio.stockpage.request.common.IRequestCallback;

/**
 * Used only as a namespace: it has no state and groups the nested interfaces and holder classes.
 */
public class VerticalGraphViewContract {

    //----------------------------------------------------------------
    // View 接口
    //----------------------------------------------------------------

    public interface IVerticalGraphView extends IGraphViewComm {

        void showRealtimeData(BaseStockData stock, StockRealtimeData data,
                              int viewType, String contentSize);

        void updateRealtimeView(BaseStockData stock, StockRealtimeData data,
                                int viewType, String contentSize);

        void onStockDataChanged(int code, BaseStockData data);

        void updateGraphView(BaseStockData stock, StockRealtimeData data,
                             int viewType, String contentSize);

        void setStockPeriod(BaseStockData stock, int period);

        StockRealtimeData getRealtimeData();

        void showMingXi(Object v, MingXiData mingXiData, TNumber tNumber);

        void refreshView();

        void requestLayout();

        void setCrosshairEnabled(boolean enabled);

        boolean isCrosshairShown();

        BaseStockData getBaseStockData();

        int getViewWidth();

        void postInvalidate();

        /**
         * VerticalGraphPresenter passes this flag to GraphDataConverter.convertMinuteData when
         * building minute data.
         */
        boolean getStare();

        void showLoading();

        void hideLoading();

        /**
         * VerticalGraphPresenter passes a state code here, with the flag true on request and
         * update paths and false when rendering a history minute day.
         */
        void setLoadingState(int state, boolean flag);

        /**
         * VerticalGraphPresenter checks this index with StockGraphType.isHistoryMinuteGraph before
         * serving minute data from its cache.
         */
        int getTouchIndex();

        /**
         * VerticalGraphPresenter calls this with getMaxIndex() first and the scroll mode of the
         * graph type second, after a minute request returns zero or more.
         */
        void setScrollOffset(int offset, int maxIndex);

        boolean isFullScreen();

        void setStockDataAt(int index, BaseStockData stockData);

        Rect getGraphRect();

        int getMaxIndex();

        /**
         * Re-declared from IGraphViewComm; VerticalGraphPresenter calls it after cache or alert
         * data changes so the view redraws.
         */
        @Override
        void requestRender();
    }

    //----------------------------------------------------------------
    // Presenter 接口
    //----------------------------------------------------------------

    public interface IVerticalGraphPresenter {

        void onResume();

        void onPause();

        /**
         * VerticalGraphPresenter runs the base load and then an alert query, treating the last
         * boolean as the history-view flag that suppresses that query.
         */
        void loadGraph(BaseStockData baseStockData, int graphType, boolean prepareGraph,
                       boolean needRequeryPriceWarn, boolean regenerateGraph,
                       VerticalGraphView.VerticalGraphViewCallback callback);

        /**
         * dateStr is an eight-digit yyyyMMdd key into the per-date minute cache; in
         * VerticalGraphPresenter a ready entry for a settled day is served without a request.
         */
        void loadMinuteGraph(BaseStockData stock, String dateStr, int graphType,
                             VerticalGraphView.VerticalGraphViewCallback callback);

        void onRealtimeUpdated(BaseStockData stockData,
                               StockRealtimeData realtimeData,
                               int viewType, String mStockHq);

        StockRealtimeData currentRealtimeData();

        void onRealtimeRefreshed(BaseStockData stock, StockRealtimeData data,
                                 int viewType, String hq);

        void onTouchDown(float x, float y);

        void onFling(float velocity, long duration);

        /**
         * VerticalGraphPresenter passes dataKind 1 for minute data.
         */
        void layoutGraph(int dataKind, int viewType, int selectedIndex, boolean clearPendingFlag);

        void onStockSelected(int code, BaseStockData data);

        void onKLineDataReceived(int period, StockKLineData klineData, boolean historyMode, int index);

        void notifyResult(int resultCode, boolean success, int index, int total, int count, boolean changed);

        void onItemClick(AdapterView<?> parent, View view, int position, long id);

        void onItemClickWithType(AdapterView<?> parent, View view, int position, long id, int type);

        void setOnGetHistoryDataListener(GraphViewHelper.OnGetHistoryDataListener listener);

        void onFundTaskDone(FundTask task);

        void onKLineTaskDone(KLineTask task);

        void onMinute5TaskDone(Minute5Task task);

        void onVisibilityChanged(boolean visible);

        void onTouchMove(float x, float y);

        void changeGraphType(int graphType);

        void onStockUpdated(int code, BaseStockData data);

        void onMinuteTaskDone(MinuteTask task);

        void onMinute5DataReceived(StockMinute5DayData data, boolean historyLoaded);

        void onMinuteDataReceived(StockMinuteData data, boolean keepOnEmpty);

        boolean isInTouchMode();

        void onTouchUp(float x, float y);

        boolean isLoading();

        void onLongPress(float x, float y);

        boolean hasGraphData();

        void onDoubleTap(float x, float y);

        boolean isGraphReady();

        void clearGraph();

        void release();
    }

    //----------------------------------------------------------------
    // 任务数据类
    //----------------------------------------------------------------

    public static class MinuteTask {
        /**
         * Must be history minute data of the presenter's current stock, or handleMinuteTask
         * ignores the task.
         */
        public StockMinuteData stockMinuteData;
        /**
         * When true and conversion leaves the entry in state 5, handleMinuteTask updates the cache
         * but neither renders nor posts a message.
         */
        public boolean keepOnEmpty;
    }

    /**
     * Carries the same two values that onMinute5DataReceived takes.
     */
    public static class Minute5Task {
        public StockMinute5DayData minuteData;
        public boolean historyLoaded;
    }

    /**
     * Carries the four arguments of onKLineDataReceived plus a complete flag.
     */
    public static class KLineTask {
        public StockKLineData klineData;
        public boolean historyMode;
        public boolean complete;
        public int period;
        public int index;
    }

    public static class FundTask {
        public BaseStockData stockData;
        public int requestType;
        public boolean fromCache;
        public boolean forceRefresh;
        /**
         * Typed as Object, so readers must cast it to the type that matches requestType.
         */
        public Object payload;
    }

    /**
     * Holds the same six values that notifyResult takes as parameters.
     */
    public static class NotifyResult {
        public boolean success;
        public boolean changed;
        public int index;
        public int total;
        public int count;
        public int resultCode;
    }

    //----------------------------------------------------------------
    // 数据源接口
    //----------------------------------------------------------------

    public interface IVerticalGraphDataSource {

        void refreshStockData(BaseStockData stockData);

        void notifyPeriodChanged(int period);

        void updateStockData(BaseStockData stockData, StockRealtimeData realtimeData,
                             int viewType, String mStockHq,
                             StockDataCallCenter.GetStockDataCallback callback);

        void updateFundData(BaseStockData stockData, StockRealtimeData realtimeData,
                            int viewType, String mStockHq,
                            FundDataCallCenter.GetFundDataCallback callback);

        void updateIndicator(int defGraphIndicator);

        /**
         * Returns a status code; VerticalGraphPresenter scrolls to the latest index only when it
         * is zero or more.
         */
        int requestMinuteData(BaseStockData stockData, String dateStr, int viewType,
                              StockDataCallCenter.GetStockDataCallback callback);

        int requestMinuteFundFlow(BaseStockData stockData,
                                  IRequestCallback<MinuteFundFlowResp> callback);

        int requestKlineFundFlow(BaseStockData stockData, String dateStr, int viewType,
                                 IRequestCallback<KlineFundFlowResp> callback);

        /**
         * Takes both a stock and a fund callback, so one call can serve either kind of reply.
         */
        int requestRealtimeData(BaseStockData stockData,
                                StockRealtimeData realtimeData, int historyIndex,
                                boolean hasHistoryData,
                                StockDataCallCenter.GetStockDataCallback stockCallback,
                                FundDataCallCenter.GetFundDataCallback fundCallback);
    }
}
