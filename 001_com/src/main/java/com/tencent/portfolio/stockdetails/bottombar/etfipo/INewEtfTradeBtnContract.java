/*
 * MVP contract for the new-ETF trade button. The presenter forwards publishing-time requests and
 * cancels to the data source, and results return through IEtfIpoReqCallback.
 */
package com.tencent.portfolio.stockdetails.bottombar.etfipo;

import com.tencent.portfolio.common.data.BaseStockData;

/**
 * MVP规范，新到场基金交易按钮
 */
public interface INewEtfTradeBtnContract {

    /**
     * The view side declares no methods.
     */
    interface INewEtfTradeView {

    }

    interface INewEtfTradeBtnPresenter {

        void setStockData(BaseStockData stockData);

        void requestPublishingTime(BaseStockData stockData, IEtfIpoReqCallback callback);

        void cancel();
    }

    interface INewEtfTradeDataSource {

        void requestPublishingTime(BaseStockData stockData, IEtfIpoReqCallback callback);

        void cancel();
    }
}
