/*
 * Parses a hot-stock response into an HSPtFundHotStockItem, adding one bean per parsable entry of
 * "stocks_list". Each bean gets string fields, optional tag and hot-point arrays, and a fund-flow
 * series. While the series is read, its largest and smallest valid values are tracked. Errors are
 * handled at two levels: a failure inside one stock is reported and only that stock is dropped. A
 * top-level JSONException or a retcode other than "0" makes the whole result null.
 */
package com.tencent.portfolio.stockdetails.fundflow.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.stockdetails.fundflow.data.HSPtFundHotStockItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HSPtFundHotStockRequest extends TPAsyncRequest {
    public HSPtFundHotStockRequest(TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int contentLength, String data) {
        HSPtFundHotStockItem hsPtFundHotStockItem = new HSPtFundHotStockItem();

        try {
            JSONObject topLevelObj = new JSONObject(data);
            // Parsing goes ahead when "retcode" is missing or equals "0"; any other retcode leads
            // to a null result.
            if(!topLevelObj.has("retcode") || (topLevelObj.has("retcode") && "0".equals(topLevelObj.getString("retcode")))) {
                if(topLevelObj.has("stocks_list")) {
                    JSONArray stocks = topLevelObj.optJSONArray("stocks_list");
                    if(stocks != null && stocks.length() > 0) {
                        int i = 0;

                        // The index is advanced after the per-stock try/catch, so a failing entry
                        // is reported and skipped without stopping the loop. For example, a
                        // non-object element makes optJSONObject return null and the first
                        // optString throw.
                        while(i < stocks.length()) {
                            try {
                                JSONObject stockObj = stocks.optJSONObject(i);
                                HSPtFundHotStockItem.HSPtFundHotStockBean stock = new HSPtFundHotStockItem.HSPtFundHotStockBean();
                                stock.name = stockObj.optString("stock_code");
                                stock.code = stockObj.optString("stock_name");
                                stock.price = stockObj.optString("price");
                                stock.change = stockObj.optString("change_percent");
                                stock.changeRate = stockObj.optString("market_cap");
                                stock.turnover = stockObj.optString("main_net_inflow");
                                stock.volume = stockObj.optString("brief");
                                JSONArray textArray = stockObj.optJSONArray("tags");
                                // tags and dates stay null unless their arrays are non-empty; each
                                // element is copied as a string in order.
                                if(textArray != null && textArray.length() > 0) {
                                    stock.tags = new String[textArray.length()];

                                    for(int j = 0; j < textArray.length(); ++j) {
                                        stock.tags[j] = textArray.optString(j);
                                    }
                                }

                                textArray = stockObj.optJSONArray("hot_points");
                                if(textArray != null && textArray.length() > 0) {
                                    stock.dates = new String[textArray.length()];

                                    for(int j = 0; j < textArray.length(); ++j) {
                                        stock.dates[j] = textArray.optString(j);
                                    }
                                }

                                JSONArray flowArray = stockObj.optJSONArray("funds_flow");
                                if(flowArray != null && flowArray.length() > 0) {
                                    // items is sized to the full flow array, but i1 advances only
                                    // for entries that are arrays of at least two elements.
                                    // Skipped entries therefore leave null slots at the end: for
                                    // [[a,1],[b],[c,2]], items[0] and items[1] are filled and
                                    // items[2] is null.
                                    stock.flowData = new HSPtFundHotStockItem.FundFlowData(flowArray.length());
                                    int i1 = 0;

                                    for(int j = 0; j < flowArray.length(); ++j) {
                                        JSONArray flow = flowArray.optJSONArray(j);
                                        if(flow != null && flow.length() >= 2) {
                                            stock.flowData.items[i1] = new HSPtFundHotStockItem.FundFlowBean();
                                            stock.flowData.items[i1].label = flow.optString(0);
                                            stock.flowData.items[i1].value = flow.optString(1);
                                            // Element 0 becomes the label and element 1 the value
                                            // string; the value is also parsed to a TNumber for
                                            // the min/max tracking.
                                            TNumber num = TNumber.stringToNumber(stock.flowData.items[i1].value);
                                            // keep the largest and smallest valid flow values
                                            if(num.isNormal) {
                                                // Only normal numbers are ever stored here, so the
                                                // first one sets both bounds and later values
                                                // replace them when larger or smaller. For values 5,
                                                // -3, 8, mainIn ends at 8 and mainOut at -3.
                                                // Non-normal values still stay in items.
                                                if(stock.flowData.mainIn == null || stock.flowData.mainIn.isNormal && num.doubleValue > stock.flowData.mainIn.doubleValue) {
                                                    stock.flowData.mainIn = num;
                                                }

                                                if(stock.flowData.mainOut == null || stock.flowData.mainOut.isNormal && num.doubleValue < stock.flowData.mainOut.doubleValue) {
                                                    stock.flowData.mainOut = num;
                                                }
                                            }

                                            ++i1;
                                        }
                                    }
                                }

                                hsPtFundHotStockItem.stocks.add(stock);
                            } catch (Exception ex) {
                                this.reportException(ex);
                            }

                            ++i;
                        }
                    }
                }

                // optInt gives 0 when "rank" is absent, and total is set even when stocks_list is
                // missing or empty.
                hsPtFundHotStockItem.total = topLevelObj.optInt("rank");
            } else {
                hsPtFundHotStockItem = null;
            }
        } catch (JSONException jsonException) {
            this.reportException(jsonException);
            // Unlike a bad stock entry, malformed top-level JSON discards the whole result.
            hsPtFundHotStockItem = null;
        }

        return hsPtFundHotStockItem;
    }
}
