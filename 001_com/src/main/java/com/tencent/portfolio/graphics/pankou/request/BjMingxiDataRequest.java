/*
 * Parses a trade-detail JSON response into a MingXiData. It rejects a nonzero code, splits
 * data.data into '|'-separated records of '/'-separated fields and builds EachDeal rows, dropping
 * duplicate sequences. It then attaches the page from "page" and the trade date from "date". Any
 * parsing exception is reported and yields null.
 */
package com.tencent.portfolio.graphics.pankou.request;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.graphics.pankou.EachDeal;
import com.tencent.portfolio.graphics.pankou.MingXiData;

import java.util.ArrayList;

import org.json.JSONObject;

public class BjMingxiDataRequest extends TPAsyncRequest {
    public BjMingxiDataRequest(TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int responseCode, String jsonDataString) {
        MingXiData data = new MingXiData();
        try {
            JSONObject obj = new JSONObject(jsonDataString);
            // A nonzero code or a missing data object returns null. An empty data.data string
            // returns a MingXiData with no deals and no page set.
            if (obj.getInt("code") != 0) {
                return null;
            }
            JSONObject jsondata = obj.optJSONObject("data");

            if (jsondata == null) return null;
            String dataStr = jsondata.optString("data");
            if (TextUtils.isEmpty(dataStr)) return data;

            String[] mingxiArry = dataStr.split("\\|");
            if (mingxiArry == null) {
                return data;
            }
            // optInt gives 0 when "page" is absent.
            int nextPageNum = jsondata.optInt("page");
            ArrayList<EachDeal> dealArray = new ArrayList<EachDeal>();
            String lastRecordTime = null;//上一条记录的序号，用于去重
            for (String dataString : mingxiArry) {
                String[] everyRecArrry = dataString.split("/");
                // Records with fewer than seven fields are skipped, and fields 3 and 5 are never
                // read.
                if (everyRecArrry.length >= 7) {
                    //封装每笔成交数据
                    EachDeal eachDeal = new EachDeal();
                    eachDeal.sequence = everyRecArrry[0];//seq

                    String timeStr = everyRecArrry[1];
                    // Drops the seconds, so 09:30:05 becomes 09:30. A time without a colon throws,
                    // and the whole response then yields null.
                    eachDeal.time = timeStr.substring(0, timeStr.lastIndexOf(":"));

                    eachDeal.price = everyRecArrry[2];//price
                    eachDeal.amount = everyRecArrry[4];//amount

                    eachDeal.dealType = everyRecArrry[6];
                    // The list keeps its largest sequence first, and a sequence within the range
                    // from last to first is already covered and skipped. For example, 105, 104 and
                    // 103 append in order; then 106 goes to the front because it exceeds the last
                    // kept 103, and a repeated 104 is dropped.
                    if ((0 != dealArray.size())
                            && (Integer.parseInt(eachDeal.sequence) >= Integer.parseInt(dealArray.get(dealArray.size() - 1).sequence))
                            && (Integer.parseInt(eachDeal.sequence) <= Integer.parseInt(dealArray.get(0).sequence))) {
                        //不做任何事，忽略这条成交
                    } else {
                        if (!TextUtils.isEmpty(lastRecordTime)) {
                            if (Integer.parseInt(eachDeal.sequence) > Integer.parseInt(lastRecordTime)) {//从前面插入
                                dealArray.add(0, eachDeal);
                            } else if (Integer.parseInt(eachDeal.sequence) < Integer.parseInt(lastRecordTime)) {
                                dealArray.add(eachDeal);
                            }
                        } else {
                            dealArray.add(eachDeal);
                        }
                        lastRecordTime = eachDeal.sequence;
                    }
                }
            }

            TTime mingxiDate = null;
            if (jsondata.has("date")) {
                String tradeDateStr = jsondata.getString("date");
                mingxiDate = TTime.stringToDate(tradeDateStr, 70);
            }
            data.deals = dealArray;
            data.nextPage = nextPageNum;//下一页的起始翻页号
            data.tradeDate = mingxiDate;
            return data;
        } catch (Exception e) {
            reportException(e);
            e.printStackTrace();
            return null;
        }
    }
}
