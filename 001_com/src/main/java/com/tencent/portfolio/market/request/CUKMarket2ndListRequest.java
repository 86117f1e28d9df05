/*
 * Parses a second-level market list into a single section package whose shape depends on the
 * section DNA passed to configure. configure must run before the response is parsed, because it
 * fixes the sectionType, name and DNA used to build the section. Type 1 wraps each data.rank_list
 * element as a collection item through MarketParseHelper. Type 2 builds quote rows field by field
 * and drops rows whose code does not resolve.
 */
package com.tencent.portfolio.market.request;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.market.data.CNewStockData;

import org.json.JSONArray;
import org.json.JSONObject;

public class CUKMarket2ndListRequest extends TPAsyncRequest {
    /**
     * Stays 0 until configure runs; at 0 neither parse branch runs, and the returned package has
     * no section type or object set.
     */
    private int sectionType = 0;
    private String sectionName = "";
    private String sectionDna = "";

    public CUKMarket2ndListRequest(TPAsyncRequestCallback delegate){
        super(delegate);
    }

    public void configure(String pSectionName, String pSectionDna){
        sectionType = resolveSectionType(pSectionDna);
        sectionName = pSectionName;
        sectionDna = pSectionDna;
    }

    /**
     * Only the prefix matters: "hy_list_abc" gives 1, "star" gives 2, and null or "" gives 0.
     */
    public int resolveSectionType(String pSectionDna){
//		SectionType	= 0 代表不支持的板块，1-代表有stocks的自选板块，2-代表无stocks的行情板块
        int type = 0;
        if(TextUtils.isEmpty(pSectionDna)){
            return type;
        }
        if(pSectionDna.startsWith("hy_list")){
            type = 1;
        }
        else{
            type = 2;
        }
        return type;
    }

    @Override
    public Object inThreadParseResponseData(int reqTag, String jsonStr) {
        CNewStockData.CSectionPackage	sectionPkg = new CNewStockData.CSectionPackage();
        try {
            JSONObject	jsonObj = new	JSONObject(jsonStr);    //	create	the	object
            JSONArray	rankList;
            String	resultCode	= jsonObj.getString("code");
            // Any code other than "0" skips parsing and falls through to return null.
            if	(null	!=	resultCode	&&	(null	==	resultCode	||	resultCode.equals("0"))){

                JSONObject data = jsonObj.optJSONObject("data");
                // A missing data object, a missing or non-array rank_list, or an empty rank_list
                // all return null rather than an empty package.
                if(data == null){
                    return null;
                }
                rankList = data.optJSONArray("rank_list");
                if(rankList == null || rankList.length() <= 0){
                    return null;
                }

                int count = rankList.length();
                //自选板块数据；
                if(sectionType == 1){
                    sectionPkg.sectionType = CNewStockData.ESectionType.ECollectionSection;
                    CNewStockData.CCollectionSection section = new CNewStockData.CCollectionSection();
                    section.sectionName = sectionName;
                    section.sectionDNA = sectionDna;

                    // Each element goes through MarketParseHelper with no filtering here, so items
                    // matches rank_list one to one.
                    for(int i = 0; i < count; i ++){
                        JSONObject todayJson =	rankList.getJSONObject(i);
                        CNewStockData.CCollectionItemData item = MarketParseHelper.parseCollectionItemFromHyJson(todayJson);
                        section.items.add(item);
                    }
                    sectionPkg.sectionObject = section;
                }
                //行情板块数据；
                else if(sectionType == 2){
                    sectionPkg.sectionType = CNewStockData.ESectionType.EListSection;
                    CNewStockData.CHangqingSection section = new CNewStockData.CHangqingSection();
                    section.sectionName = sectionName;
                    section.sectionDNA = sectionDna;

                    for(int i=0; i < count; i++){
                        CNewStockData.CHangqingStockData hangqingData = new CNewStockData.CHangqingStockData();
                        JSONObject todayJson =	rankList.getJSONObject(i);
                        // optString yields an empty string for a missing key, so absent fields
                        // reach the converters as "" instead of throwing.
                        hangqingData.mStockName = todayJson.optString("name");
                        hangqingData.mStockCode = StockCode.stringToStockCode(todayJson.optString("code"));
                        hangqingData.lastPrice = TNumber.stringToNumber(todayJson.optString("zxj"));
                        hangqingData.movePrice = TNumber.stringToNumber(todayJson.optString("zd"));
                        hangqingData.movePercent = TNumber.stringToNumber(todayJson.optString("zdf"));
                        hangqingData.cjl = TNumber.stringToNumber(todayJson.optString("volume"));
                        hangqingData.cje = TNumber.stringToNumber(todayJson.optString("turnover"));
                        hangqingData.syl = TNumber.stringToNumber(todayJson.optString("pe_ttm"));
                        hangqingData.pn = TNumber.stringToNumber(todayJson.optString("pn"));
                        hangqingData.sz = TNumber.stringToNumber(todayJson.optString("zsz"));

                        // The type keeps its default unless the key holds a non-empty string.
                        if(todayJson.has("type") && todayJson.optString("type") != null && todayJson.optString("type").length() > 0){
                           hangqingData.mStockType = todayJson.optString("type");
                        }
                        // Only the first character of state is kept; an empty or missing state
                        // defaults to 'O'.
                        String stockState = todayJson.optString("state");
                        if(stockState != null && stockState.length() > 0){
                            hangqingData.mStockStatus = stockState.charAt(0);
                        }
                        else{
                            hangqingData.mStockStatus = 'O';
                        }

                        // Rows whose converted code is null are left out, so hangqings can hold
                        // fewer rows than rank_list.
                        if(hangqingData.mStockCode != null)
                            section.hangqings.add(hangqingData);
                    }
                    sectionPkg.sectionObject = section;
                }
                return sectionPkg;
            }
        }
        catch(Exception e) {
            reportException(e);
        }
        return null;
    }
}
