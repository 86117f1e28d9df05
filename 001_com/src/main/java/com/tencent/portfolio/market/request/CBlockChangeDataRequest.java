/*
 * Parses one JSON response into a MarketBlockChangeInfo: the countdown and a description string
 * from data, then only the first yidong_list entry and its member stocks. A code other than "0"
 * gives null, and any parse failure goes to reportException and also gives null.
 */
package com.tencent.portfolio.market.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.market.MarketBlockChangeInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class CBlockChangeDataRequest extends TPAsyncRequest
{

    CBlockChangeDataRequest(TPAsyncRequestCallback listener)
    {
        super(listener);
    }

    @Override
    public Object inThreadParseResponseData(int request_ID, String responseString) {
            MarketBlockChangeInfo changeInfo = new MarketBlockChangeInfo();
        try {
            JSONObject json = new JSONObject(responseString);
            // getString throws when code is missing, and the catch turns that into null; only the
            // exact string "0" counts as success.
            String code =  json.getString("code");
            if(code == null || !code.equals("0"))
                return null;
            JSONObject data = json.getJSONObject("data");
            if(data == null)
                return null;

            // optInt and optString fall back to 0 and an empty string, so a missing countdown or
            // description does not fail the parse.
            changeInfo.setTimestamp(data.optInt("cntdown_sec", 0));
            changeInfo.blockCode = data.optString("AlgorithmDesc","");
            JSONArray list = data.optJSONArray("yidong_list");
            // Later yidong_list entries are ignored; an empty or absent list leaves the symbol,
            // name and member fields unset.
            if(list!=null && list.length()>=1)
            {
                JSONObject object = list.optJSONObject(0);
                if(object != null)
                {
                    if(object.has("Symbol"))
                        changeInfo.setSymbol(object.getString("Symbol"));
                    if(object.has("Name"))
                        changeInfo.setName(object.getString("Name"));
                    if(object.has("DataTime"))
                        changeInfo.setDataTime(object.getString("DataTime"));
                    if(object.has("ID"))
                        changeInfo.setId(object.getString("ID"));
                    if(object.has("Zdf"))
                        changeInfo.setZdf(object.getString("Zdf"));
                    // getInt throws if Type is not a number, and that discards the whole result.
                    if(object.has("Type"))
                        changeInfo.setType(object.getInt("Type"));
                    if(object.has("MemberList")){
                        JSONArray memberList = object.optJSONArray("MemberList");
                        // When MemberList is present but not an array, or is empty, an empty list
                        // is still set.
                        ArrayList<MarketBlockChangeInfo.ChangeStockData> changeList = new ArrayList<MarketBlockChangeInfo.ChangeStockData>();
                        if(memberList!=null && memberList.length()>0){
                            for(int i=0;i<memberList.length();i++) {
                               JSONObject member = memberList.optJSONObject(i);
                               MarketBlockChangeInfo.ChangeStockData cStockData = new MarketBlockChangeInfo.ChangeStockData();
                                // A member that is not an object comes back null from
                                // optJSONObject, so has throws and the whole parse fails.
                                if(member.has("StockCode"))
                                    cStockData.stockCode = member.optString("StockCode");
                                if(member.has("StockName"))
                                    cStockData.stockName = member.optString("StockName");
                                if(member.has("Zdf"))
                                    cStockData.zdf = member.optString("Zdf");
                                changeList.add(cStockData);
                            }
                        }
                        changeInfo.setChangeList(changeList);
                    }
                }
            }
        }catch(Exception e) {
            reportException(e);
            return null;
        }
        return changeInfo;
    }

}
