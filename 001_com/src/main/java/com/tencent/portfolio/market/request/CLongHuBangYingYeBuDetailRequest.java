/*
 * Runs on the request thread and turns one seat's response into a CLongHuBangYingYeBuDetailData.
 * The four totals are read first, then the two listing groups are added in a fixed order. It
 * returns null when code is not zero, when data is missing, or when any row throws a
 * JSONException.
 */
package com.tencent.portfolio.market.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.market.data.CLongHuBangYingYeBuDetailData;
import com.tencent.portfolio.market.data.CLongHuBangYingYeBuDetailData.CLongHuBangYingYeItemData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses one trading seat's record: its totals (mrzj bought, mczj sold, je net, cjzb share of the
 * turnover) and its listings, today's (jrsb) before the history ones (lssb); a group with no rows is
 * left out, so the first group is the history one on days the seat is not listed.
 */
public class CLongHuBangYingYeBuDetailRequest extends TPAsyncRequest {

    public CLongHuBangYingYeBuDetailRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int tag, String unparseddata) {
        try {
            JSONObject jO = new JSONObject(unparseddata);
            // A missing code reads as 0 through optInt and counts as success.
            if (jO.optInt("code") != 0) {
                return null;
            }
            JSONObject dataObject = jO.optJSONObject("data");
            // Without a data object the result is null, not an empty record, so callers must
            // handle both.
            if (dataObject == null) {
                return null;
            }
            CLongHuBangYingYeBuDetailData detail = new CLongHuBangYingYeBuDetailData();
            // optString gives an empty string for a missing key, and that string is what
            // stringToNumber gets.
            detail.buyTotal = TNumber.stringToNumber(dataObject.optString("mrzj"));
            detail.sellTotal = TNumber.stringToNumber(dataObject.optString("mczj"));
            detail.netBuy = TNumber.stringToNumber(dataObject.optString("je"));
            detail.turnoverRatio = TNumber.stringToNumber(dataObject.optString("cjzb"));
            detail.lists = new ArrayList<>();
            // The call order sets the group order; callers that need to tell the groups apart
            // check each item's dateType, since either group may be missing.
            addGroup(detail.lists, dataObject.optJSONArray("jrsb"), "jrsb");
            addGroup(detail.lists, dataObject.optJSONArray("lssb"), "lssb");
            return detail;
        } catch (JSONException e) {
            reportException(e);
            return null;
        }
    }

    /**
     * Adds nothing for a null or empty array, so lists holds 0, 1 or 2 groups. Each item is
     * stamped with dateType so its group can be known from the row alone.
     */
    private void addGroup(ArrayList<ArrayList> lists, JSONArray rows, String dateType) throws JSONException {
        if (rows == null || rows.length() == 0) {
            return;
        }
        ArrayList<CLongHuBangYingYeItemData> group = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            // A non-object element throws here; the exception is caught by the caller, which
            // returns null.
            JSONObject row = rows.getJSONObject(i);
            CLongHuBangYingYeItemData item = new CLongHuBangYingYeItemData();
            item.dateType = dateType;
            item.stockName = row.optString("zqjc");
            item.stockCode = row.optString("zqdm");
            item.tradeDate = row.optString("jyrq");
            item.closePrice = row.optString("spj");
            item.changeRate = TNumber.stringToNumber(row.optString("zdf"));
            // The next-day and five-day change fields are read for every row, whatever its group.
            item.nextDayChange = row.optString("crzdf");
            item.fiveDayChange = row.optString("c5rzdf");
            item.buyRatio = TNumber.stringToNumber(row.optString("mrzb"));
            item.sellRatio = TNumber.stringToNumber(row.optString("mczb"));
            item.reason = row.optString("sbyy");
            group.add(item);
        }
        lists.add(group);
    }
}
