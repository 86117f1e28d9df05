/*
 * Parses holding lists for the three markets hgt, ggt and sgt into one section package each, added
 * in that fixed order when the key exists under "data". inThreadParseResponseData checks the code
 * and hands each market object to buildSection, which names the section, builds its sectionDNA and
 * copies each row's name, symbol, cgs and zb as strings. A code other than "0" returns null, and
 * any exception is reported and also returns null.
 */
package com.tencent.portfolio.market.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.market.data.CNewStockData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HGTCCBDListRequest extends TPAsyncRequest
{
  public HGTCCBDListRequest(TPAsyncRequest.TPAsyncRequestCallback callback)
  {
    super(callback); }

  @Override
  public Object inThreadParseResponseData(int statusCode, String responseData) {
    try {
      ArrayList sectionList = new ArrayList();
      JSONObject root = new JSONObject(responseData);
      String code = root.getString("code");
      if ((code != null) && ((code == null) || (code.equals("0")))) {
        JSONObject dataObject = root.optJSONObject("data");
        // Each market is optional; with none present the result is an empty list.
        if (dataObject.has("hgt")) {
          sectionList.add(buildSection(dataObject.optJSONObject("hgt"), "hgt"));
        }
        if (dataObject.has("ggt")) {
          sectionList.add(buildSection(dataObject.optJSONObject("ggt"), "ggt"));
        }
        if (dataObject.has("sgt")) {
          sectionList.add(buildSection(dataObject.optJSONObject("sgt"), "sgt"));
        }
        return sectionList;
      }
      return null;
    } catch (Exception e) {
      reportException(e);
      return null;
    }
  }

  /**
   * optString is used for every field, so absent fields become empty strings instead of failing
   * the parse.
   */
  public CNewStockData.CSectionPackage buildSection(JSONObject sectionObject, String market) {
    CNewStockData.CSectionPackage sectionPackage = new CNewStockData.CSectionPackage();

    sectionPackage.sectionType = CNewStockData.ESectionType.HGT_CCBD;
    CNewStockData.CHangqingSection hangqingSection = new CNewStockData.CHangqingSection();
    // A market outside these three leaves sectionName unset.
    if ("hgt".equals(market))
      hangqingSection.sectionName = "沪股通";
    else if ("sgt".equals(market))
      hangqingSection.sectionName = "深股通";
    else if ("ggt".equals(market)) {
      hangqingSection.sectionName = "港股通";
    }
    // For example, market "ggt" gives "ccbd/ggt/zb/desc".
    hangqingSection.sectionDNA = ("ccbd/" + market + "/zb/desc");
    hangqingSection.extratInfo1 = sectionObject.optString("date");
    // Without a "data" key the package is still returned with its sectionObject unset; with a
    // "data" value that is not an array, the section is attached without replacing hangqings.
    if (sectionObject.has("data")) {
      JSONArray items = sectionObject.optJSONArray("data");
      if (items != null) {
        int count = items.length();
        ArrayList hangqingList = new ArrayList();
        if (count > 0)
          for (int j = 0; j < count; ++j) {
            JSONObject item = items.optJSONObject(j);
            CNewStockData.CHangqingStockData hangqingData = new CNewStockData.CHangqingStockData();
            hangqingData.mStockName = item.optString("name");
            String symbol = item.optString("symbol");
            // The raw symbol string goes straight into the StockCode constructor, not through
            // StockCode.stringToStockCode as in the other requests.
            hangqingData.mStockCode = new StockCode(symbol);
            hangqingData.ccs = item.optString("cgs");
            hangqingData.ccrate = item.optString("zb");
            hangqingList.add(hangqingData);
          }
        hangqingSection.hangqings = hangqingList;
      }
      sectionPackage.sectionObject = hangqingSection;
    }
    return sectionPackage;
  }
}
