/*
 * Parses the institution-holding response body on the request's worker thread into
 * StockInstHoldingData. The top-level "holdings" array is walked in order, and each element is
 * passed to parseQuarterHolding. That method drops elements without an eight-digit report date,
 * parses their per-institution rows through parseInstHoldingItem, and appends a label for the
 * report date to data.reportDates. An empty body, a retcode other than "0", a missing or empty
 * array, or a JSON error all give null, while an array whose elements are all rejected gives data
 * with an empty quarter list.
 */
package com.tencent.portfolio.stockdetails.profiles;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.TNumber;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机构持股信息请求 - 支持多季度数据
 */
public class CStockInstitutionHoldingRequest extends TPAsyncRequest {

    public CStockInstitutionHoldingRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int i, String str) {
        try {
            if (TextUtils.isEmpty(str)) return null;
            JSONObject root = new JSONObject(str);
            // A missing retcode is treated as success; when it is present, only "0" is accepted.
            if (!root.has("retcode") || "0".equals(root.getString("retcode"))) {
                if (root.has("holdings")) {
                    JSONArray holdingsArray = root.optJSONArray("holdings");
                    if (holdingsArray != null && holdingsArray.length() > 0) {
                        StockInstHoldingData data = new StockInstHoldingData();
                        data.quarters = new ArrayList<>();
                        for (int index = 0; index < holdingsArray.length(); index++) {
                            StockInstHoldingData.QuarterHoldingItem quarterHoldingItem = parseQuarterHolding(holdingsArray.optJSONObject(index), data);
                            if (quarterHoldingItem != null) {
                                data.quarters.add(quarterHoldingItem);
                            }
                        }
                        return data;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Turns a yyyyMMdd integer into a year plus a quarter label. Only the four quarter-end days
     * (0331, 0630, 0930 and 1231) are recognised; for example, 20230630 becomes "2023" plus the
     * second-quarter label. Any other day, or fewer than eight digits, gives the unknown-date
     * label.
     */
    private String formatReportDate(int reportDate) {
        String dateStr = String.valueOf(reportDate);
        StringBuilder sb = new StringBuilder();
        if (dateStr.length() >= 8) {
            String year = dateStr.substring(0, 4);
            sb.append(year).append("年");
            String monthDay = dateStr.substring(4, 8);
            switch (monthDay) {
                case "0331":
                    sb.append("一季报");
                    break;
                case "0630":
                    sb.append("二季报");
                    break;
                case "0930":
                    sb.append("三季报");
                    break;
                case "1231":
                    sb.append("四季报");
                    break;
                default:
                    sb.append("未知日期");
                    break;
            }
        } else {
            sb.append("未知日期");
        }
        return sb.toString();
    }

    /**
     * The -1 that optInt returns for a missing or non-numeric date fails this check, as does any
     * date that is not exactly eight digits.
     */
    private boolean isValidReportDate(int reportDate) {
        return reportDate > 0 && String.valueOf(reportDate).length() == 8;
    }

    StockInstHoldingData.QuarterHoldingItem parseQuarterHolding(JSONObject quarterJson, StockInstHoldingData data) {
        if (quarterJson == null || data == null)
            return null;
        int reportDate = quarterJson.optInt("report_date", -1);
        if (!isValidReportDate(reportDate)) {
            return null;
        }
        StockInstHoldingData.QuarterHoldingItem quarter = new StockInstHoldingData.QuarterHoldingItem();
        quarter.reportDate = reportDate;
        if (quarterJson.has("institution_holding_ratio"))
            quarter.institutionHoldingRatio = TNumber.stringToNumberWithDotNum(String.valueOf(quarterJson.optDouble("institution_holding_ratio")), 2);
        JSONArray holdingsArray = quarterJson.optJSONArray("quarter_holdings");
        if (holdingsArray != null) {
            quarter.quarterHoldings = new ArrayList<>();
            for (int i = 0; i < holdingsArray.length(); i++) {
                StockInstHoldingData.InstHoldingItem holding = parseInstHoldingItem(holdingsArray.optJSONObject(i));
                if (holding != null) {
                    quarter.quarterHoldings.add(holding);
                    // rawRatio accumulates the holdingCount of every parsed row in this quarter.
                    quarter.rawRatio += holding.holdingCount.doubleValue;
                }
            }
        }
        quarter.updateTime = quarterJson.optString("update_time");
        // One label is added for each accepted quarter, just before it is returned, so labels are
        // appended in the same order as the quarters list.
        data.reportDates.add(formatReportDate(quarter.reportDate));
        return quarter;
    }

    /**
     * Keys that are absent leave their number fields unset, holderName becomes an empty string,
     * and holderType defaults to -1.
     */
    StockInstHoldingData.InstHoldingItem parseInstHoldingItem(JSONObject obj) {
        if (obj == null) return null;
        StockInstHoldingData.InstHoldingItem item = new StockInstHoldingData.InstHoldingItem();
        item.holderName = obj.optString("desc");
        if (obj.has("holding"))
            item.holdingCount = TNumber.stringToNumber(String.valueOf(obj.optDouble("holding")));
        if (obj.has("holding_ratio"))
            item.holdingRatio = TNumber.stringToNumberWithDotNum(String.valueOf(obj.optDouble("holding_ratio")), 2);
        if (obj.has("holding_ratio_chg"))
            item.holdingRatioChange = TNumber.stringToNumberWithDotNum(String.valueOf(obj.optDouble("holding_ratio_chg")), 2);
        item.holderType = obj.optInt("type", -1);
        return item;
    }
}
