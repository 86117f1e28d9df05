/*
 * Parses a top-ten list response into a single HGT_TOP_TEN section package, not a list, with an
 * empty name and sectionDNA. Each entry under "detail" becomes a row holding the name, a StockCode
 * built from secuCode, and the zje and jlr values kept as strings. A code other than "0" returns
 * null; any exception is reported and returns null.
 */
package com.tencent.portfolio.market.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.market.data.CNewStockData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HGTZjlxListRequest extends TPAsyncRequest
{
  public HGTZjlxListRequest(TPAsyncRequest.TPAsyncRequestCallback callback)
  {
    super(callback); }

  @Override
  public Object inThreadParseResponseData(int statusCode, String responseData) {
    CNewStockData.CSectionPackage sectionPackage = new CNewStockData.CSectionPackage();

    sectionPackage.sectionType = CNewStockData.ESectionType.HGT_TOP_TEN;
    CNewStockData.CHangqingSection hangqingSection = new CNewStockData.CHangqingSection();
    hangqingSection.sectionName = "";
    hangqingSection.sectionDNA = "";
    try
    {
      JSONObject root = new JSONObject(responseData);
      String code = root.getString("code");
      if ((code != null) && ((code == null) || (code.equals("0")))) {
        JSONObject dataObject = root.optJSONObject("data");
        // date is optional; when present it is stored in the section's extratInfo1.
        if (dataObject.has("date"))
          hangqingSection.extratInfo1 = dataObject.optString("date");
        // Without "detail" the package is still returned but its sectionObject stays unset, so
        // callers must handle a package with no section.
        if (dataObject.has("detail")) {
          JSONArray items = dataObject.getJSONArray("detail");
          int count = items.length();
          ArrayList hangqingList = new ArrayList();
          // An empty "detail" array still attaches the section, with an empty hangqings list.
          if (count > 0)
            for (int j = 0; j < count; ++j) {
              JSONObject item = items.optJSONObject(j);
              CNewStockData.CHangqingStockData hangqingData = new CNewStockData.CHangqingStockData();
              hangqingData.mStockName = item.optString("name");
              String secuCode = item.optString("secuCode");
              hangqingData.mStockCode = new StockCode(secuCode);
              hangqingData.zje = item.optString("zje");
              hangqingData.jlr = item.optString("jlr");
              hangqingList.add(hangqingData);
            }
          hangqingSection.hangqings = hangqingList;
          sectionPackage.sectionObject = hangqingSection;
        }
        return sectionPackage;
      }
      return null;
    }
    catch (Exception e)
    {
      reportException(e);
      return null;
    }
  }
}
