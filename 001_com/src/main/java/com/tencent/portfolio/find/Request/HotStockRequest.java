/*
 * Parses the hot-stock ranking reply into a HotStockData holding two lists of HotStockItem.
 * Entries under data.index.rankResult get type 2 and go into fallingStocks. Entries under
 * data.delta.rankResult get type 1 and go into risingStocks. Each item takes its mention count
 * from index and its trend from rankdelta. When a symbol is present, the item also gets a
 * PortfolioStockData passed to SmartDB's queryStockInfoInDB. FindCallCenter delivers the result
 * under code 260.
 */
package com.tencent.portfolio.find.Request;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.find.data.HotStockData;
import com.tencent.portfolio.find.data.HotStockItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotStockRequest extends TPAsyncRequest {

    public HotStockRequest(TPAsyncRequestCallback delegate) {
        super(delegate);
    }

    @Override
    public Object inThreadParseResponseData(int reqHashCode, String json) {
        if (json == null) {
            return null;
        }
        HotStockData result = new HotStockData();
        try {
            JSONObject jSONObject = new JSONObject(json);
            // A nonzero code is recorded for the failure path, but the body is still parsed.
            // optInt gives 0 when code is absent.
            int code = jSONObject.optInt("code");
            if (code != 0) {
                mRequestData.userDefErrorCode = code;
                mRequestData.userDefErrorMsg = jSONObject.optString("msg");
            }
            JSONObject data = jSONObject.optJSONObject("data");
            if (null != data) {
                JSONObject indexObject = data.optJSONObject("index");
                if (indexObject != null){
                    JSONArray indexArray = indexObject.optJSONArray("rankResult");
                    if (null != indexArray && indexArray.length() > 0){
                        int indexLen = indexArray.length();
                        for (int i = 0; i < indexLen; i ++){
                            // Non-object entries come back null from optJSONObject and are
                            // skipped, so the list can be shorter than the array.
                            JSONObject indexItem = indexArray.optJSONObject(i);
                            if (indexItem != null){
                                HotStockItem item = new HotStockItem();
                                // type 2 tags items from the index ranking, matching the list they
                                // are added to below.
                                item.type = 2;
                                item.mentionCount = indexItem.optInt("index");
                                item.trend = indexItem.optInt("rankdelta");
                                String symbol = indexItem.optString("symbol");
                                // Without a symbol, item.stock is not assigned, so readers of the
                                // list must allow for it.
                                if (!TextUtils.isEmpty(symbol)) {
                                    PortfolioStockData stockData = new PortfolioStockData();
                                    stockData.mStockCode = new StockCode(symbol);
                                    // The database lookup runs on the parse thread, once for every
                                    // ranked entry that has a symbol.
                                    SmartDBDataModel.shared().queryStockInfoInDB(stockData);
                                    item.stock = stockData;
                                }
                                // As in the graph parser, items are added only when the list
                                // already exists.
                                if (result.fallingStocks != null){
                                    result.fallingStocks.add(item);
                                }
                            }
                        }
                    }
                }

                JSONObject deltaObject = data.optJSONObject("delta");
                if (deltaObject != null) {
                    JSONArray deltaArray = deltaObject.optJSONArray("rankResult");
                    if (null != deltaArray && deltaArray.length() > 0){
                        int deltaLen = deltaArray.length();
                        for (int i = 0; i < deltaLen; i ++){
                            JSONObject deltaItem = deltaArray.optJSONObject(i);
                            if (deltaItem != null){
                                HotStockItem item = new HotStockItem();
                                // type 1 tags items from the delta ranking, which go into
                                // risingStocks.
                                item.type = 1;
                                item.mentionCount = deltaItem.optInt("index");
                                item.trend = deltaItem.optInt("rankdelta");
                                String symbol = deltaItem.optString("symbol");
                                if (!TextUtils.isEmpty(symbol)) {
                                    PortfolioStockData stockData = new PortfolioStockData();
                                    stockData.mStockCode = new StockCode(symbol);
                                    SmartDBDataModel.shared().queryStockInfoInDB(stockData);
                                    item.stock = stockData;
                                }
                                if (result.risingStocks != null){
                                    result.risingStocks.add(item);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e22) {
            // A parse error is printed and the partly filled result is still returned, so one list
            // can be filled while the other stays empty.
            e22.printStackTrace();
        }
        return result;
    }
}
