/*
 * Parses the Hong Kong ranking response into an ordered list of stock-list sections, where each
 * ranked list sits under data.rank_list, keyed by a path-like string. Keys and titles are held in
 * parallel lists that the constructor fills and the setters can replace, and the parse pairs them
 * by index. Every section is a list section, and each stock also fills cje, exchangeRate,
 * vibrateRate, volumeRatio, syl and sz.
 */
package com.tencent.portfolio.market.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.market.data.CNewStockData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// 港股行情数据的请求
public class CHKMarketHangqingRequestEx extends TPAsyncRequest {
    /**
     * Each key names an array inside "rank_list", and the order here is the order of the returned
     * sections.
     */
    private static String[] sectionKeys = new String[]{"hotStock/hot/down", "redChip/priceRatio/down", "hStock/priceRatio/down", "blueChip/priceRatio/down", "main/priceRatio/down", "main/priceRatio/up", "main/exchange/down", "main/peTTM/down", "main/amplitude/down", "main/turnover/down", "creative/priceRatio/down", "creative/priceRatio/up", "creative/exchange/down", "creative/peTTM/down", "creative/amplitude/down", "creative/turnover/down"};
    /**
     * Titles pair with sectionKeys by index, so adding a key needs a title at the same position.
     */
    private static String[] sectionTitles = new String[]{"热门港股", "红筹股", "国企股", "蓝筹股", "主榜涨幅榜", "主板跌幅榜", "主板换手榜", "主板市盈率榜", "主板振幅榜", "主板成交额榜", "创业板涨幅榜", "创业板跌幅榜", "创业板换手榜", "创业板市盈率榜", "创业板振幅榜", "创业板成交额榜"};
    /**
     * These are initialised at declaration, so they exist before the constructor calls the
     * setters.
     */
    private ArrayList<String> sectionKeyList = new ArrayList();
    private ArrayList<String> sectionTitleList = new ArrayList();

    public CHKMarketHangqingRequestEx(TPAsyncRequestCallback callback) {
        super(callback);
        setSectionKeys(sectionKeys);
        setSectionTitles(sectionTitles);
    }

    public void setSectionKeys(String[] dnas) {
        // A null array keeps the current keys, while an empty array leaves no sections to parse.
        if (dnas == null) return;

        this.sectionKeyList.clear();
        for (int i = 0; i < dnas.length; ++i) {
            this.sectionKeyList.add(dnas[i]);
        }
    }

    public void setSectionTitles(String[] titles) {
        if (titles == null) return;

        this.sectionTitleList.clear();

        for (int i = 0; i < titles.length; ++i)
            this.sectionTitleList.add(titles[i]);
    }

    @Override
    public Object inThreadParseResponseData(int index, String responseData) {
        ArrayList sectionPackages = new ArrayList();
        try {
            JSONObject obj = new JSONObject(responseData);
            String strCode = obj.getString("code");
            if (strCode == null) return null;
            // Any code other than "0" yields null.
            if ((strCode != null) && (!strCode.equals("0"))) return null;

            JSONObject objData = obj.getJSONObject("data");
            if (objData == null) return null;

            // optJSONObject gives null when rank_list is missing or is not an object, so such a
            // response yields null rather than an empty list.
            JSONObject objRankList = objData.optJSONObject("rank_list");
            if (objRankList == null) { return null;
            }

            for (int i = 0; i < this.sectionKeyList.size(); ++i) {
                String strDna = this.sectionKeyList.get(i);
                // This throws if there are fewer titles than keys, and the catch then makes the
                // whole result null.
                String strTitle = this.sectionTitleList.get(i);
                // Missing keys and empty arrays are skipped, so the result holds only sections
                // with at least one stock.
                if (!(objRankList.has(strDna)))
                {
                    continue;
                }
                // A present key holding a non-array value throws here and fails the whole parse,
                // unlike the absent case.
                JSONArray stockArray = objRankList.getJSONArray(strDna);
                int j = stockArray.length();
                if (j <= 0)
                {
                    continue;
                }
                CNewStockData.CSectionPackage sectionPackage = new CNewStockData.CSectionPackage();
                sectionPackage.sectionType = CNewStockData.ESectionType.EListSection;
                CNewStockData.CHangqingSection hangSection = new CNewStockData.CHangqingSection();
                hangSection.sectionName = strTitle;
                hangSection.sectionDNA = strDna;

                for (int k = 0; k < j; ++k) {
                    JSONObject stockObj = stockArray.getJSONObject(k);
                    CNewStockData.CHangqingStockData hangStock = new CNewStockData.CHangqingStockData();
                    hangStock.mStockName = stockObj.getString("name");
                    hangStock.mStockCode = StockCode.stringToStockCode(stockObj.getString("code"));
                    hangStock.lastPrice = TNumber.stringToNumber(stockObj.getString("zxj"));
                    hangStock.movePrice = TNumber.stringToNumber(stockObj.getString("zd"));
                    hangStock.movePercent = TNumber.stringToNumber(stockObj.getString("zdf"));
                    // The amount comes from "turnover" here rather than "cje". All of these fields
                    // are required, so a stock missing any one of them fails the whole parse.
                    hangStock.cje = TNumber.stringToNumber(stockObj.getString("turnover"));
                    hangStock.exchangeRate = TNumber.stringToNumber(stockObj.getString("hsl"));
                    hangStock.vibrateRate = TNumber.stringToNumber(stockObj.getString("zf"));
                    hangStock.volumeRatio = TNumber.stringToNumber(stockObj.getString("lb"));
                    hangStock.syl = TNumber.stringToNumber(stockObj.getString("pe_ttm"));
                    hangStock.sz = TNumber.stringToNumber(stockObj.getString("zsz"));

                    if ((stockObj.has("type")) && (stockObj.getString("type") != null) && (stockObj.getString("type").length() > 0)) {
                        hangStock.mStockType = stockObj.getString("type");
                    }

                    hangSection.hangqings.add(hangStock);
                }

                sectionPackage.sectionObject = hangSection;

                sectionPackages.add(sectionPackage);
            }

            // The return sits inside try, so the trailing null is reached only after an exception
            // has been reported.
            return sectionPackages;
        }
        catch (Exception e) {
            reportException(e);
        }

        return null;
    }
}
