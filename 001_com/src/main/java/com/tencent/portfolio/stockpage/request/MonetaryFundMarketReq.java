/*
 * Parses a monetary fund's return curve and the "hs300" comparison curve into a
 * FundMonetaryFundMarketData. setStockInfo must be called first, since the fund series key comes
 * from the stock code. Both series are read from [date, value] pairs. The comparison curve is then
 * padded at the front so it is no shorter than the fund's, keeping the two curves aligned at their
 * ends.
 */
package com.tencent.portfolio.stockpage.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.TPNumber;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.stockpage.data.FundMonetaryFundMarketData;
import com.tencent.portfolio.stockpage.data.MonetaryFundMarketItem;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MonetaryFundMarketReq extends TPAsyncRequest {
    private BaseStockData stockData;
    private StockRealtimeData realtimeData;

    public MonetaryFundMarketReq(TPAsyncRequestCallback callback) {
        super(callback);
    }

    /**
     * Must run before the response is parsed. A null stock makes the parse throw, and the catch
     * returns null.
     */
    public void setStockInfo(BaseStockData _stockData, StockRealtimeData _realtime) {
        this.stockData = _stockData;
        this.realtimeData = _realtime;
    }

    @Override
    public Object inThreadParseResponseData(int resultCode, String response) {
        FundMonetaryFundMarketData result = new FundMonetaryFundMarketData();
        try {
            JSONObject jsonObj = new JSONObject(response);
            JSONObject dataJson = jsonObj.optJSONObject("data");
            // A missing "data" gives an empty result, not null. This request does not check any
            // server code.
            if (dataJson == null) {// data 是 null
                return result;
            }
            String fundKey = this.stockData.mStockCode.toString(10);
            if (dataJson.has("updateDate")) {
                result.mUpdateTime = dataJson.getString("updateDate");
            }
            // The result gets the stock and realtime references only when the fund series exists
            // and is not JSON null.
            if (dataJson.has(fundKey) && !dataJson.isNull(fundKey)) {
                result.mBaseStockData = this.stockData;
                result.mRealtimeData = this.realtimeData;

                //基金对应的曲线数据
                    JSONArray jjMarketDataJson = dataJson.getJSONArray(fundKey);
                    for (int i = 0; i < jjMarketDataJson.length(); i++) {
                        // Each entry is a two-element array: a date string at index 0 and a
                        // numeric string at index 1.
                        JSONArray array = ((JSONArray) jjMarketDataJson.opt(i));
                        MonetaryFundMarketItem item = new MonetaryFundMarketItem();
                        item.marketDate = TTime.stringToDate(array.getString(0), 70);
                        item.marketValue = TPNumber.stringToNumber(array.getString(1));
                        result.jjMarketItems.add(item);
                    }
            }
            if (dataJson.has("hs300") && !dataJson.isNull("hs300")) {
                //hs300对应的曲线数据
                    JSONArray hs300MarketDataJson = dataJson.getJSONArray("hs300");
                    for (int i = 0; i < hs300MarketDataJson.length(); i++) {
                        JSONArray array = ((JSONArray) hs300MarketDataJson.opt(i));
                        MonetaryFundMarketItem item = new MonetaryFundMarketItem();
                        item.marketDate = TTime.stringToDate(array.getString(0), 70);
                        item.marketValue = TPNumber.stringToNumber(array.getString(1));
                        result.hs300MarketItems.add(item);
                    }
            }
            // The shorter hs300 list is rebuilt with zero-valued items in front. With 5 fund items
            // and 3 hs300 items, diff is 2, and the two fillers take the fund's first two dates. A
            // longer or equal hs300 list is left as is.
            if (result.hs300MarketItems.size() < result.jjMarketItems.size()) {
                ArrayList<MonetaryFundMarketItem> tmp = new ArrayList<>();
                for (int i = 0; i < result.hs300MarketItems.size(); i++) {
                    tmp.add(result.hs300MarketItems.get(i));
                }
                int diff = result.jjMarketItems.size() - result.hs300MarketItems.size();
                result.hs300MarketItems.clear();
                for (int i = 0; i < diff; i++) {
                    result.hs300MarketItems.add(new MonetaryFundMarketItem(result.jjMarketItems.get(i).marketDate, TPNumber.stringToNumber("0.0")));
                }
                result.hs300MarketItems.addAll(tmp);
            }
        } catch (Exception e) {
            // Any error returns null without reporting.
            return null;
        }
        return result;
    }
}
