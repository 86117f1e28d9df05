/*
 * Parses a second-level market list response into one CSectionPackage whose shape depends on state
 * set beforehand. configure stores the section name, DNA and level and derives sectionKind from
 * the DNA through resolveSectionKind. inThreadParseResponseData then reads the "data" array either
 * as collection items (kind 1, via MarketParseHelper) or as per-stock quote rows (kind 2).
 * configure must therefore run before the response is parsed; otherwise sectionKind stays 0 and a
 * successful response yields a package with neither type nor object set. A non-"0" code, an empty
 * array or any exception gives null.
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

/**
 * @brief: 股票大盘-二级列表的请求
 */
public class CHSMarket2ndListRequest extends TPAsyncRequest {

    /**
     * Per-request state written by configure and read while parsing; the constructor starts it at
     * 0 and empty strings.
     */
    private int sectionKind;
    private String sectionName;
    private String sectionDNA;
    private String sectionLevel;

    public CHSMarket2ndListRequest(TPAsyncRequestCallback objCallback) {
        super(objCallback);
        sectionKind = 0;
        sectionName = "";
        sectionDNA = "";
        sectionLevel = "";
    }

    // sectionDNA对应的区块种类，1为集合板块，2为列表板块
    public int resolveSectionKind(String secDna) {
        // A null DNA gives 0, which matches neither parsing branch. Example:
        // "02/averatio/0/speed/up" starts with "02/averatio" and gives 1, while
        // "block_dna_hot_area_fund_top" matches no prefix and gives 2.
        if (secDna == null) {
            return 0;
        }

        if (secDna.startsWith("01/averatio") || secDna.startsWith("02/averatio") || secDna.startsWith("03/averatio") || secDna.startsWith("averatio")) {
            return 1;           // 集合板块，比如热门行业
        } else {
            return 2;           // 列表板块
        }
    }

    public void configure(String secName, String secDna, String secLevel) {
        // 解析上级传过来的
        sectionKind = resolveSectionKind(secDna);
        sectionName = secName;
        sectionDNA = secDna;
        sectionLevel = secLevel;
    }

    @Override
    public Object inThreadParseResponseData(int _nCallbackId, String jsonString) {
        CSectionPackage sectionPackage = new CSectionPackage();
        try {
            JSONObject dataRootJson = new JSONObject(jsonString);

            String state = dataRootJson.getString("code");
            if (state == null || !state.equals("0")) {
                return null;
            }
            JSONArray dataJson = dataRootJson.getJSONArray("data");
            int dataArrayLen = dataJson.length();
            // An empty array returns null rather than an empty section.
            if (dataArrayLen <= 0) {
                return null;
            }

            // A kind of 0 skips both branches and returns the bare package.
            if (sectionKind == 1)    // 集合板块，解析为集合数据列表
            {
                sectionPackage.sectionType = ESectionType.ECollectionSection;

                // 集合板块的解析
                CCollectionSection colletionSection = new CCollectionSection();
                colletionSection.sectionName = sectionName;
                colletionSection.sectionDNA = sectionDNA;
                colletionSection.sectionLevel = sectionLevel;

                // Items keep the server's order; MarketParseHelper decodes each one.
                for (int idx = 0; idx < dataArrayLen; ++idx) {
                    JSONObject jsonItem = dataJson.getJSONObject(idx);
                    CCollectionItemData collectionItem = MarketParseHelper.parseCollectionItemFromBdJson(jsonItem);
                    colletionSection.items.add(collectionItem);
                }

                sectionPackage.sectionObject = colletionSection;
            } else if (sectionKind == 2)    // 列表板块，解析为行情数据列表
            {
                sectionPackage.sectionType = ESectionType.EListSection;

                CHangqingSection hangqingSection = new CHangqingSection();
                hangqingSection.sectionName = sectionName;
                hangqingSection.sectionDNA = sectionDNA;
                hangqingSection.sectionLevel = sectionLevel;

                for (int idx = 0; idx < dataArrayLen; ++idx) {
                    CHangqingStockData hangqingData = new CHangqingStockData();
                    JSONObject jsonItem = dataJson.getJSONObject(idx);

                    // These seven keys are read with getString, so a row missing any of them
                    // throws, and the catch then discards the whole list, not just that row.
                    hangqingData.mStockName = jsonItem.getString("name");
                    hangqingData.mStockCode = StockCode.stringToStockCode(jsonItem.getString("code"));
                    hangqingData.lastPrice = TNumber.stringToNumber(jsonItem.getString("zxj"));
                    hangqingData.movePrice = TNumber.stringToNumber(jsonItem.getString("zd"));
                    hangqingData.movePercent = TNumber.stringToNumber(jsonItem.getString("zdf"));
                    hangqingData.exchangeRate = TNumber.stringToNumber(jsonItem.getString("hsl"));
                    hangqingData.vibrateRate = TNumber.stringToNumber(jsonItem.getString("zf"));

                    // "type" overwrites mStockType only when it is present and non-empty;
                    // otherwise the CHangqingStockData default stays.
                    if (jsonItem.has("type") && jsonItem.getString("type") != null && jsonItem.getString("type").length() > 0)
                        hangqingData.mStockType = jsonItem.getString("type");

                    // optString yields "" for a missing key, so absence falls back to 'O';
                    // otherwise only the first character is kept, e.g. "SX" gives 'S'.
                    String strStockStatus = jsonItem.optString("state");
                    if (strStockStatus != null && strStockStatus.length() > 0) {
                        hangqingData.mStockStatus = strStockStatus.charAt(0);
                    } else {
                        hangqingData.mStockStatus = 'O';
                    }

                    // "lb" and "zs" are optional and change volumeRatio and riseSpeed only when
                    // present and non-empty.
                    if (jsonItem.has("lb") && jsonItem.getString("lb") != null && jsonItem.getString("lb").length() > 0) {
                        hangqingData.volumeRatio = TNumber.stringToNumber(jsonItem.getString("lb"));
                    }

                    if (jsonItem.has("zs") && jsonItem.getString("zs") != null && jsonItem.getString("zs").length() > 0) {
                        hangqingData.riseSpeed = TNumber.stringToNumber(jsonItem.getString("zs"));
                    }

                    hangqingSection.hangqings.add(hangqingData);
                }

                sectionPackage.sectionObject = hangqingSection;
            }

        } catch (Exception e) {
            reportException(e);
            return null;
        }

        return sectionPackage;
    }
}
