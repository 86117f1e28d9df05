/*
 * Parses a fund-flow response into one HKFundListItem with up to three parts: today's totals from
 * "flow", the intraday series from "trend" and the daily series from "history". A nonzero string
 * "code" returns null. Otherwise an item is returned: it is empty when "data" is missing, and
 * partly filled when a JSON error stops parsing midway. A missing "trend" or "history", or an
 * empty history array, sets that part to null. A missing "flow" leaves the item's today data
 * untouched.
 */
package com.tencent.portfolio.stockdetails.hkFunds;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.TPDouble;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HKFundDataRequest extends TPAsyncRequest {

    public HKFundDataRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int reqHashCode, String data) {
        // Created before parsing so that a missing "data" or a JSON error still yields an item
        // rather than null.
        HKFundListItem hkFundListItem = new HKFundListItem();
        try {
            JSONObject obj = new JSONObject(data);
            // A response with no "code" key is treated as success.
            if (obj.has("code") && !"0".equals(obj.getString("code"))) {
                return null;
            }
            boolean hasData = obj.has("data");
            if (hasData) {
                JSONObject dataObj = obj.getJSONObject("data");
                HKFundTodayFundData todayFundData;

                // 解析当日资金数据
                boolean hasTodayFlow = dataObj.has("flow");
                if (hasTodayFlow) {
                    todayFundData = new HKFundTodayFundData();
                    JSONArray jsonArray = dataObj.getJSONArray("flow");
                    // "flow" must hold at least three arrays: totals, inflow and outflow, and
                    // average prices. With fewer, the today data is set to null.
                    if (jsonArray == null || jsonArray.length() < 3) {
                        hkFundListItem.setTodayFundData((HKFundTodayFundData) null);
                    } else {
                        JSONArray flowTotal = jsonArray.optJSONArray(0);
                        if (flowTotal != null && flowTotal.length() == 3) {
                            todayFundData.netInflowMoney = flowTotal.optString(0);
                            todayFundData.netInflowMainForce = flowTotal.optString(1);
                            todayFundData.netInflowRetail = flowTotal.optString(2);
                        }

                        JSONArray flowList = jsonArray.optJSONArray(1);
                        // Each part is copied only when its length matches exactly (3, 4, 3). For
                        // example, a second part with three entries leaves the four inflow and
                        // outflow fields unset, while the totals and prices are still read.
                        if (flowList != null && flowList.length() == 4) {
                            todayFundData.mainInflow = flowList.optString(0);
                            todayFundData.mainOutflow = flowList.optString(1);
                            todayFundData.retailInflow = flowList.optString(2);
                            todayFundData.retailOutflow = flowList.optString(3);

                        }

                        JSONArray avgPrice = jsonArray.optJSONArray(2);
                        if (avgPrice != null && avgPrice.length() == 3) {
                            todayFundData.averagePriceToday = avgPrice.optString(0);
                            todayFundData.mainPriceToday = avgPrice.optString(1);
                            todayFundData.retailAveragePrice = avgPrice.optString(2);
                        }
                        // The object is attached even if none of the three parts had the expected
                        // length.
                        hkFundListItem.setTodayFundData(todayFundData);

                    }
                }

                // 解析时分图数据
                if (dataObj.has("trend")) {
                    HKFundTodayTrendData listData = new HKFundTodayTrendData();
                    JSONArray trendArray = dataObj.optJSONArray("trend");
                    // Rows with fewer than 5 columns are skipped. A blank cell leaves its value at
                    // 0.0. A non-numeric cell is read as 0.0.
                    for (int k = 0; trendArray != null && k < trendArray.length(); k++) {
                        HKFundTodayTrendData.TodayTrendItemData todayTrendItemData = new HKFundTodayTrendData.TodayTrendItemData();

                        JSONArray one = trendArray.optJSONArray(k);
                        if (one != null && one.length() >= 5) {
                            todayTrendItemData.dataStr = one.optString(0);           // 数据
                            if (isNotBlank(one.optString(1))) {
                                todayTrendItemData.stockPrice = TPDouble.parseDouble(one.optString(1), 0);       // 股价
                            }
                            if (isNotBlank(one.optString(2))) {
                                todayTrendItemData.netInflowFunds = TPDouble.parseDouble(one.optString(2), 0);     // 净流入资金
                            }
                            if (isNotBlank(one.optString(3))) {
                                todayTrendItemData.mainFunding = TPDouble.parseDouble(one.optString(3), 0);        // 主力资金
                            }
                            if (isNotBlank(one.optString(4))) {
                                todayTrendItemData.retailFunding = TPDouble.parseDouble(one.optString(4), 0);      // 散户资金
                            }

                            listData.todayTrendFundArray.add(todayTrendItemData);
                        }

                    }
                    // A "trend" that is empty or not an array gives an empty series rather than
                    // null, because the loop guards against a null array.
                    hkFundListItem.setTodayTrendData(listData);

                } else {
                    hkFundListItem.setTodayTrendData((HKFundTodayTrendData) null);
                }

                // 解析日K数据(历史数据)
                if (dataObj.has("history")) {
                    // getJSONArray throws when "history" is not an array, which ends the parse
                    // with the today and trend parts already set.
                    JSONArray historyArray = dataObj.getJSONArray("history");
                    HKFundHistoryTrendData historyTrendData = new HKFundHistoryTrendData();
                    // Unlike the trend loop, every entry is appended. An entry that is not an
                    // array or has fewer than six columns becomes a row with a null date and all
                    // values 0.0. Example: three entries where the second has four columns give
                    // three rows, with the second one empty.
                    for (int i = 0; i < historyArray.length(); ++i) {
                        JSONArray jsonArray = historyArray.optJSONArray(i);
                        HKFundHistoryTrendData.HistoryFundData historyFundData = new HKFundHistoryTrendData.HistoryFundData();
                        if (jsonArray != null && jsonArray.length() >= 6) {
                            historyFundData.date = jsonArray.optString(0);
                            // Blank cells keep the field's 0.0 default, as in the trend rows.
                            if (isNotBlank(jsonArray.optString(1))) {
                                historyFundData.netInflowOfFunds = TPDouble.parseDouble(jsonArray.optString(1), 0);
                            }
                            if (isNotBlank(jsonArray.optString(2))) {
                                historyFundData.totalNetCapitalInflow = TPDouble.parseDouble(jsonArray.optString(2), 0);
                            }
                            if (isNotBlank(jsonArray.optString(3))) {
                                historyFundData.netCapitalInflow = TPDouble.parseDouble(jsonArray.optString(3), 0);
                            }
                            if (isNotBlank(jsonArray.optString(4))) {
                                historyFundData.industryAverageNetInflow = TPDouble.parseDouble(jsonArray.optString(4), 0);
                            }
                            if (isNotBlank(jsonArray.optString(5))) {
                                historyFundData.stockPrice = TPDouble.parseDouble(jsonArray.optString(5), 0);
                            }
                        }
                        historyTrendData.historyFundDataList.add(historyFundData);
                    }

                    // An empty history array sets null rather than an empty series, unlike the
                    // trend handling above.
                    if (historyArray == null || historyArray.length() <= 0) {
                        hkFundListItem.setHistoryTrendData((HKFundHistoryTrendData) null);
                    } else {
                        hkFundListItem.setHistoryTrendData(historyTrendData);
                    }


                } else {
                    hkFundListItem.setHistoryTrendData((HKFundHistoryTrendData) null);
                }

            }
        } catch (JSONException e) {
            // Only JSON errors are caught here. The item is returned with whatever parts were set
            // before the error.
            reportException(e);
        }

        return hkFundListItem;
    }

    /**
     * Whitespace-only strings count as blank. For example, "  " is skipped while "0" is parsed.
     */
    private boolean isNotBlank(String str) {
        return str != null && str.trim().length() > 0;
    }

}
