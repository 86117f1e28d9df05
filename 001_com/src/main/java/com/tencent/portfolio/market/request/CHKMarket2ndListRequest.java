/*
 * Parses a second-level list response into one CSectionPackage whose shape is set by listType.
 * setSectionInfo derives listType from the DNA. Type 1 builds a collection section, delegating
 * each item to MarketParseHelper. Type 2 builds a quote list in which each field is set only when
 * its key is present. setSectionInfo must be called first; otherwise listType stays 0 and the
 * returned package carries no sectionObject.
 */
package com.tencent.portfolio.market.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.market.data.CNewStockData.CCollectionItemData;
import com.tencent.portfolio.market.data.CNewStockData.CCollectionSection;
import com.tencent.portfolio.market.data.CNewStockData.CHangqingSection;
import com.tencent.portfolio.market.data.CNewStockData.CHangqingStockData;
import com.tencent.portfolio.market.data.CNewStockData.CSectionPackage;
import com.tencent.portfolio.market.data.CNewStockData.ESectionType;

import org.json.JSONArray;
import org.json.JSONObject;

public class CHKMarket2ndListRequest extends TPAsyncRequest {
    private String sectionName = null;
    private String sectionDNA = null;
    /**
     * 0 means no DNA was set, 1 is a DNA with the "hk_industry_list" prefix, and 2 is any other
     * DNA.
     */
    private int listType = 0;

    public CHKMarket2ndListRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    /**
     * For example, "hk_industry_list/zdf" gives 1, and any other non-null string, including an
     * empty one, gives 2.
     */
    public int resolveListType(String key) {
        if (key == null) {
            return 0;
        }
        if (key.startsWith("hk_industry_list")) {
            return 1;
        }
        return 2;
    }

    public void setSectionInfo(String name, String dna) {
        // listType is worked out from the same DNA in this call, so the parse branch always
        // matches the stored DNA.
        this.listType = resolveListType(dna);
        this.sectionName = name;
        this.sectionDNA = dna;
    }

    @Override
    public Object inThreadParseResponseData(int dataFlag, String data) {
        int i;
        CSectionPackage sectionPackage = new CSectionPackage();
        try {
            JSONObject jsonObjectdata = new JSONObject(data);
            String codeString = jsonObjectdata.getString("code");
            if (codeString == null) {
                return null;
            }
            if (codeString != null && !codeString.equals("0")) {
                return null;
            }
            JSONArray quoteArray = jsonObjectdata.getJSONArray("data");
            int quoteBoardCount = quoteArray.length();
            // An empty data array returns null rather than an empty section.
            if (quoteBoardCount <= 0) {
                return null;
            }
            // When listType is 0, neither branch runs, and the package is returned with only its
            // default fields.
            if (this.listType == 1) {
                sectionPackage.sectionType = ESectionType.ECollectionSection;
                CCollectionSection section = new CCollectionSection();
                section.sectionName = this.sectionName;
                section.sectionDNA = this.sectionDNA;
                for (i = 0; i < quoteBoardCount; i++) {
                    // Any exception from the helper reaches the catch below and discards the whole
                    // response.
                    CCollectionItemData item = MarketParseHelper.parseCollectionItemFromBdJson(quoteArray.getJSONObject(i));
                    section.items.add(item);
                }
                sectionPackage.sectionObject = section;
            } else if (this.listType == 2) {
                sectionPackage.sectionType = ESectionType.EListSection;
                CHangqingSection hangqingSection = new CHangqingSection();
                hangqingSection.sectionName = this.sectionName;
                hangqingSection.sectionDNA = this.sectionDNA;
                for (i = 0; i < quoteBoardCount; i++) {
                    CHangqingStockData stockData = new CHangqingStockData();
                    JSONObject quoteObj = quoteArray.getJSONObject(i);
                    if (quoteObj.has("name")) {
                        stockData.mStockName = quoteObj.getString("name");
                    }
                    if (quoteObj.has("code")) {
                        stockData.mStockCode = StockCode.stringToStockCode(quoteObj.getString("code"));
                    }
                    if (quoteObj.has("zxj")) {
                        stockData.lastPrice = TNumber.stringToNumber(quoteObj.getString("zxj"));
                    }
                    if (quoteObj.has("zd")) {
                        stockData.movePrice = TNumber.stringToNumber(quoteObj.getString("zd"));
                    }
                    if (quoteObj.has("zdf")) {
                        stockData.movePercent = TNumber.stringToNumber(quoteObj.getString("zdf"));
                    }
                    if (quoteObj.has("cje")) {
                        stockData.cje = TNumber.stringToNumber(quoteObj.getString("cje"));
                    }
                    if (quoteObj.has("type") && quoteObj.getString("type") != null && quoteObj.getString("type").length() > 0) {
                        stockData.mStockType = quoteObj.getString("type");
                    }
                    // Only the first character of state is kept, and an empty value becomes 'O'.
                    if (quoteObj.has("state")) {
                        String tmpStockStatus = quoteObj.optString("state");
                        if (tmpStockStatus == null || tmpStockStatus.length() <= 0) {
                            stockData.mStockStatus = 'O';
                        } else {
                            stockData.mStockStatus = tmpStockStatus.charAt(0);
                        }
                    }
                    // Without an isdelay key, the row keeps its default delay value.
                    if (quoteObj.has("isdelay")) {
                        stockData.isDelayed = quoteObj.optInt("isdelay") == 1;
                    }
                    hangqingSection.hangqings.add(stockData);
                }
                sectionPackage.sectionObject = hangqingSection;
            }
            return sectionPackage;
        } catch (Exception e) {
            reportException(e);
            return null;
        }
    }
}
