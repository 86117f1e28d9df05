/*
 * Parses a level 2 deal-detail response into MingXiData, which holds a list of EachDeal built from
 * slash-separated strings and the trading date. Entries are read from last to first, so the list
 * is in the reverse order of the response array. A non-zero code, a missing data object or any
 * exception gives null. A missing mingxi gives an empty list, and a missing date gives a null
 * time.
 */
package com.tencent.portfolio.stockdetails.push.hk.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.graphics.pankou.EachDeal;
import com.tencent.portfolio.graphics.pankou.MingXiData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 港股Level 2 明细列表的数据请求
 * 解析字段：
 * code
 * data.mingxi   // 明细数组，每项为以"/"分隔的至少5段内容，倒序装入列表
 * data.date     // 日期
 */
class HKMingXiRequest extends TPAsyncRequest {
    HKMingXiRequest(TPAsyncRequestCallback tpAsyncRequestCallback) {
        super(tpAsyncRequestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int requestCode, String responseStr) {
        ArrayList<EachDeal> paikouList = new ArrayList<>();
        TTime date = null;
        int i;
        try {
            JSONObject jsRoot = new JSONObject(responseStr);
            if (jsRoot.getInt("code") != 0) {
                return null;
            }
            // getJSONObject throws when data is absent, so the null check below is bypassed and
            // the catch returns null.
            JSONObject jsData = jsRoot.getJSONObject("data");
            if (jsData == null) {
                return null;
            }

            if (jsData.has("mingxi")) {
                JSONArray mingXiArray = jsData.getJSONArray("mingxi");
                if (mingXiArray != null) {
                    for (i = mingXiArray.length() - 1; i >= 0; i--) {
                        String mingxiInfo = mingXiArray.optString(i);
                        // Entries are split on "/". For example, "a/b/c/d/e" maps to price,
                        // volume, time, type and bsFlag in that order. Entries with fewer than
                        // five parts are skipped, and parts after the fifth are ignored.
                        String result[] = mingxiInfo.split("\\/");
                        if (result.length >= 5) {
                            EachDeal eachDeal = new EachDeal();
                            eachDeal.price = result[0];
                            eachDeal.volume = result[1];
                            eachDeal.time = result[2];
                            eachDeal.type = result[3];
                            eachDeal.bsFlag = result[4];
                            paikouList.add(eachDeal);
                        }
                    }
                }
            }

            if (jsData.has("date")) {
                String dateStr = jsData.getString("date");
                // 70为日期字符串的格式代码
                date = TTime.stringToDate(dateStr, 70);
            }

        } catch (Exception excep) {
            // The exception is neither reported nor logged here.
            return null;
        }
        MingXiData mxOut = new MingXiData();
        mxOut.deals = paikouList;
        mxOut.time = date;
        return mxOut;
    }
}
