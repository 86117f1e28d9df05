/*
 * Background task that turns a stock's K-line response into the GKlinesData drawn on the K-line
 * tab. onKLineComplete creates it with the period from StockGraphType.getKLineType and starts it.
 * doInBackground builds the data off the UI thread, and onPostExecute hands the result to
 * shoupanGraphicView and ends that tab's loading state.
 */
package com.tencent.portfolio.profitloss2.ui;

import android.os.AsyncTask;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.data.GraphDataConverter;
import com.tencent.portfolio.stockpage.data.StockKLineData;

/**
 * 股票盈亏—把股票K线数据转换成K线数据
 */
public class ProfitLossMainActivity$ConvertGPShoupanDataTask
        extends AsyncTask<Void, Void, GKlinesData> {
    /**
     * Activity whose chart view and loading state onConverted updates; the task holds it for its
     * whole run.
     */
    final ProfitLossMainActivity activity;
    private StockKLineData stockKLineData;
    private int klineType;

    public ProfitLossMainActivity$ConvertGPShoupanDataTask(ProfitLossMainActivity activity, StockKLineData stockKLineData, int type) {
        this.activity = activity;
        this.stockKLineData = stockKLineData;
        // Period value passed on to fillKlineDataByPeriod.
        this.klineType = type;
    }

    @Override
    protected com.tencent.portfolio.graphics.data.GKlinesData doInBackground(Void... params) {
        return this.convertStockData(params);
    }

    @Override
    protected void onPostExecute(com.tencent.portfolio.graphics.data.GKlinesData result) {
        this.onConverted(result);
    }

    /**
     * Runs on a worker thread. The status is read from the K-line data's own stock, not from the
     * activity. 'U' sets state 2 without converting, success sets 1, and failure or an
     * exception sets 5. The dataLock is always released.
     */
    protected GKlinesData convertStockData(Void... params) {
        GKlinesData mKlinesData = new GKlinesData();
        mKlinesData.dataLock.lock();
        try {
            mKlinesData.drawType = 3;
            // A 'D' status is checked before 'U' and sets state 3, also without converting.
            if (this.stockKLineData.mBaseStockData.mStockStatus == 'D') {
                mKlinesData.state = 3;
            } else if (this.stockKLineData.mBaseStockData.mStockStatus == 'U') {
                mKlinesData.state = 2;
            } else {
                if (GraphDataConverter.fillKlineDataByPeriod(this.stockKLineData, mKlinesData, 13, this.klineType)) {
                    mKlinesData.state = 1;
                } else {
                    mKlinesData.state = 5;
                }
            }
            // Labels are built for states 2 and 3 as well; an exception thrown by the converter
            // skips this call.
            mKlinesData.buildHorizontalLabels();
        } catch (Exception e) {
            e.printStackTrace();
            mKlinesData.state = 5;
        } finally {
            mKlinesData.dataLock.unlock();
        }
        return mKlinesData;
    }

    protected void onConverted(GKlinesData klineData) {
        // Runs on the UI thread through onPostExecute, so touching the view here is allowed.
        // Clearing the tab-1 flag through setLoadingState shows the failure status if the view
        // still reports no K-line data.
        super.onPostExecute(klineData);
        QLog.d("ProfitLossMainActivity", "ConvertGPShoupanDataTask onPostExecute");
        if (this.activity.shoupanGraphicView != null) {
            this.activity.shoupanGraphicView.setKlinesData(klineData);
        }
        this.activity.setLoadingState(1, false);
    }
}
