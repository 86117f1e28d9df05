/*
 * Turns the HGT top-ten JSON into a CSectionPackage of type HGT_TOP_TEN that wraps one
 * CHangqingSection. The caller must assign sectionDNA before the response is parsed, because it is
 * copied into the section. The optional "date" goes into the section's extra map, and each element
 * of "detail" becomes a CHangqingStockData. A non-"0" code or any exception gives null.
 */
package com.tencent.portfolio.market.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.market.data.CNewStockData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HGT10BangListRequest extends TPAsyncRequest {
    public String sectionDNA;

    public HGT10BangListRequest(TPAsyncRequestCallback inCallback) {
        super(inCallback);
    }

    @Override
    public Object inThreadParseResponseData(int token, String jsonResponse) {
        CNewStockData.CSectionPackage resultPackage = new CNewStockData.CSectionPackage();
        resultPackage.sectionType = CNewStockData.ESectionType.HGT_TOP_TEN;
        CNewStockData.CHangqingSection sectionData = new CNewStockData.CHangqingSection();
        sectionData.sectionName = "";
        sectionData.sectionDNA = this.sectionDNA;
        try {
            JSONObject jsonObject = new JSONObject(jsonResponse);
            String code = jsonObject.getString("code");
            if (code == null || (code != null && !code.equals("0"))) {
                return null;
            }
            // optJSONObject returns null when "data" is missing. The has() call that follows then
            // throws, and the catch turns that into a null result.
            JSONObject json = jsonObject.optJSONObject("data");
            if (json.has("date")) {
                sectionData.mExtraMap.put("date", json.optString("date"));
            }

            if (json.has("detail")) {
                JSONArray jsonArray = json.getJSONArray("detail");
                int itemCount = jsonArray.length();
                ArrayList<CNewStockData.CHangqingStockData> stockArray = new ArrayList<>();
                if (itemCount > 0) {
                    for (int i = 0; i < itemCount; i++) {
                        CNewStockData.CHangqingStockData stockData = new CNewStockData.CHangqingStockData();
                        JSONObject itemDict = jsonArray.optJSONObject(i);
                        stockData.mStockName = itemDict.optString("name");
                        String secuCode = itemDict.optString("secuCode");
                        stockData.mStockCode = new StockCode(secuCode);
                        stockData.mre = itemDict.optString("mr");
                        stockData.mce = itemDict.optString("mc");
                        stockData.zje = itemDict.optString("zje");
                        stockData.jlr = itemDict.optString("jlr");
                        // zdf is the only field converted to a number; mr, mc, zje and jlr stay as
                        // raw strings.
                        stockData.movePercent = TNumber.stringToNumber(itemDict.optString("zdf"));
                        stockArray.add(stockData);
                    }
                }
                // This is assigned even when "detail" is an empty array, so the package then
                // carries a section with an empty list. Without a "detail" key, sectionObject is
                // never set.
                sectionData.hangqings = stockArray;
                resultPackage.sectionObject = sectionData;

            }

        } catch (Exception e) {
            reportException(e);
            return null;
        }
        return resultPackage;
    }
}
