package com.tencent.portfolio.stockdetails;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.HangqingStockData;
import com.tencent.portfolio.stockpage.data.StockKLineData;
import com.tencent.portfolio.stockpage.data.StockMinute5DayData;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.FundDataCallCenter;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Works through a queue of stocks one at a time. Each load result, success or failure, starts the
 * next stock, unless it was a load-more.
 */
public class PortfolioLruStates implements FundDataCallCenter.GetFundDataCallback, StockDataCallCenter.GetStockDataCallback {

    private StockRealtimeData realtimeData;
    private ArrayList<BaseStockData> pendingStocks;
    private static PortfolioLruStates instance;

    /**
     * Creates the one instance at launch, with an empty queue.
     */
    public static void init() {
        if (instance == null) {
            instance = new PortfolioLruStates();
            instance.pendingStocks = new ArrayList<>();
        }
    }

    private void loadNextStock() {
        // An empty queue ends the chain.
        if ( pendingStocks.size() <= 0 ) {
            return;
        }
        // Takes from the head, so stocks load in queue order.
        BaseStockData bsd = pendingStocks.remove(0);
        QLog.dd("PortfolioLruStates", "loadingMinuteGraphData : " + bsd.mStockName);
        if (bsd.isFJ()) {
            FundDataCallCenter.getInstance().startRequest(bsd, realtimeData, 16, this);
        } else if (bsd.isHBJJ()) {
            FundDataCallCenter.getInstance().startRequest(bsd, realtimeData, 23, this);
        } else if (bsd.isKJ()) {
            FundDataCallCenter.getInstance().startRequest(bsd, realtimeData, 21, this);
        } else {
            // Non-fund stocks pick their request type from the market type. Market 3 uses 11,
            // market 2 uses 6, and all other markets use 0.
            if (bsd.mStockCode.getMarketType() == 3) {
                StockDataCallCenter.getInstance().requestStockData(bsd, realtimeData, 11, this);
            } else if (bsd.mStockCode.getMarketType() == 2) {
                StockDataCallCenter.getInstance().requestStockData(bsd, realtimeData, 6, this);
            } else {
                StockDataCallCenter.getInstance().requestStockData(bsd, realtimeData, 0, this);
            }
        }
    }

    @Override
    public void onFundDataComplete(BaseStockData bsd, int type, HangqingStockData data, boolean isLoadMore) {
        if (!isLoadMore) {
            loadNextStock();
        }
    }

    @Override
    public void onFundDataFailed(BaseStockData bsd, int type, int requestType, int code, boolean isLoadMore) {
        if (!isLoadMore) {
            loadNextStock();
        }
    }

    /**
     * 5-day and K-line callbacks do not advance the queue.
     */
    @Override
    public void on5DayDataComplete(StockMinute5DayData data, boolean isLoadMore) {

    }

    @Override
    public void on5DayDataFailed(BaseStockData bsd, int type, int requestType, boolean isLoadMore) {

    }

    @Override
    public void onMinuteDataComplete(StockMinuteData data, boolean isLoadMore) {
        if (!isLoadMore) {
            loadNextStock();
        }
    }

    @Override
    public void onMinuteDataFailed(BaseStockData bsd, int type, int requestType, boolean isLoadMore) {
        if (!isLoadMore) {
            loadNextStock();
        }
    }

    @Override
    public void onKLineComplete(StockKLineData data, boolean isLoadMore, int type) {

    }

    @Override
    public void onKLineFailed(BaseStockData bsd, int type, int requestType, boolean isLoadMore, int errorCode) {

    }

    public static class LruData implements Serializable {
        private static final long serialVersionUID = 35345672345L;
        String mQQUin;
        ArrayList<LruNode> mLruNodes = null;
    }

    public static class LruNode implements Serializable {
        private static final long serialVersionUID = 12343L;
        BaseStockData bsd;
        int value;
    }
}
