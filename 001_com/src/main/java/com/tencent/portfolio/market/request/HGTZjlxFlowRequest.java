package com.tencent.portfolio.market.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.market.data.HGTZjlxFlowData;
import com.tencent.portfolio.market.data.HGTZjlxFlowItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses flow rows for the market and period set through setParams.
 */
public class HGTZjlxFlowRequest extends TPAsyncRequest
{
  private String marketType;
  private String viewType;

  public HGTZjlxFlowRequest(TPAsyncRequest.TPAsyncRequestCallback callback)
  {
    super(callback);
  }

  public void setParams(String marketType, String viewType)
  {
    this.marketType = marketType;
    this.viewType = viewType;
  }

  @Override
  public Object inThreadParseResponseData(int statusCode, String responseData)
  {
    // The parameters are copied into the result before parsing, so the result reports what was
    // requested.
    HGTZjlxFlowData flowData = new HGTZjlxFlowData();
    flowData.marketType = this.marketType;
    flowData.viewType = this.viewType;
    try
    {
      JSONObject root = new JSONObject(responseData);
      String code = root.getString("code");
      if ((code != null) && ((code == null) || (code.equals("0")))) {
        JSONArray rows = root.optJSONArray("data");
        int count = rows.length();
        if (count > 0)
        {
          ArrayList itemList = new ArrayList(count);
          // Each row is parsed separately, so a malformed row is skipped and the remaining rows
          // are kept.
          for (int j = 0; j < count; ++j)
            try {
              JSONArray row = rows.optJSONArray(j);
              HGTZjlxFlowItem flowItem = new HGTZjlxFlowItem();
              // Row layout is [time, net inflow, index price, index change], the order the touch
              // labels show them in; the first column is a time today and a date for the daily and
              // weekly periods. Every value must be a string; a numeric JSON value fails the cast
              // and drops that row.
              if ("t".equals(this.viewType)) {
                flowItem.time = ((String)row.get(0));
              } else {
                flowItem.date = ((String)row.get(0));
              }
              flowItem.netInflow = Double.parseDouble((String)row.get(1));
              flowItem.price = Double.parseDouble((String)row.get(2));
              flowItem.percent = Double.parseDouble((String)row.get(3));
              itemList.add(flowItem);
            } catch (Exception rowException) {
              rowException.printStackTrace();
            }
          // When the data array is empty, items stays unset rather than becoming an empty list.
          flowData.items = itemList;
        }
        return flowData;
      }
      return null;
    } catch (Exception e) {
      reportException(e);
      return null;
    }
  }
}
