/*
 * Presenter that forwards publishing-time requests and cancels to the data source, sending
 * requests only for stock data that isEtf accepts.
 */
package com.tencent.portfolio.stockdetails.bottombar.etfipo;

import com.tencent.portfolio.common.data.BaseStockData;

public class NewEtfTradeBtnPresenter implements INewEtfTradeBtnContract.INewEtfTradeBtnPresenter {

    private INewEtfTradeBtnContract.INewEtfTradeView view;
    private INewEtfTradeBtnContract.INewEtfTradeDataSource dataSource;
    /**
     * Stored by setStockData, but requestPublishingTime uses its own parameter instead.
     */
    private BaseStockData stockData;

    public NewEtfTradeBtnPresenter(INewEtfTradeBtnContract.INewEtfTradeView view,
                                   INewEtfTradeBtnContract.INewEtfTradeDataSource dataSource) {
        this.view = view;
        this.dataSource = dataSource;
    }

    @Override
    public void setStockData(BaseStockData stockData) {
        this.stockData = stockData;
    }

    @Override
    public void requestPublishingTime(BaseStockData stockData, IEtfIpoReqCallback iApiCallBack) {
        // For non-ETF or null stock data, or without a data source, nothing is requested and the
        // callback is never called.
        if (dataSource != null && EtfIpoUtils.isEtf(stockData)) {
            dataSource.requestPublishingTime(stockData, iApiCallBack);
        }
    }

    @Override
    public void cancel() {
        if (dataSource != null) {
            dataSource.cancel();
        }
    }
}
