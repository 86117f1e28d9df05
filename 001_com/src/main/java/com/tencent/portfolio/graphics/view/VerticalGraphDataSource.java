/*
 * Issues the network requests behind the vertical chart: fund flow by minute or K-line, minute
 * graph data, and realtime data chosen by market. Minute data and realtime data share one stored
 * request id. Starting either one cancels whichever of the two is in flight, and
 * `refreshStockData` cancels it and resets the id. The session updates for stock and fund data are
 * sent without storing an id, so this class cannot cancel them later. Fund-flow requests return
 * their ids to the caller and are cancelled by the value passed in.
 */
package com.tencent.portfolio.graphics.view;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.graphics.indicator.fundflow.StockDetailsFundFlowCallCenter;
import com.tencent.portfolio.graphics.indicator.fundflow.kline.KlineFundFlowResp;
import com.tencent.portfolio.graphics.indicator.fundflow.minute.MinuteFundFlowResp;
import com.tencent.portfolio.graphics.utils.GraphViewHelper;
import com.tencent.portfolio.stockdetails.push.hk.HkLevelTwoDataPushManager;
import com.tencent.portfolio.stockdetails.pushstockdetail.fund.FundDetailPushManager;
import com.tencent.portfolio.stockdetails.pushstockdetail.stock.StockDetailPushManager;
import com.tencent.portfolio.stockdetails.pushStockdetailUs.StockDetailPushUsManager;
import com.tencent.portfolio.stockpage.data.StockGraphType;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.FundDataCallCenter;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;
import com.tencent.portfolio.stockpage.request.common.IRequestCallback;

public class VerticalGraphDataSource implements VerticalGraphViewContract.IVerticalGraphDataSource {
    /**
     * -1 means no request is in flight. Every cancel path sets it back to -1 so the same id is
     * never cancelled twice.
     */
    private int requestId = -1;

    @Override
    public int requestMinuteFundFlow(BaseStockData data, IRequestCallback<MinuteFundFlowResp> callback) {
        return StockDetailsFundFlowCallCenter.getMinuteFundFlowFsList(data.getStockCodeStr(), 0, callback);
    }

    /**
     * The passed value is handed to the fund-flow call center as the request to cancel.
     * `updateIndicator` does exactly the same thing.
     */
    @Override
    public void notifyPeriodChanged(int oldPeriod) {
        StockDetailsFundFlowCallCenter.cancelRequest(oldPeriod);
    }

    @Override
    public int requestKlineFundFlow(BaseStockData data, String currentKlineType, int state, IRequestCallback<KlineFundFlowResp> callback) {
        return StockDetailsFundFlowCallCenter.getKlineFundFlowFsList(data.getStockCodeStr(), currentKlineType, state, callback);
    }

    @Override
    public void updateIndicator(int mPeriod) {
        StockDetailsFundFlowCallCenter.cancelRequest(mPeriod);
    }

    /**
     * Any earlier minute or realtime request is cancelled first. A new request is sent only when
     * `needsStockDataRequest` accepts the period. Otherwise the method returns -1 and nothing is
     * left running.
     */
    @Override
    public int requestMinuteData(BaseStockData stockData, String session, int period, StockDataCallCenter.GetStockDataCallback callback) {
        if (this.requestId >= 0) {
            StockDataCallCenter.getInstance().cancelRequest(this.requestId);
            this.requestId = -1;
        }
        if (StockGraphType.needsStockDataRequest(period)) {
            this.requestId = StockDataCallCenter.getInstance().requestGraphData(stockData, session, period, callback);
        }
        return this.requestId;
    }

    @Override
    public int requestRealtimeData(BaseStockData stockData, StockRealtimeData realtimeData, int requestMinute, boolean noPush, StockDataCallCenter.GetStockDataCallback callback, FundDataCallCenter.GetFundDataCallback fundCallback) {
        // The realtime data is registered under the stock code with the value 6 before anything
        // else happens, even when no market matches.
        GGraphDataRegister.register(stockData.mStockCode, 6, realtimeData);
        if (this.requestId >= 0) {
            StockDataCallCenter.getInstance().cancelRequest(this.requestId);
            this.requestId = -1;
        }
        // The market comes from `requestMinute`, and each branch passes the chart type remapped
        // for this stock. The Hong Kong, fund and Shanghai-Shenzhen branches pass `!noPush`. Only
        // the FENGJI branch uses `fundCallback` in place of `callback`. An unknown market leaves
        // the id at -1.
        switch (StockGraphType.Market.getMarket(requestMinute)) {
            case HK:
                this.requestId = HkLevelTwoDataPushManager.getInstance().requestStockData(stockData, realtimeData, GraphViewHelper.remapChartType(stockData, requestMinute), callback, !noPush);
                break;
            case US:
                this.requestId = StockDetailPushUsManager.getInstance().requestStockDetail(stockData, realtimeData, GraphViewHelper.remapChartType(stockData, requestMinute), callback);
                break;
            case HD_FU:
            case FU:
            case WH:
            case FT:
            case UK:
            case SP:
                this.requestId = StockDataCallCenter.getInstance().requestStockData(stockData, realtimeData, GraphViewHelper.remapChartType(stockData, requestMinute), callback);
                break;
            case FENGJI:
                this.requestId = FundDetailPushManager.getInstance().requestFundData(stockData, realtimeData, GraphViewHelper.remapChartType(stockData, requestMinute), fundCallback, !noPush);
                break;
            case HS:
            case CS:
                this.requestId = StockDetailPushManager.getInstance().requestPushData(stockData, realtimeData, GraphViewHelper.remapChartType(stockData, requestMinute), callback, !noPush);
                break;
            default:
                break;
        }
        return this.requestId;
    }

    /**
     * The ids of these two session requests are not kept, so `refreshStockData` does not cancel
     * them.
     */
    @Override
    public void updateStockData(BaseStockData stockData, StockRealtimeData realtimeData, int period, String session, StockDataCallCenter.GetStockDataCallback callback) {
        StockDataCallCenter.getInstance().requestStockDataWithSession(stockData, realtimeData, session, period, callback);
    }

    @Override
    public void updateFundData(BaseStockData stockData, StockRealtimeData realtimeData, int period, String session, FundDataCallCenter.GetFundDataCallback callback) {
        FundDataCallCenter.getInstance().requestFundDataWithSession(stockData, realtimeData, session, period, callback);
    }

    @Override
    public void refreshStockData(BaseStockData currentStockData) {
        // A null stock or an id of -1 does nothing. Fund stocks (`isJJ`) cancel through the fund
        // call center, and all other stocks through the stock call center.
        if (currentStockData != null && this.requestId >= 0) {
            if (currentStockData.isJJ()) {
                FundDataCallCenter.getInstance().cancelRequest(this.requestId);
            } else {
                StockDataCallCenter.getInstance().cancelRequest(this.requestId);
            }
            this.requestId = -1;
        }
    }
}
