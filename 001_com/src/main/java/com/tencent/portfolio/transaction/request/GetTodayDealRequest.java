/*
 * Turns today's deal reply into a TodayDealData that holds a list of TodayInfoData rows and a
 * has-more flag. The raw reply is logged first. A nonzero code then records the code and msg on
 * mRequestData and returns null. On success the rows come from data.data, an array nested inside
 * the data object, and each row copies sixteen string fields one to one from its keys. Any JSON
 * exception is reported and yields null.
 */
package com.tencent.portfolio.transaction.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.transaction.data.TodayDealData;
import com.tencent.portfolio.tradex.hs.data.TodayInfoData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetTodayDealRequest extends TPAsyncRequest {
    private static final String TAG = "GetTodayDealRequest";

    public GetTodayDealRequest(TPAsyncRequestCallback delegate) {
        super(delegate);
    }

    @Override
    public Object inThreadParseResponseData(int responseFromNetwork, String rsp) {
        // The log runs before the null check, so a null reply is logged as the text null.
        QLog.d(TAG, "inThreadParseResponseData -- " + rsp);
        if (rsp == null) {
            return null;
        }

        TodayDealData todayDealData = new TodayDealData();
        try {
            JSONObject jsonObject = new JSONObject(rsp);
            // A missing code defaults to -1, which sends the reply down the error path. msg is
            // read up front so it is ready for that path.
            int errorCode = jsonObject.optInt("code", -1);
            String errorMsg = jsonObject.optString("msg");

            if (errorCode != 0) {
                mRequestData.userDefErrorCode = errorCode;
                mRequestData.userDefErrorMsg = errorMsg;
                return null;
            }

            JSONObject dataObj = jsonObject.optJSONObject("data");
            // Without a data object the returned TodayDealData is non-null, but its list and flag
            // are never assigned.
            if (dataObj != null) {
                List<TodayInfoData> dataList = new ArrayList<TodayInfoData>();
                JSONArray itemsArray = dataObj.optJSONArray("data");
                // A missing inner array still leaves an empty list on the result. So whenever the
                // data object exists, callers get a list, not null.
                if (itemsArray != null) {
                    int size = itemsArray.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject itemObj = itemsArray.optJSONObject(i);
                        // Array entries that are not objects are skipped, so the list can be
                        // shorter than the array; for example, three entries where one is a number
                        // give two rows.
                        if (itemObj != null) {
                            TodayInfoData item = new TodayInfoData();
                            item.mDate = itemObj.optString("date");
                            item.mAccount = itemObj.optString("account");
                            item.mCurrency = itemObj.optString("currency");
                            item.mTrdId = itemObj.optString("trd_id");
                            item.mOrderId = itemObj.optString("order_id");
                            item.mName = itemObj.optString("name");
                            item.mSymbol = itemObj.optString("symbol");
                            item.mPrice = itemObj.optString("price");
                            item.mQty = itemObj.optString("qty");
                            item.mMatchType = itemObj.optString("match_type");
                            item.mMatchedTime = itemObj.optString("matched_time");
                            item.mMatchedSn = itemObj.optString("matched_sn");
                            item.mMatchedPrice = itemObj.optString("matched_price");
                            item.mMatchedQty = itemObj.optString("matched_qty");
                            item.mMatchedAmt = itemObj.optString("matched_amt");
                            item.mPos = itemObj.optString("pos");

                            dataList.add(item);
                        }
                    }
                }

                // has_more reads false when it is absent.
                boolean hasmore = dataObj.optBoolean("has_more");
                todayDealData.mTodayDealInfoList = dataList;
                todayDealData.mIsHasMore = hasmore;
            }
        } catch (Exception e) {
            reportException(e);
            return null;
        }
        return todayDealData;
    }
}
