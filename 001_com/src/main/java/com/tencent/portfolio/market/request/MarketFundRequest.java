/*
 * Requests the fund market index from the quote server and reports it through a CMarketCallCenter
 * callback. On success with data, each hot fund first gets a BaseStockData built from its name and
 * code and attached to it, and the whole batch is passed to the local stock database query; the
 * data is then wrapped in a single FUNDIndexSection package for onMarketCallComplete. Failures go
 * to onMarketCallFailed.
 */
package com.tencent.portfolio.market.request;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.data.json.MarketFundIndexResponse;
import com.tencent.portfolio.market.data.json.MarketHotFundInfo;

import java.util.ArrayList;

public class MarketFundRequest extends TPAsyncCommonRequest
{
  public void requestFundIndex(final CMarketCallCenter.CMarketCallCenterCallback callback, final boolean isLoadMore)
  {
    String url = DomainManager.INSTANCE.getHangqingServer();
    url = url + "/appstock/app/mktJJ/index";
    super.requestData(new TPReqBaseStruct(url), MarketFundIndexResponse.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() { @Override public void commonRequestSuccess(Object response, TPAsyncRequest.AsyncRequestStruct struct) {
        handleResponse((MarketFundIndexResponse)response, struct);
      }

      public void handleResponse(MarketFundIndexResponse response, TPAsyncRequest.AsyncRequestStruct struct)
      {
        // A response with null data triggers neither callback.
        if (response.data != null)
        {
          if ((response.data.hot != null) && (!(response.data.hot.isEmpty()))) {
            ArrayList<BaseStockData> stockList = new ArrayList<BaseStockData>();
            for (MarketHotFundInfo fundInfo : response.data.hot) {
              // The same object is stored on the fund and in stockList, so anything
              // queryStocksInfoInDB sets on the list entries is visible through
              // fundInfo.mStockData.
              BaseStockData stockData = new BaseStockData(fundInfo.name, fundInfo.code, "");
              fundInfo.mStockData = stockData;
              stockList.add(stockData);
            }
            // Called before the callback, and skipped when hot is null or empty.
            SmartDBDataModel.shared().queryStocksInfoInDB(stockList);
          }

          ArrayList<CNewStockData.CSectionPackage> sectionList = new ArrayList<CNewStockData.CSectionPackage>();

          CNewStockData.CSectionPackage sectionPackage = new CNewStockData.CSectionPackage();
          sectionPackage.sectionType = CNewStockData.ESectionType.FUNDIndexSection;
          sectionPackage.sectionObject = response.data;
          sectionList.add(sectionPackage);
          callback.onMarketCallComplete(4, sectionList, "", isLoadMore, false);
        }
      }

      @Override
      public void commonRequestFail(int errorCode, int resultCode, String message, TPAsyncRequest.AsyncRequestStruct struct)
      {
        // Failure passes the same first argument, 4, as success.
        callback.onMarketCallFailed(4, errorCode, resultCode, false);
      }
    });
  }
}
