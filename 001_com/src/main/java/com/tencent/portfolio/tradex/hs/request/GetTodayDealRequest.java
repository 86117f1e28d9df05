/*
 * Parses one page of today's fills into a TodayDealData holding a list of TodayInfoData and a flag
 * telling whether more pages exist. The whole raw body is logged before parsing. Error codes go to
 * mRequestData and give null, as in the sibling requests, so callers must tell a null result from
 * an empty list.
 */
package com.tencent.portfolio.tradex.hs.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.hs.data.TodayDealData;
import com.tencent.portfolio.tradex.hs.data.TodayInfoData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询今日成交
 */
public class GetTodayDealRequest extends TPAsyncRequest{
    protected GetTodayDealRequest(){
        super(null);
    }

    @Override
    public Object inThreadParseResponseData(int prot, String jsonData) {
        // Logging happens before the null check, and string concatenation turns a null body into
        // the text "null" rather than throwing.
        QLog.d("GetTodayDealRequest","inThreadParseResponseData -- " + jsonData);
        if(jsonData == null){
            return null;
        }

        TodayDealData todayDealData = new TodayDealData();

        try{
            JSONObject jsonObject = new JSONObject(jsonData);
            int errorCode = jsonObject.optInt("code", -1);
            String msg = jsonObject.optString("msg");

            if(errorCode != 0){ //如果并没有返回成交列表
                mRequestData.userDefErrorCode = errorCode;
                mRequestData.userDefErrorMsg = msg;
                return null;
            }

            //成交数据
            JSONObject dataJsonObject = jsonObject.optJSONObject("data");
            // Both the list and the hasMore flag are set only inside this branch; with no "data"
            // object the returned TodayDealData keeps whatever defaults its own class gives those
            // fields.
            if(dataJsonObject != null){
                //成交列表
                List<TodayInfoData> todayInfoDataList = new ArrayList<TodayInfoData>();
                // The fill rows sit one level down, under data.data, not at the top-level "data".
                JSONArray todayJsonArray = dataJsonObject.optJSONArray("data");
                if(todayJsonArray != null){
                    for(int index = 0; index < todayJsonArray.length(); index++){
                        // optJSONObject returns null for an entry that is not an object; such
                        // entries are skipped, so the list can be shorter than the array.
                        JSONObject todayJsonObject = todayJsonArray.optJSONObject(index);
                        if(todayJsonObject != null){
                            TodayInfoData todayInfoData = new TodayInfoData();

                            // Every field is copied as a string, numbers included, and a missing
                            // key gives "".
                            todayInfoData.mDate = todayJsonObject.optString("date");
                            todayInfoData.mAccount = todayJsonObject.optString("account");
                            todayInfoData.mCurrency = todayJsonObject.optString("currency");
                            todayInfoData.mTrdId = todayJsonObject.optString("trd_id");
                            todayInfoData.mOrderId = todayJsonObject.optString("order_id");
                            todayInfoData.mName = todayJsonObject.optString("name");
                            todayInfoData.mSymbol = todayJsonObject.optString("symbol");
                            todayInfoData.mPrice = todayJsonObject.optString("price");
                            todayInfoData.mQty = todayJsonObject.optString("qty");
                            todayInfoData.mMatchType = todayJsonObject.optString("match_type");
                            todayInfoData.mMatchedTime = todayJsonObject.optString("matched_time");
                            todayInfoData.mMatchedSn = todayJsonObject.optString("matched_sn");
                            todayInfoData.mMatchedPrice = todayJsonObject.optString("matched_price");
                            todayInfoData.mMatchedQty = todayJsonObject.optString("matched_qty");
                            todayInfoData.mMatchedAmt = todayJsonObject.optString("matched_amt");
                            todayInfoData.mPos = todayJsonObject.optString("pos");

                            todayInfoDataList.add(todayInfoData);
                        }
                    }
                }

                //是否有下一页
                boolean hasMore = dataJsonObject.optBoolean("has_more");
                // If "data" holds no array the list is empty yet still assigned, so callers get an
                // empty list rather than null.
                todayDealData.mTodayDealInfoList = todayInfoDataList;
                todayDealData.mIsHasMore = hasMore;
            }

        }catch (Exception e){
            // As in the risk and notice requests, a parse failure here discards partial results
            // and returns null.
            reportException(e);
            return null;
        }


        return todayDealData;
    }
}
