/*
 * Parses a JSON response on the request thread into a detail object that holds a list of items
 * plus date and total strings. inThreadParseResponseData checks the code, reads the data object
 * and hands each array element to parseItem, which calls formatPercent for the two percentage
 * fields. Only dataType 0 yields a result; any other type, a non-"0" code or any exception gives
 * null.
 */
package com.tencent.portfolio.market.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.market.data.CNewStockData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CSNSDetailDataRequest extends TPAsyncRequest {

    /**
     * Chooses the parse branch and must be set through setDataType before the response arrives;
     * only 0 produces an object.
     */
    private int dataType = 0;

    public CSNSDetailDataRequest(TPAsyncRequestCallback delegate){
        super(delegate);
    }

    public void setDataType(int nType){
        dataType = nType;
    }

    @Override
    public Object inThreadParseResponseData(int reqTag, String jsonStr) {
        try {
            JSONObject result = new JSONObject(jsonStr);
            String resultCode = result.getString("code");
            if(resultCode != null && (resultCode == null || resultCode.equals("0"))
                    ) {
                // optJSONObject returns null when data is absent, so the data.has call below then
                // throws and the catch turns that into a null result.
                JSONObject data = result.optJSONObject("data");
                if(dataType == 0){
                    CNewStockData.CSNSHSDetailData shsData = new CNewStockData.CSNSHSDetailData();
                    if(data.has("data")){
                        JSONArray itemArrays = data.getJSONArray("data");
                        int nCount = itemArrays.length();
                        // When the array is empty, dataArrayList stays unset rather than becoming
                        // an empty list.
                        if(nCount > 0){
                            shsData.dataArrayList = new ArrayList<>();
                            for(int i = 0; i < nCount; i ++){
                                CNewStockData.CSNSHSDetailItem item = parseItem(itemArrays.getJSONObject(i));
                                shsData.dataArrayList.add(item);
                            }
                        }
                    }
                    if(data.has("date")){
                        shsData.date = data.getString("date");
                    }
                    if(data.has("total")){
                        shsData.total = data.getString("total");
                    }
                    return shsData;
                }

            }
        }
        catch(Exception e) {
            reportException(e);
        }
        return null;
    }


    /**
     * Copies only keys that are present, so missing ones keep the field's default; price and
     * maxDailyLimt get a unit suffix appended.
     */
    private CNewStockData.CSNSHSDetailItem parseItem(JSONObject json)  throws Exception{
        CNewStockData.CSNSHSDetailItem item = new CNewStockData.CSNSHSDetailItem();
        if(json.has("code")){
            item.code = json.getString("code");
        }
        if(json.has("name")){
            item.name = json.getString("name");
        }
        if(json.has("ssrq")){
            item.ssrq = json.getString("ssrq");
        }
        if(json.has("price")){
            item.price = json.getString("price") + "元";
        }
        if(json.has("zdf")){
            String zdf = json.getString("zdf");
            item.zdf = formatPercent(zdf);
        }
        if(json.has("jdzdf")){
            String jdzdf = json.getString("jdzdf");
            item.jdzdf = formatPercent(jdzdf);
        }
        if(json.has("maxDailyLimt")){
            item.maxDailyLimt = json.getString("maxDailyLimt") + "天";
        }
        return item;
    }

    /**
     * Pads a percentage string to two decimals and adds a sign and a percent mark: "1." becomes
     * "+1.00%", "1.5" becomes "+1.50%", "-3" becomes "-3.00%", "0" becomes "0.00%", and "1.23"
     * only gains the sign and mark. An empty string throws on charAt, which ends the whole parse
     * in null.
     */
    private String formatPercent(String keyStr){
        String retString;

        if(keyStr.charAt(keyStr.length() - 1) == '.'){
            retString = keyStr + "00";
        }
        else if(!keyStr.matches("[0-9]") && keyStr.charAt(keyStr.length() -2) == '.'){
            retString = keyStr + "0";
        }
        else if(keyStr.matches("^-?[0-9]+")){
            retString = keyStr + ".00";
        }
        else{
            retString = keyStr;
        }
        // Zero and negative values keep their form; only other values get a leading plus.
        if(retString.equals("0.00") |retString.equals("0")|retString.equals("0.0")){
            QLog.dd("TAG", "");
        }
        else if(retString.substring(0, 1).equals("-")){
            QLog.dd("TAG", "");
        }
        else{
            String str = "+";
            String str1 = retString.substring(0);
            retString = str + str1;
        }
        retString = retString + "%";
        return retString;

    }

}
