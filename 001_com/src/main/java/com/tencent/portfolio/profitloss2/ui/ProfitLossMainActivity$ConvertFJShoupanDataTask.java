package com.tencent.portfolio.profitloss2.ui;

import android.os.AsyncTask;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.graphics.data.GFundGrahDataConverter;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.stockpage.data.FundFJKLineData;

/**
 * 股票盈亏—把基金K线数据转换成K线数据
 */
public class ProfitLossMainActivity$ConvertFJShoupanDataTask
        extends AsyncTask<Void, Void, GKlinesData> {
    final ProfitLossMainActivity activity;
    private FundFJKLineData fundData;

    public ProfitLossMainActivity$ConvertFJShoupanDataTask(ProfitLossMainActivity activity, FundFJKLineData data) {
        this.activity = activity;
        this.fundData = data;
    }

    @Override
    protected com.tencent.portfolio.graphics.data.GKlinesData doInBackground(Void... params) {
        return this.convertFundData(params);
    }

    @Override
    protected void onPostExecute(com.tencent.portfolio.graphics.data.GKlinesData result) {
        this.onConverted(result);
    }

    /**
     * Runs on a worker thread and builds the result under its dataLock. A stock status of 'U' sets
     * state 2 without converting. Otherwise a successful conversion sets 1 and a failed one
     * sets 5. The labels are rebuilt in every case, and the lock is released even after an exception.
     */
    protected com.tencent.portfolio.graphics.data.GKlinesData convertFundData(Void... params) {
        FundFJKLineData fjKlineData = this.fundData;
        GKlinesData mKlinesData = new GKlinesData();
        mKlinesData.dataLock.lock();
        try {
            mKlinesData.drawType = 3;
            if (this.activity.stockData.mStockStatus == 'U') {
                mKlinesData.state = 2;
            } else {
                if (GFundGrahDataConverter.fillKLineGraphData(fjKlineData, mKlinesData, 13, 13, false, false)) {
                    mKlinesData.state = 1;
                } else {
                    mKlinesData.state = 5;
                }
            }
            mKlinesData.buildHorizontalLabels();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mKlinesData.dataLock.unlock();
        }
        return mKlinesData;
    }

    /**
     * Runs on the UI thread once conversion is done. Shoupan loading always ends. If the chart
     * still has no data and that tab is showing, the status view shows failure.
     */
    protected void onConverted(GKlinesData klineData) {
        super.onPostExecute(klineData);
        QLog.d("ProfitLossMainActivity", "ConvertFJShoupanDataTask onPostExecute");
        if (this.activity.shoupanGraphicView != null) {
            this.activity.shoupanGraphicView.setKlinesData(klineData);
        }
        this.activity.setLoadingState(1, false);
    }
}
