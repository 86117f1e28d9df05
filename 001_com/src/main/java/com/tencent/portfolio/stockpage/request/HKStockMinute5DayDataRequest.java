/*
 * Parses a Hong Kong five-day minute response into a StockMinute5DayData for one stock and updates
 * the caller's realtime data in place. The response's "data" object is keyed by the stock code
 * string. Under that key, "qt" refreshes the realtime quote, and the inner "data" array becomes
 * the minute series. "vcm", "warrantInfo" and "funddata" also update realtimeLongHK. "qt" is
 * applied before the minute array is parsed with that same object's cqYesterday. Null is returned
 * on a non-zero code, a missing data object, a missing stock key, or any other exception.
 */
package com.tencent.portfolio.stockpage.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.StockMinute5DayData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import org.json.JSONArray;
import org.json.JSONObject;

public class HKStockMinute5DayDataRequest extends TPAsyncRequest {

    private BaseStockData stockData = null;
    private StockRealtimeData realtimeData = null;


    public HKStockMinute5DayDataRequest(TPAsyncRequestCallback delegate) {
        super(delegate);

    }

    public void setStockData(BaseStockData data) {
        this.stockData = data;
    }

    public void setRealtimeData(StockRealtimeData data) {
        this.realtimeData = data;
    }

    @Override
    public Object inThreadParseResponseData(int req_hash, String data) {
        StockMinute5DayData retData = new StockMinute5DayData();
        retData.mBaseStockData = stockData;
        retData.mRealtimeData = realtimeData;

        try {
            // stockData and realtimeData must be set before the request runs. If either is null,
            // this line or the key lookup throws, and null is returned.
            retData.mRealtimeData.setBaseStockData(retData.mBaseStockData);
            JSONObject jo = new JSONObject(data);
            int code = jo.getInt("code");
            if (code != 0) {
                return null;
            }

            JSONObject dataValue = jo.optJSONObject("data");
            if (dataValue == null) {
                return null;
            }
            // getJSONObject throws when there is no entry under this stock's code string, so the
            // parse yields null instead of a partial result.
            JSONObject stockDataObj = dataValue.getJSONObject(stockData.mStockCode.toString(12));
            if (stockDataObj != null) {

                if (stockDataObj.has("qt")) {
                    // getJSONObject throws if "qt" is not an object, which ends the parse with
                    // null.
                    JSONObject dataResObj = stockDataObj.getJSONObject("qt");
                    if (dataResObj != null) {
                        //更新港股实时数据
                        StockDataParser.parseHkRealtimeDirect(req_hash == 0, dataResObj, this.realtimeData.realtimeLongHK, this.stockData);
                    }
                }

                // Without a "data" array the result is returned with no minute5DayData, while the
                // quote and other fields still update.
                if (stockDataObj.has("data")) {
                    JSONArray data_json_array = stockDataObj.getJSONArray("data");
                    if (data_json_array != null) {
                        //更新min数据
                        retData.minute5DayData = StockDataParser.parseMinute5DayFor332(data_json_array, this.realtimeData.realtimeLongHK.cqYesterday);
                    }
                    //复制当天的除权因子
                    retData.minute5DayData.cqToday = this.realtimeData.realtimeLongHK.cqToday;
                }


                //更新停牌状态
                if (stockDataObj.has("vcm")) {
                    // Falls back to "" when "vcm" is absent, so an earlier description does not
                    // stay on the shared realtime object.
                    String stopDesc_vcf = stockDataObj.optString("vcm");
                    this.realtimeData.realtimeLongHK.stockFusingDescrible = stopDesc_vcf;
                }
                else {
                    this.realtimeData.realtimeLongHK.stockFusingDescrible = "";
                }

                //更新老千信息
                if (stockDataObj.has("warrantInfo") == true) {
                    // getJSONObject throws for a non-object "warrantInfo", unlike the
                    // optJSONObject used for "funddata" below.
                    JSONObject warrantInfoObj = stockDataObj.getJSONObject("warrantInfo");
                    if (warrantInfoObj != null) {
                        StockDataParser.parseWarrantData(warrantInfoObj, this.realtimeData.realtimeLongHK);
                    }
                }

                //更新基金信息
                if (stockDataObj.has("funddata")) {
                    JSONObject fundInfoObj = stockDataObj.optJSONObject("funddata");
                    if (fundInfoObj != null) {
                        StockDataParser.parseFundData(fundInfoObj, this.realtimeData.realtimeLongHK);
                    }
                }



            }
            return retData;
        } catch (Exception e) {
            reportException(e);
        }
        return null;
    }
}
