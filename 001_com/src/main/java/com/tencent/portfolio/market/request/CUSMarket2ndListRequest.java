/*
 * Parses a second-level market list response into one section package built from the top-level
 * data array. configure must run first to set the section type, name and DNA. A DNA starting with
 * us_plate_list selects collection items parsed by MarketParseHelper, while any other non-empty
 * DNA selects quote rows built field by field, and rows with a null code are dropped. An empty
 * data array, a non-"0" code or any exception gives null.
 */
package com.tencent.portfolio.market.request;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.market.data.CNewStockData;

import org.json.JSONArray;
import org.json.JSONObject;

public class CUSMarket2ndListRequest extends TPAsyncRequest {
    /**
     * Stays 0 until configure runs; at 0 neither branch runs, and the returned package has no
     * section type or object.
     */
    private int sectionType = 0;
    private String sectionName = "";
    private String sectionDna = "";

    public CUSMarket2ndListRequest(TPAsyncRequestCallback delegate){
        super(delegate);
    }

    public void configure(String pSectionName, String pSectionDna){
        sectionType = resolveSectionType(pSectionDna);
        sectionName = pSectionName;
        sectionDna = pSectionDna;
    }

    /**
     * Only the prefix matters: "us_plate_list_a" gives 1, "abc" gives 2, and null or empty gives
     * 0.
     */
    public int resolveSectionType(String pSectionDna){
//		SectionType	= 0 代表不支持的板块，1-代表有stocks的自选板块，2-代表无stocks的行情板块
        int type = 0;
        if(TextUtils.isEmpty(pSectionDna)){
            return type;
        }
        if(pSectionDna.startsWith("us_plate_list")){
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
            String	resultCode	= jsonObj.getString("code");
            if	(null	!=	resultCode	&&	(null	==	resultCode	||	resultCode.equals("0"))){

                // Here data must itself be an array; a missing or non-array value throws, and the
                // response becomes null.
                JSONArray dataArray = jsonObj.getJSONArray("data");
                int count = dataArray.length();
                if(count <= 0){
                    return null;
                }

                //自选板块数据；
                if(sectionType == 1){
                    sectionPkg.sectionType = CNewStockData.ESectionType.ECollectionSection;
                    CNewStockData.CCollectionSection section = new CNewStockData.CCollectionSection();
                    section.sectionName = sectionName;
                    section.sectionDNA = sectionDna;

                    for(int i = 0; i < count; i ++){
                        JSONObject todayJson =	dataArray.getJSONObject(i);
                        // Each element is converted without filtering, so items matches the data
                        // array one to one.
                        CNewStockData.CCollectionItemData item = MarketParseHelper.parseCollectionItemFromBdJson(todayJson);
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
                        JSONObject todayJson =	dataArray.getJSONObject(i);
                        // These five fields use getString, so an element missing any of them fails
                        // the whole response; turnover, volume and the other figures are not read
                        // in this branch.
                        hangqingData.mStockName =  todayJson.getString("name");
                        hangqingData.mStockCode = StockCode.stringToStockCode(todayJson.getString("code"));
                        hangqingData.lastPrice = TNumber.stringToNumber(todayJson.getString("zxj"));
                        hangqingData.movePrice = TNumber.stringToNumber(todayJson.getString("zd"));
                        hangqingData.movePercent = TNumber.stringToNumber(todayJson.getString("zdf"));
                        if(todayJson.has("type") && todayJson.getString("type") != null && todayJson.getString("type").length() > 0)
                            hangqingData.mStockType = todayJson.getString("type");
                        // optString gives an empty string for a missing state, which sets the
                        // status to 'O'; otherwise only the first character is kept.
                        String stockState = todayJson.optString("state");
                        if(stockState != null && stockState.length() > 0){
                            hangqingData.mStockStatus = stockState.charAt(0);
                        }
                        else{
                            hangqingData.mStockStatus = 'O';
                        }
                        // Rows whose converted code is null are left out, so hangqings can be
                        // shorter than the data array.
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
