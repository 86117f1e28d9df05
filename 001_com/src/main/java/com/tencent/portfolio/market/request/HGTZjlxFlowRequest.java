package com.tencent.portfolio.market.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.market.data.HGTZjlxFlowData;
import com.tencent.portfolio.market.data.HGTZjlxFlowItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses intraday flow rows for the stock and flow type set through setParams.
 */
public class HGTZjlxFlowRequest extends TPAsyncRequest
{
  private String flowType;
  private String stockCode;

  public HGTZjlxFlowRequest(TPAsyncRequest.TPAsyncRequestCallback callback)
  {
    super(callback);
  }

  public void setParams(String flowType, String stockCode)
  {
    this.flowType = flowType;
    this.stockCode = stockCode;
  }

  @Override
  public Object inThreadParseResponseData(int statusCode, String responseData)
  {
    // The parameters are copied into the result before parsing, so the result reports what was
    // requested.
    HGTZjlxFlowData flowData = new HGTZjlxFlowData();
    flowData.stockCode = this.stockCode;
    flowData.flowType = this.flowType;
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
              // Row layout is [time, first, second, third], and every value must be a string; a
              // numeric JSON value fails the cast and drops that row.
              flowItem.time = ((String)row.get(0));
              flowItem.firstFlow = Double.parseDouble((String)row.get(1));
              flowItem.secondFlow = Double.parseDouble((String)row.get(2));
              flowItem.thirdFlow = Double.parseDouble((String)row.get(3));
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
