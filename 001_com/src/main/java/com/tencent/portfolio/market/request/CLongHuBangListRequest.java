package com.tencent.portfolio.market.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.market.data.CLongHuBangItemData;
import com.tencent.portfolio.market.data.CLongHuBangListData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the day's trading-list overview: data.date, data.szCount, data.shCount, data.content,
 * data.newsId and data.list, an array of rankings, each an array of stock rows (see parseItem).
 */
public class CLongHuBangListRequest extends TPAsyncRequest {

    public CLongHuBangListRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int tag, String unparseddata) {
        try {
            JSONObject jO = new JSONObject(unparseddata);
            if (jO.optInt("code") != 0) {
                return null;
            }
            JSONObject dataObject = jO.optJSONObject("data");
            if (dataObject == null) {
                return null;
            }
            CLongHuBangListData listData = new CLongHuBangListData();
            listData.date = dataObject.optString("date");
            listData.szCount = dataObject.optInt("szCount");
            listData.shCount = dataObject.optInt("shCount");
            listData.content = dataObject.optString("content");
            listData.newsId = dataObject.optString("newsId");
            listData.lists = new ArrayList<>();
            JSONArray groups = dataObject.optJSONArray("list");
            if (groups != null) {
                for (int i = 0; i < groups.length(); i++) {
                    JSONArray rows = groups.optJSONArray(i);
                    // Empty rankings are left out: the list adapter titles a group by its first row.
                    if (rows == null || rows.length() == 0) {
                        continue;
                    }
                    ArrayList<CLongHuBangItemData> group = new ArrayList<>();
                    for (int j = 0; j < rows.length(); j++) {
                        group.add(parseItem(rows.getJSONObject(j)));
                    }
                    listData.lists.add(group);
                }
            }
            return listData;
        } catch (JSONException e) {
            reportException(e);
            return null;
        }
    }

    /**
     * One stock row: ranking type code and name (xxlxdm, xxlx), trade date (jyrq), stock name and
     * code (zqjc, zqdm), closing price (spj) and the ranking's rate (zdf).
     */
    static CLongHuBangItemData parseItem(JSONObject row) {
        CLongHuBangItemData item = new CLongHuBangItemData();
        item.typeCode = row.optString("xxlxdm");
        item.typeName = row.optString("xxlx");
        item.tradeDate = row.optString("jyrq");
        item.stockName = row.optString("zqjc");
        item.stockCode = row.optString("zqdm");
        item.price = row.optString("spj");
        item.rate = TNumber.stringToNumber(row.optString("zdf"));
        return item;
    }
}
