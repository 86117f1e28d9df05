/*
 * Requests the fund ranking from the proxy server and reports the result through a
 * CMarketCallCenter callback. requestFundRank decides once whether the trade entry is shown, uses
 * that to pick the URL, and reuses the same captured value when the response arrives to swap each
 * off-site list for its trade counterpart. A successful response with data becomes one
 * FUNDRankSection package passed to onMarketCallComplete; a request failure goes to
 * onMarketCallFailed.
 */
package com.tencent.portfolio.market.request;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.data.json.MarketFundRankResponse;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;

import java.util.ArrayList;

public class MarketFundRankRequest extends TPAsyncCommonRequest
{
  public void requestFundRank(final CMarketCallCenter.CMarketCallCenterCallback callback, final boolean isLoadMore)
  {
    String url = DomainManager.INSTANCE.getProxyServer();
    url = url + "/cgi/cgi-bin/rank/fund/getRankIndex";

    // Captured once as a final local so the URL choice and the list swap below agree even if the
    // remote control settings change while the request is in flight.
    final boolean shouldShowTradeEntry = (RemoteControlAgentCenter.getInstance().hasTradeEntry()) && (RemoteControlAgentCenter.getInstance().isFeatureEnabled());

    // With the trade entry shown, the trade variant of the ranking is requested
    if (shouldShowTradeEntry) {
      url = url + "?type=trade";
    }
    super.requestData(new TPReqBaseStruct(url), MarketFundRankResponse.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() { @Override public void commonRequestSuccess(Object response, TPAsyncRequest.AsyncRequestStruct struct) { handleResponse((MarketFundRankResponse)response, struct); }

      public void handleResponse(MarketFundRankResponse response, TPAsyncRequest.AsyncRequestStruct struct)
      {
        // A response with null data triggers neither callback.
        if (response.data != null)
        {
          ArrayList sectionList = new ArrayList();

          CNewStockData.CSectionPackage sectionPackage = new CNewStockData.CSectionPackage();
          sectionPackage.sectionType = CNewStockData.ESectionType.FUNDRankSection;
          // Set before the swap below, which still shows through because the package holds the
          // same data object being modified.
          sectionPackage.sectionObject = response.data;
          if (shouldShowTradeEntry)
          {
            // Each of the nine off-site categories is overwritten by its _trade list, so readers
            // keep using the plain field names in both modes.
            response.data.offSiteList.all = response.data.offSiteList.all_trade;
            response.data.offSiteList.currency = response.data.offSiteList.currency_trade;
            response.data.offSiteList.fof = response.data.offSiteList.fof_trade;
            response.data.offSiteList.stock = response.data.offSiteList.stock_trade;
            response.data.offSiteList.mix = response.data.offSiteList.mix_trade;
            response.data.offSiteList.index = response.data.offSiteList.index_trade;
            response.data.offSiteList.qdii = response.data.offSiteList.qdii_trade;
            response.data.offSiteList.finance = response.data.offSiteList.finance_trade;
            response.data.offSiteList.bond = response.data.offSiteList.bond_trade;
          }
          sectionList.add(sectionPackage);
          // Success and failure both pass 4 as the first argument.
          callback.onMarketCallComplete(4, sectionList, "", isLoadMore, false);
        }
      }

      @Override
      public void commonRequestFail(int errorCode, int resultCode, String message, TPAsyncRequest.AsyncRequestStruct struct)
      {
        callback.onMarketCallFailed(4, errorCode, resultCode, false);
      }
    });
  }
}
