/*
 * Declares the contract between the presenter and the view of the stock chart screen. The
 * presenter is told the stock, the graph types and when to start, stop or refresh. It issues data
 * requests and answers questions about the current graph type. The view gives the presenter its
 * subviews, realtime data and registration id, and takes update calls when minute, five-day or
 * K-line loads finish or fail. These update calls carry result codes and request flags.
 */
package com.tencent.portfolio.graphics.view;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.pankou.HandicapHSVerticalDetailView;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

public interface HStockGraphContract {

    /**
     * Graph types are handled both by value, through `selectGraphType` and `getCurrentGraphType`,
     * and by position in the array given to `setGraphTypes`, through `getGraphTypeAt`.
     */
    public interface IStockGraphPresenter {
        void start();

        void selectGraphType(int graphType);

        void setStockData(BaseStockData baseStockData);

        void onKlinesDataLoaded(GKlinesData klinesData, boolean isUpdate);

        void onKlineTypeChanged(String klineType);

        void refresh(boolean isShowLoading);

        void requestGraphData(boolean first, boolean second, boolean third);

        void setGraphTypes(int[] graphTypes, int selectedIndex);

        void stop();

        void onStockChanged(BaseStockData baseStockData);

        boolean isGraphTypeAvailable(int graphType);

        int getCurrentGraphType();

        int getGraphTypeAt(int index);

        boolean isCurrentStock(BaseStockData baseStockData);
    }

    /**
     * Implementations must also meet every method of `HBaseStockGraphView`, which this interface
     * extends.
     */
    public interface IStockGraphView extends HBaseStockGraphView {
        int currentRegisterId();

        BaseStockData getBaseStockData();

        HGraphView getHGraphView();

        HandicapHSVerticalDetailView getHandicapHsVerticalDetailView();

        StockRealtimeData getRealtimeData();

        USMingXiDetatilView getUSMingXiDetailView();

        boolean isJettonViewShow();

        void onHistroyDataFailed();

        void refreshView(boolean isShowLoading);

        void sendRefreshBroadCast(BaseStockData baseStockData, boolean isRealtime);

        void setExpandJettonViewIconVisibility(int visibility);

        void setJettonPlayIconVisibility(int visibility);

        void setJettonViewVisibility(int visibility);

        /**
         * The two flags let a caller change the selection without updating the indicator, the
         * view, or either.
         */
        void setSelectedIndex(int index, boolean isUpdateIndicator, boolean isUpdateView);

        void showLoadingView(int showLoading);

        void updateMinuteBreakPointAnimState();

        void updateStockToolBarMinutes(int requestMinute);

        void updateViewOn5DayCompleted(boolean isUpdate, int graphType, int requestId);

        void updateViewOnKlineCompleted(int result, int requestFlag, int graphType);

        void updateViewOnMinuteCompleted(StockMinuteData stockMinuteData, int requestFlag, boolean fullData, int result);

        void updateViewOnMinuteFailed(BaseStockData currentStock);
    }
}
