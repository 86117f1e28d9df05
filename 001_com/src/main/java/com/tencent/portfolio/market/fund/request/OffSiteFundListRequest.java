/*
 * Parses an off-site fund ranking response on the request's worker thread and links each ranked
 * fund to a new BaseStockData. It passes those objects to SmartDBDataModel for a local database
 * query, then stamps the response with this request's offset. inThreadParseResponseData hands off
 * to parseResponse, which lets the superclass parse the body, casts the result, and runs
 * processResponse on it.
 */
package com.tencent.portfolio.market.fund.request;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.market.data.json.MarketOffSiteFundRankResponse;
import com.tencent.portfolio.market.data.json.OffSiteFundInfoDetail;

import java.util.ArrayList;
import java.util.Iterator;

public class OffSiteFundListRequest
  extends TPAsyncCommonRequest
{
  /**
   * Paging offset copied into the response so the caller can tell which page a result belongs to;
   * it is 0 when the no-argument constructor is used.
   */
  private int offset;
  
  public OffSiteFundListRequest()
  {
    this(0);
  }
  
  public OffSiteFundListRequest(int offset)
  {
    this.offset = offset;
  }
  
  public int getOffset()
  {
    return this.offset;
  }
  
  @Override
  public Object inThreadParseResponseData(int code, String content)
  {
    return parseResponse(code, content);
  }
  
  public MarketOffSiteFundRankResponse parseResponse(int code, String content)
  {
    MarketOffSiteFundRankResponse response = (MarketOffSiteFundRankResponse)super.inThreadParseResponseData(code, content);
    processResponse(response);
    return response;
  }
  
  public void processResponse(MarketOffSiteFundRankResponse response)
  {
    if ((response != null) && (response.data != null) && (response.data.rank_list != null) && (!response.data.rank_list.isEmpty()))
    {
      ArrayList<BaseStockData> stockList = new ArrayList<>();
      Iterator<OffSiteFundInfoDetail> iterator = response.data.rank_list.iterator();
      while (iterator.hasNext())
      {
        OffSiteFundInfoDetail detail = iterator.next();
        BaseStockData stockData = new BaseStockData(detail.name, detail.code, "");
        stockList.add(stockData);
        // The detail holds the same object that goes into stockList, so any change the database
        // query makes to a list entry is also seen through the fund row.
        detail.mStockData = stockData;
      }
      SmartDBDataModel.shared().queryStocksInfoInDB(stockList);
    }
    // The offset is set whenever a response object exists, even if its rank list is missing or
    // empty.
    if (response != null) {
      response.offset = this.offset;
    }
  }
}
