/*
 * Parses the JSON reply of a profit-and-loss list request into one DetailsSet per requested group,
 * in the order of the list given to setGroupInfos. For each group, it reads the entry keyed by the
 * group ID and, inside that, the entry keyed by the stock code. It turns the yk array into trade
 * items and the cg, sg and zz arrays into special items of types 1, 2 and 3. The stock and group
 * list are dropped after a successful parse, so each object handles one reply.
 */
package com.tencent.portfolio.profitloss;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPNumber;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.mygroups.MyGroupsDataModel$SimpleGroupInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfitLossListRequest extends TPAsyncRequest {
    /**
     * Must be set through setGroupInfos before a reply with code 0 and a data object is parsed,
     * since the loop iterates it.
     */
    private ArrayList groupInfos = null;
    private BaseStockData stockData;

    public ProfitLossListRequest(TPAsyncRequest.TPAsyncRequestCallback callback, BaseStockData data) {
        super(callback);
        stockData = data;
    }

    public void setGroupInfos(ArrayList arrayList) {
        groupInfos = arrayList;
    }

    /**
     * Returns an ArrayList of DetailsSet, which the call center reads back as reqResultObj for
     * request code 257.
     */
    @Override
    public Object inThreadParseResponseData(int reqHashCode, String dataString) {
        return parseProfitLossList(reqHashCode, dataString);
    }

    private Object parseProfitLossList(int reqHashcode, String dataString) {
        QLog.d("ProfitLossListRequest", "inThreadParseResponseData -- " + dataString);
        JSONObject ykArrayItem;
        JSONObject cgSetItem;
        // Returns null once stockData has been cleared by an earlier successful parse, or when the
        // stock code string is null.
        if (stockData == null || stockData.mStockCode.toString(12) == null) {
            return null;
        }
        ArrayList<DetailsSet> detailsSetArrayList = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(dataString);
            // getInt throws when code is missing or not a number; that goes to the catch below and
            // yields an empty list.
            int code_jsonean = root.getInt("code");
            // A non-zero code, or a missing data object, gives an empty list.
            if (code_jsonean == 0) {
                JSONObject data = root.optJSONObject("data");
                if (data != null) {
                    for (MyGroupsDataModel$SimpleGroupInfo groupInfo : (ArrayList<MyGroupsDataModel$SimpleGroupInfo>) groupInfos) {
                        DetailsSet detailsSet = new DetailsSet();
                        detailsSet.mGroupID = groupInfo.mGroupId;
                        detailsSet.mGroupName = groupInfo.mGroupName;
                        JSONObject groupData = data.optJSONObject(groupInfo.mGroupId);
                        // A group absent from data still gets an empty set, added without
                        // saveSourceDetailsItems, so the list keeps one entry per group.
                        if (groupData == null) {
                            detailsSetArrayList.add(detailsSet);
                        } else {
                            JSONObject stockDetailsData = groupData.optJSONObject(stockData.mStockCode.toString(12));
                            // When the stock is absent from the group, the set stays empty and is
                            // saved and added further down.
                            if (stockDetailsData != null) {
                                /**
                                 * 盈亏明细,没有明细,返回空
                                 * */
                                JSONArray detailsArray = stockDetailsData.optJSONArray("yk");
                                // An empty or missing yk array saves and adds the empty set, then
                                // skips maxnum and the special arrays for this group.
                                if (detailsArray != null && detailsArray.length() != 0) {
                                    for (int i = 0; i < detailsArray.length(); ++i) {
                                        ykArrayItem = detailsArray.optJSONObject(i);
                                        if (ykArrayItem != null) {
                                            String rate = ykArrayItem.optString("rates");
                                            TPNumber mCommonRate = TPNumber.stringToNumber(rate);
                                            mCommonRate.rLength = 3;
                                            // Missing fields take the opt* defaults rather than
                                            // throwing, so a partial entry still yields an item.
                                            DetailsCommonItem mCommonItem = new DetailsCommonItem(ykArrayItem.optString("id"),
                                                    ykArrayItem.optString("date"), ykArrayItem.optString("deal"),
                                                    ykArrayItem.optInt("number"),
                                                    TPNumber.stringToNumber(ykArrayItem.optString("price")), mCommonRate);
                                            detailsSet.mDetailsItems.add(new DetailsItem(mCommonItem));
                                        }
                                    }
                                } else {
                                    detailsSet.saveSourceDetailsItems();
                                    detailsSetArrayList.add(detailsSet);
                                    continue;
                                }

                                try {
                                    // optInt returns 0 when maxnum is missing instead of throwing.
                                    detailsSet.mMaxnum = stockDetailsData.optInt("maxnum");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The cg, sg and zz entries share one shape (date, base, ratio)
                                // and differ only in the type passed: 1, 2 and 3.
                                JSONArray cgArray = stockDetailsData.optJSONArray("cg");
                                if (cgArray != null) {
                                    for (int i = 0; i < cgArray.length(); ++i) {
                                        cgSetItem = cgArray.optJSONObject(i);
                                        if (cgSetItem != null) {
                                            DetailsSpecialItem mSpecialItem = new DetailsSpecialItem(1, cgSetItem.optString("date"),
                                                    cgSetItem.optInt("base"), cgSetItem.optInt("ratio"));
                                            detailsSet.mDetailsSpecialItems.add(mSpecialItem);
                                        }
                                    }
                                }
                                JSONArray sgArray = stockDetailsData.optJSONArray("sg");
                                if (sgArray != null) {
                                    for (int i = 0; i < sgArray.length(); ++i) {
                                        cgSetItem = sgArray.optJSONObject(i);
                                        if (cgSetItem != null) {
                                            DetailsSpecialItem mSpecialItem = new DetailsSpecialItem(2, cgSetItem.optString("date"),
                                                    cgSetItem.optInt("base"), cgSetItem.optInt("ratio"));
                                            detailsSet.mDetailsSpecialItems.add(mSpecialItem);
                                        }
                                    }
                                }
                                JSONArray zzArray = stockDetailsData.optJSONArray("zz");
                                if (zzArray != null) {
                                    for (int i = 0; i < zzArray.length(); ++i) {
                                        cgSetItem = zzArray.optJSONObject(i);
                                        if (cgSetItem != null) {
                                            DetailsSpecialItem mSpecialItem = new DetailsSpecialItem(3, cgSetItem.optString("date"),
                                                    cgSetItem.optInt("base"), cgSetItem.optInt("ratio"));
                                            detailsSet.mDetailsSpecialItems.add(mSpecialItem);
                                        }
                                    }
                                }
                                detailsSet.mDayProfitLossUSDate = stockDetailsData.optString("us_time");
                            }
                            if (detailsSet != null) {
                                // Reached both for a parsed stock entry and for a group without
                                // one, so each such set is saved before it is added.
                                detailsSet.saveSourceDetailsItems();
                            }
                            detailsSetArrayList.add(detailsSet);
                        }
                    }
                }
            } else {
                detailsSetArrayList.clear();
            }
            // Cleared only on this path; after a JSONException they stay set, and the object can
            // parse again.
            stockData = null;
            groupInfos = null;
        } catch (JSONException e) {
            // A JSON error reports the exception and returns an empty list, not null.
            reportException(e);
            e.printStackTrace();
            detailsSetArrayList.clear();
        }
        return detailsSetArrayList;
    }
}
