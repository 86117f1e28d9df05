/*
 * Parses a quote reply in which each key maps to an array [market, name, code, price, wv, wp] into
 * PortfolioStockData items. buildStockCode combines the market number and code into a prefixed
 * code, and TNumber.stringToNumber converts the numeric fields. Keys whose values are not arrays
 * are skipped. A JSONException anywhere discards every result.
 */
package com.tencent.portfolio.groups.request;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StocksQtRequest extends TPAsyncRequest {
    public StocksQtRequest(TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int resultCode, String reponseString) {
        ArrayList<PortfolioStockData> stockDataList = new ArrayList<>();
        int errcode = 0;
        try {
            JSONObject object = new JSONObject(reponseString);
            Iterator<String> iterator = object.keys();

            while(iterator.hasNext()) {
                // The output order follows the key iteration order.
                String next = (String)iterator.next();
                if (next != null && object.has(next)) {
                    PortfolioStockData stockData = new PortfolioStockData(); // market ,name ,code ,price ,wv ,wp
                    JSONArray stockArray = object.optJSONArray(next);
                    if (stockArray != null) {
                        String marketNum = stockArray.optString(0);
                        String name = stockArray.optString(1);
                        String code = stockArray.optString(2);
                        String price = stockArray.optString(3);
                        String wv = stockArray.optString(4);
                        String wp = stockArray.optString(5);

                        // When the market is unlisted or a field is empty, no code is set, but the
                        // item is still added with its name and prices.
                        String ctxPackageCode = this.buildStockCode(marketNum, code);
                        if(!TextUtils.isEmpty(ctxPackageCode)){
                            stockData.mStockCode.setStockCode(ctxPackageCode);
                        }

                        name = name != null && name.length() > 0 ? name : "";

                        stockData.mStockName = name;
                        stockData.mStockPrice = TNumber.stringToNumber(price);
                        // For items where isKJ() is true, the price's rLength is set to 4.
                        if (stockData.isKJ()) {
                            stockData.mStockPrice.rLength = 4;
                        }
                        stockData.mStockWaveValue = TNumber.stringToNumber(wv);
                        stockData.mStockWavePercent = TNumber.stringToNumber(wp);
                        stockDataList.add(stockData);
                    }
                }
            }
        } catch (JSONException en) {
            // Any JSON error sets this code and discards items already parsed; the caller gets
            // null, with the code in userDefErrorCode.
            errcode = -2147483647;
        }
        if (errcode != 0) {
            this.mRequestData.userDefErrorCode = errcode;
            return null;
        } else {
            return stockDataList;
        }
    }

    // 按市场标识拼出带市场前缀的代码
    private String buildStockCode(String marketNum, String code) {
        // Example: ("51", "000001") gives "sz000001" and ("delay", "ABC") gives "usABC"; an
        // unlisted market such as "2", or an empty part, gives null.
        if (TextUtils.isEmpty(marketNum) || TextUtils.isEmpty(code)) {
            return null;
        }
        switch (marketNum) {
            case "1":
                return "sh" + code;
            case "51":
                return "sz" + code;
            case "100":
                return "hk" + code;
            case "200":
            case "delay":
            case "real":
                return "us" + code;
            default:
                return null;
        }
    }
}
