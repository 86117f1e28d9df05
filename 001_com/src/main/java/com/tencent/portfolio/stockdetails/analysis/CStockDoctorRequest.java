/*
 * Turns a JSON response body into a StockDoctorData. The top-level "code" must be the string "0";
 * then the scalar fields are read from the "data" object and three string arrays are copied into
 * the result's lists. If the code differs or any parsing step throws, it returns null, and a
 * thrown exception is first passed to reportException. Callers therefore get either a fully filled
 * object or null.
 */
package com.tencent.portfolio.stockdetails.analysis;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class CStockDoctorRequest extends TPAsyncRequest
{
  public CStockDoctorRequest(TPAsyncRequest.TPAsyncRequestCallback paramTPAsyncRequestCallback)
  {
    super(paramTPAsyncRequestCallback);
  }
  
  @Override
  public Object inThreadParseResponseData(int paramInt, String paramString)
  {
    // Stays null unless every read below succeeds, because the filled object is assigned here only
    // as the last step.
    StockDoctorData localResult = null;
    StockDoctorData localStockDoctorData = new StockDoctorData();
    try
    {
      JSONObject localJSONObject = new JSONObject(paramString);
      // getString throws when "code" is absent, and getJSONObject throws when "data" is absent or
      // not an object. Both go to the catch and yield null.
      if ("0".equals(localJSONObject.getString("code")))
      {
        JSONObject localDataObject = localJSONObject.getJSONObject("data");
        // optInt gives 0 and optString gives an empty string for missing keys, so a parsed result
        // never has null summary strings.
        localStockDoctorData.score = localDataObject.optInt("gppj");
        localStockDoctorData.percentText = localDataObject.optString("gpbfb");
        localStockDoctorData.tradeText = localDataObject.optString("gpjy");
        localStockDoctorData.analysisLevel = localDataObject.optString("gppl");
        localStockDoctorData.zsSummary = localDataObject.optString("gpzs");
        localStockDoctorData.zdSummary = localDataObject.optString("gpzd");
        // A missing or non-array value leaves the matching list empty; otherwise elements are
        // appended in array order.
        JSONArray localJSONArray = localDataObject.optJSONArray("gpzsxx");
        if (localJSONArray != null)
        {
          int j = localJSONArray.length();
          int i = 0;
          while (i < j)
          {
            localStockDoctorData.zsDetails.add(localJSONArray.getString(i));
            i += 1;
          }
        }
        localJSONArray = localDataObject.optJSONArray("gpzdxx");
        if (localJSONArray != null)
        {
          int j = localJSONArray.length();
          int i = 0;
          while (i < j)
          {
            localStockDoctorData.zdDetails.add(localJSONArray.getString(i));
            i += 1;
          }
        }
        localJSONArray = localDataObject.optJSONArray("tzld");
        if (localJSONArray != null)
        {
          int j = localJSONArray.length();
          int i = 0;
          while (i < j)
          {
            localStockDoctorData.ldDetails.add(localJSONArray.getString(i));
            i += 1;
          }
        }
        localResult = localStockDoctorData;
      }
    }
    catch (Exception localException)
    {
      reportException(localException);
    }
    return localResult;
  }
}
