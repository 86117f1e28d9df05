/*
 * Parses one stock's trade details into an ArrayList of DetailsSet, with one set per group in the
 * order given to setGroups. setGroups must be called before the response is parsed, because the
 * group list drives the loop and supplies each set's id and name. For each group the code looks up
 * data[groupId][stock code]. It turns the "yk" array into DetailsItem trades and the "cg", "sg",
 * "zz" and "fh" arrays into DetailsSpecialItem entries, then calls saveSourceDetailsItems. After a
 * successful or server-error parse, stockData and groups are both cleared, so a second parse on
 * the same instance returns null.
 */
package com.tencent.portfolio.profitloss2.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPNumber;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.mygroups.MyGroupsDataModel;
import com.tencent.portfolio.profitloss2.data.DetailsCommonItem;
import com.tencent.portfolio.profitloss2.data.DetailsItem;
import com.tencent.portfolio.profitloss2.data.DetailsSet;
import com.tencent.portfolio.profitloss2.data.DetailsSpecialItem;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfitLossListRequest extends TPAsyncRequest {

    /**
     * Provides the JSON key under each group, taken as mStockCode.toString(12), and is attached to
     * every DetailsSet. parseResponse sets it to null once a response has been handled.
     */
    private BaseStockData stockData;
    // 所属的组列表
    private ArrayList groups = null;

    public ProfitLossListRequest(TPAsyncRequest.TPAsyncRequestCallback cb, BaseStockData stockData) {
        super(cb);
        this.stockData = stockData;
    }

    /**
     * Elements must be MyGroupsDataModel.SimpleGroupInfo, since parseResponse casts each one. The
     * result list follows this list's order and size.
     */
    public void setGroups(ArrayList groups) {
        this.groups = groups;
    }

    @Override
    public Object inThreadParseResponseData(int errorno, String data) {

        Object mData = parseResponse(errorno, data);

        return mData;
    }

    /**
     * Returns null when stockData is missing. A found stock with an empty or absent "yk" array
     * gives an empty set for that group. Returns an empty list on a server error code or a JSONException, and otherwise
     * returns one DetailsSet per group in group order.
     */
    private Object parseResponse(int errorno, String data) {
        QLog.d("ProfitLossListRequest", "inThreadParseResponseData -- " + data);
        ArrayList mData = null;
        if (stockData == null || stockData.mStockCode.toString(12) == null)
            // 交易pv参数不存在 返回null
            return mData;

        // From here on the result is a list, never null. Code 0 with no "data" object also gives
        // an empty list, because no group is visited.
        mData = new ArrayList();
        try {
            JSONObject jsonObject = new JSONObject(data);
            // getInt throws on a missing or non-numeric "code", which goes to the catch and yields
            // an empty list.
            int rTempCode = jsonObject.getInt("code");
            if (0 == rTempCode) {
                JSONObject jsonData = jsonObject.optJSONObject("data");
                JSONArray ykArray;
                if (jsonData != null) {
                    for (Iterator iter = groups.iterator(); iter.hasNext(); ) {
                        DetailsItem tempStockDetailsItem;
                        MyGroupsDataModel.SimpleGroupInfo group = (MyGroupsDataModel.SimpleGroupInfo) iter
                                .next();

                        DetailsSet tempData = new DetailsSet();
                        tempData.mGroupID = group.mGroupId;
                        tempData.mGroupName = group.mGroupName;
                        tempData.mBaseStockData = stockData;
                        // A group absent from "data" still gets a set carrying only its id, name
                        // and stock. That set is added without calling saveSourceDetailsItems.
                        JSONObject groupJson = jsonData.optJSONObject(group.mGroupId);

                        if (groupJson == null) {
                            mData.add(tempData);
                            continue;
                        }
                        // If the stock has no object under this group, the code falls through to
                        // the save at the end of the loop body and adds an empty set.
                        JSONObject stockDataJson = groupJson.optJSONObject(stockData.mStockCode
                                .toString(12));

                        if (stockDataJson != null) {
                            ykArray = stockDataJson.optJSONArray("yk");
                            // An empty trade list for a group leaves that group's set empty; the
                            // other groups are still parsed.
                            if (ykArray == null || ykArray.length() == 0) {
                                // The save is made here because the continue skips the one at the
                                // end of the loop body.
                                tempData.saveSourceDetailsItems();// 缓存原始数据
                                mData.add(tempData);
                                continue;
                            }

                            // Non-object array entries are skipped. Missing fields fall back to
                            // optString's "" and optInt's 0, so a trade with no "number" is stored
                            // with 0 shares.
                            for (int i = 0; i < ykArray.length(); i++) {
                                JSONObject jsonData2 = ykArray.optJSONObject(i);
                                if (jsonData2 != null) {
                                    TPNumber number;
                                    number = TPNumber.stringToNumber(jsonData2
                                            .optString("rates"));
                                    // Only the rates number gets rLength 3; the price number keeps
                                    // what stringToNumber gave it.
                                    number.rLength = 3;
                                    tempStockDetailsItem = new DetailsItem(new DetailsCommonItem(jsonData2
                                            .optString("id"), jsonData2
                                            .optString("date"), jsonData2
                                            .optString("deal"), jsonData2
                                            .optInt("number"), TPNumber
                                            .stringToNumber(jsonData2.optString("price")),
                                            number));
                                    tempData.mDetailsItems.add(tempStockDetailsItem);
                                }
                            }

                            // 最大数
                            try {
                                // optInt does not throw, so a missing or non-numeric "maxnum"
                                // yields 0.
                                tempData.mMaxnum = stockDataJson.optInt("maxnum");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // 产生除权
                            ykArray = stockDataJson.optJSONArray("cg");

                            DetailsSpecialItem specialItem;

                            // The "cg", "sg", "zz" and "fh" arrays are read in that order into the
                            // single mDetailsSpecialItems list, each tagged with its own constant
                            // (1, 2, 3, 5). A missing array adds nothing, and each entry takes
                            // "date" and an integer "base".
                            if (ykArray != null) {
                                for (int i = 0; i < ykArray.length(); i++) {
                                    JSONObject jsonData2 = ykArray.optJSONObject(i);
                                    if (jsonData2 != null) {
                                        specialItem = new DetailsSpecialItem(
                                                1,
                                                jsonData2.optString("date"), jsonData2
                                                .optInt("base"), jsonData2
                                                .optInt("ratio"));
                                        tempData.mDetailsSpecialItems.add(specialItem);
                                    }
                                }
                            }

                            ykArray = stockDataJson.optJSONArray("sg");

                            // 送股
                            if (ykArray != null) {
                                for (int i = 0; i < ykArray.length(); i++) {
                                    JSONObject jsonData2 = ykArray.optJSONObject(i);
                                    if (jsonData2 != null) {
                                        specialItem = new DetailsSpecialItem(
                                                2,
                                                jsonData2.optString("date"), jsonData2
                                                .optInt("base"), jsonData2
                                                .optInt("ratio"));
                                        tempData.mDetailsSpecialItems.add(specialItem);
                                    }
                                }
                            }

                            ykArray = stockDataJson.optJSONArray("zz");

                            // 送转股
                            if (ykArray != null) {
                                for (int i = 0; i < ykArray.length(); i++) {
                                    JSONObject jsonData2 = ykArray.optJSONObject(i);
                                    if (jsonData2 != null) {
                                        specialItem = new DetailsSpecialItem(
                                                3,
                                                jsonData2.optString("date"), jsonData2
                                                .optInt("base"), jsonData2
                                                .optInt("ratio"));
                                        tempData.mDetailsSpecialItems.add(specialItem);
                                    }
                                }
                            }


                            ykArray = stockDataJson.optJSONArray("fh");
                            // 分红
                            if (ykArray != null) {
                                for (int i = 0; i < ykArray.length(); i++) {
                                    JSONObject jsonData2 = ykArray.optJSONObject(i);
                                    if (jsonData2 != null) {
                                        // Only "fh" entries read "ratio" as a double and add
                                        // "ratio_sq". A ratio of 0.35 survives here, while the
                                        // same value in "cg" would be truncated to 0 by optInt.
                                        specialItem = new DetailsSpecialItem(
                                                5,
                                                jsonData2.optString("date"), jsonData2
                                                .optInt("base"), jsonData2
                                                .optDouble("ratio"), jsonData2
                                                .optString("ratio_sq"));
                                        tempData.mDetailsSpecialItems.add(specialItem);
                                    }

                                }
                            }

                            // An absent "us_time" gives an empty string.
                            tempData.mDayProfitLossUSDate = stockDataJson.optString("us_time");
                        }

                        if (tempData != null) {
                            // Runs after all trades and special items are added, so the cached
                            // source data is taken from the fully parsed set.
                            tempData.saveSourceDetailsItems();// 缓存原始数据
                        }
                        mData.add(tempData);
                    }
                }
            } else {
                // A non-zero code records the server's code and "msg" on mRequestData and returns
                // an empty list rather than null.
                mRequestData.userDefErrorCode = rTempCode;
                mRequestData.userDefErrorMsg = jsonObject.optString("msg");
                mData.clear();
            }
            // Clearing both fields makes any later parse on this instance return null at the
            // stockData check. The catch path below does not clear them.
            stockData = null;
            groups = null;
            return mData;

        } catch (JSONException e) {
            reportException(e);
            e.printStackTrace();
            // A body that is not a JSON object, or that lacks a numeric code, ends here with an
            // empty list after the exception is reported and printed.
            mData.clear();
            return mData;
        }
    }

}
