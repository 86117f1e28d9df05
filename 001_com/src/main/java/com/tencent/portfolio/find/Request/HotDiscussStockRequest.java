/*
 * Parses a hot-discussed-stocks response into a HotDiscussStockList whose groups list holds one
 * list of items per non-empty inner array under "data"."data". A non-zero "code" is recorded on
 * mRequestData as an error while parsing continues, and a caught exception returns whatever groups
 * were already built.
 */
package com.tencent.portfolio.find.Request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.portfolio.find.data.HotDiscussStockItemBase;
import com.tencent.portfolio.find.data.HotDiscussStockItemTypeAll;
import com.tencent.portfolio.find.data.HotDiscussStockList;
import com.tencent.portfolio.find.data.HotDiscussStockTypePerson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotDiscussStockRequest extends TPAsyncRequest {
    public HotDiscussStockRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int rc, String data) {
        // A null body returns null, not an empty list.
        if(data == null) return null;

        HotDiscussStockList mParsedData = new HotDiscussStockList();
        try {
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("code");
            if (code != 0) {
                mRequestData.userDefErrorCode = code;
                mRequestData.userDefErrorMsg = jsonObject.optString("msg");
            }
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject != null) {
                // The payload is nested: the outer "data" object holds a "data" array whose
                // elements are themselves arrays of stock entries.
                JSONArray dataAry = dataObject.optJSONArray("data");
                if (dataAry != null && dataAry.length() > 0) {
                    for (int i = 0; i < dataAry.length(); i++) {
                        JSONArray hotStockArray = dataAry.optJSONArray(i);
                        // Null or empty inner arrays are skipped; for example, [[a,b],[],[c]]
                        // gives two groups, [a,b] and [c].
                        if(hotStockArray != null && hotStockArray.length() > 0) {
                            ArrayList<HotDiscussStockItemBase> groups = new ArrayList<>();
                            for (int index = 0; index < hotStockArray.length(); index++) {
                                JSONObject item = hotStockArray.optJSONObject(index);
                                // Entries without "type" are left out of the group.
                                if (item.has("type")) {
                                    HotDiscussStockItemBase hotItem = null;
                                    // Only the exact type "all" gives a
                                    // HotDiscussStockItemTypeAll, with the "reason" text as its
                                    // description; every other type gives a person item without
                                    // one.
                                    if ("all".equals(item.optString("type"))) {
                                        HotDiscussStockItemTypeAll allItem = new HotDiscussStockItemTypeAll();
                                        hotItem = allItem;
                                        allItem.stockId = item.optString("stock_id");
                                        allItem.type = item.optString("type");
                                        allItem.description = item.optString("reason");
                                        allItem.summary = item.optString("content");
                                    } else {
                                        HotDiscussStockTypePerson personItem = new HotDiscussStockTypePerson();
                                        hotItem = personItem;
                                        personItem.stockId = item.optString("stock_id");
                                        personItem.type = item.optString("type");
                                        personItem.summary = item.optString("content");
                                    }
                                    groups.add(hotItem);
                                }
                            }
                            // A group is added even if all its entries lacked "type", so a group
                            // can be empty.
                            mParsedData.groups.add(groups);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mParsedData;
    }
}
