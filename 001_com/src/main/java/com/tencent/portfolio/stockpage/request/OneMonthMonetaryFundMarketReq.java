/*
 * Parses a fund page response that combines realtime fund quotes, fund manager information and a
 * return curve with its "hs300" comparison. Parsing needs setStockInfo first and a "qt" object in
 * the response. The quote parts are written into the shared realtimeData, which the result then
 * points at. Unlike the monetary market request, the comparison curve is not padded to the fund
 * curve's length.
 */
package com.tencent.portfolio.stockpage.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.TPNumber;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.stockpage.data.FundJingZhiHistoryData;
import com.tencent.portfolio.stockpage.data.FundMonetaryFundMarketData;
import com.tencent.portfolio.stockpage.data.MonetaryFundMarketItem;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import org.json.JSONArray;
import org.json.JSONObject;

public class OneMonthMonetaryFundMarketReq extends TPAsyncRequest {
    private BaseStockData stockData;
    private StockRealtimeData realtimeData;

    public OneMonthMonetaryFundMarketReq(TPAsyncRequestCallback callback) {
        super(callback);
    }

    /**
     * Must run before parsing, since the keys below are built from the stock code and the parsed
     * values are written into the realtime object.
     */
    public void setStockInfo(BaseStockData _stockData, StockRealtimeData _realtimeData) {
        this.stockData = _stockData;
        this.realtimeData = _realtimeData;
    }

    @Override
    public Object inThreadParseResponseData(int resultCode, String response) {
        FundMonetaryFundMarketData result = new FundMonetaryFundMarketData();

        try {

            FundDataParser fundDataParser = new FundDataParser();

            // parse json
            JSONObject jsonObj = new JSONObject(response);
            int errorCode = jsonObj.getInt("code");
            // A non-zero code returns null.
            if (errorCode != 0) {
                return null;
            }

            if (jsonObj.has("data")) {
                JSONObject dataJson = jsonObj.getJSONObject("data");
                // Without "data" or its "qt" object the method returns null, even if "ljsy" is
                // present.
                if (dataJson.has("qt")) {
                    JSONObject realtimeJson = dataJson.getJSONObject("qt");

                    /* 实时基金净值 */
                    String fundJingzhiKey = "v_s_" + this.stockData.mStockCode.toString(12);
                    JSONArray jingzhiRTArray = null;
                    if (realtimeJson.has(fundJingzhiKey))
                        jingzhiRTArray = realtimeJson.getJSONArray(fundJingzhiKey);
                    if (jingzhiRTArray != null)
                        this.realtimeData.fundJingzhiRTData = fundDataParser.parseJingZhiRT(jingzhiRTArray);

                    /* 实时基金估值 */
                    String fundGuzhiKey = "v_" + this.stockData.mStockCode.toString(12);
                    JSONArray guzhiRTArray = null;
                    if (realtimeJson.has(fundGuzhiKey))
                        guzhiRTArray = realtimeJson.getJSONArray(fundGuzhiKey);
                    if (guzhiRTArray != null)
                        this.realtimeData.fundGuzhiRTData = fundDataParser.parseGuZhiRT(guzhiRTArray);

                    /*非实时净值Data*/
                    String fundJZHistoryKey = "jz";
                    JSONArray jzHisDataArray = null;
                    if (dataJson.has(fundJZHistoryKey))
                        jzHisDataArray = dataJson.getJSONArray(fundJZHistoryKey);

                    FundJingZhiHistoryData fundJingZhiHistoryData = new FundJingZhiHistoryData();
                    if (jzHisDataArray != null)
                        fundJingZhiHistoryData = fundDataParser.parseJingZhiHistoryData(jzHisDataArray);

                    //基金经理信息
                    String fundManagerInfoKey = "priceZoneInfo";
                    JSONObject fundManagerInfoJson = null;
                    if (dataJson.has(fundManagerInfoKey))
                        fundManagerInfoJson = dataJson.getJSONObject(fundManagerInfoKey);

                    // Optional as well. An absent "priceZoneInfo" keeps the previous manager info.
                    if (fundManagerInfoJson != null)
                        this.realtimeData.fundManagerInfoData = fundDataParser.parseFundManagerInfoData(fundManagerInfoJson);

                    // Set on every pass through this branch, before the optional "ljsy" section is
                    // read.
                    this.realtimeData.mStockGraphType = 65;

                    //基金Data
                    JSONObject jjItemObject = dataJson.optJSONObject("ljsy");
                    // A missing "ljsy" still returns the result, with empty series and no stock or
                    // realtime references attached.
                    if (jjItemObject != null) {
                        if (jjItemObject.has("updateDate")) {
                            result.mUpdateTime = jjItemObject.getString("updateDate");
                        }

                        String fundKey = this.stockData.mStockCode.toString(12);
                        // Unlike hs300, a JSON null here is not filtered out. getJSONArray then
                        // throws, and the method returns null.
                        if (jjItemObject.has(fundKey)) {
                            result.mBaseStockData = this.stockData;
                            result.mRealtimeData = this.realtimeData;
                            JSONArray jjMarketDataJson = jjItemObject.getJSONArray(fundKey);
                            for (int i = 0; i < jjMarketDataJson.length(); i++) {
                                JSONArray array = ((JSONArray) jjMarketDataJson.opt(i));
                                MonetaryFundMarketItem item = new MonetaryFundMarketItem();
                                // Entries are [date string, numeric string] pairs, read the same
                                // way as in the monetary market request.
                                item.marketDate = TTime.stringToDate(array.getString(0), 70);
                                item.marketValue = TPNumber.stringToNumber(array.getString(1));
                                result.jjMarketItems.add(item);
                            }
                        }
                        if (jjItemObject.has("hs300") && !jjItemObject.isNull("hs300")) {
                            //hs300对应的曲线数据
                            JSONArray hs300MarketDataJson = jjItemObject.getJSONArray("hs300");
                            for (int i = 0; i < hs300MarketDataJson.length(); i++) {
                                JSONArray array = ((JSONArray) hs300MarketDataJson.opt(i));
                                MonetaryFundMarketItem item = new MonetaryFundMarketItem();
                                item.marketDate = TTime.stringToDate(array.getString(0), 70);
                                item.marketValue = TPNumber.stringToNumber(array.getString(1));
                                result.hs300MarketItems.add(item);
                            }
                        }
                    }
                    return result;
                }
            }
            return null;
        } catch (Exception e) {
            // Prints the stack trace and returns null without reporting. Realtime fields written
            // before the failure stay changed.
            e.printStackTrace();
        }
        return null;
    }
}
