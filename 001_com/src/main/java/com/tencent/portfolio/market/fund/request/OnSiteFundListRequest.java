/*
 * Parses an on-site fund ranking response on the worker thread. It links each ranked fund to a new
 * BaseStockData and passes those objects to SmartDBDataModel for a local database query. It
 * follows the off-site request step for step but carries no paging offset.
 */
package com.tencent.portfolio.market.fund.request;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.market.data.json.MarketOnSiteFundRankResponse;
import com.tencent.portfolio.market.data.json.OnSiteFundInfoDetail;

import java.util.ArrayList;
import java.util.Iterator;

public class OnSiteFundListRequest
  extends TPAsyncCommonRequest
{
  @Override
  public Object inThreadParseResponseData(int code, String content)
  {
    return parseResponse(code, content);
  }
  
  public MarketOnSiteFundRankResponse parseResponse(int code, String content)
  {
    // The cast assumes the superclass parser produced a MarketOnSiteFundRankResponse; a null
    // result passes through processResponse untouched and is returned as null.
    MarketOnSiteFundRankResponse response = (MarketOnSiteFundRankResponse)super.inThreadParseResponseData(code, content);
    processResponse(response);
    return response;
  }
  
  public void processResponse(MarketOnSiteFundRankResponse response)
  {
    // A null response, null data, a null list or an empty list skips the database query entirely.
    if ((response != null) && (response.data != null) && (response.data.rank_list != null) && (!response.data.rank_list.isEmpty()))
    {
      ArrayList<BaseStockData> stockList = new ArrayList<>();
      Iterator<OnSiteFundInfoDetail> iterator = response.data.rank_list.iterator();
      while (iterator.hasNext())
      {
        OnSiteFundInfoDetail detail = iterator.next();
        // Only the fund's name and code come from the detail; the third field is always an empty
        // string.
        BaseStockData stockData = new BaseStockData(detail.name, detail.code, "");
        stockList.add(stockData);
        detail.mStockData = stockData;
      }
      SmartDBDataModel.shared().queryStocksInfoInDB(stockList);
    }
  }
}
