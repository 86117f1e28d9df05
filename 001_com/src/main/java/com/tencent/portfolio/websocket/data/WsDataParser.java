/*
 * Turns raw JSON bytes from the websocket into stock records or an error record. Both methods
 * decode the bytes with the platform default charset, print and swallow parse errors, and keep no
 * state between calls.
 */
package com.tencent.portfolio.websocket.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WsDataParser {
    /**
     * Each top-level key becomes a stock code; entries whose value is not a JSON object are
     * skipped, and bytes that are not a JSON object yield an empty list.
     */
    public static List parseStockList(byte[] data) {
        List stockList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(new String(data));
            if (jsonObject != null) {
                Iterator<String> keyIt = jsonObject.keys();
                while (keyIt.hasNext()) {
                    String key = keyIt.next();
                    if (key != null && jsonObject.has(key)) {
                        WsStockData stock = new WsStockData();
                        stock.stockCode = key;
                        JSONObject item = jsonObject.optJSONObject(key);
                        if (item != null) {
                            // Fields are read from numbered keys; a missing key leaves an empty
                            // string.
                            stock.stockPrice = item.optString(String.valueOf(3));
                            stock.waveValue = item.optString(String.valueOf(31));
                            stock.wavePercent = item.optString(String.valueOf(32));
                            stock.marketValue = item.optString(String.valueOf(45));
                            stockList.add(stock);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stockList;
    }

    /**
     * Returns null only when the bytes are not a JSON object; absent fields give code 0 and an
     * empty message.
     */
    public static WsErrorData parseErrorData(byte[] data) {
        try {
            JSONObject jsonObject = new JSONObject(new String(data));
            if (jsonObject != null) {
                WsErrorData errorData = new WsErrorData();
                errorData.errorCode = jsonObject.optInt("errcode");
                errorData.errorMessage = jsonObject.optString("errmsg");
                return errorData;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
