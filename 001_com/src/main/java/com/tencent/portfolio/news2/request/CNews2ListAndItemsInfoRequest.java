/*
 * Parses a reply that lists news IDs into a new CNews2Column. It adds one CEachNews2ListItem, with
 * only newsID set, for each entry in the ids array of the first idlist element. A nonzero code, a
 * missing data object, a missing or empty idlist, or missing ids each yield null. Any exception
 * also yields null after being reported.
 */
package com.tencent.portfolio.news2.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNews2Column;

import org.json.JSONArray;
import org.json.JSONObject;

public class CNews2ListAndItemsInfoRequest extends TPAsyncRequest {

    private CNews2Column column = null;

    public CNews2ListAndItemsInfoRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int sequence, String jsonResult) {
        // A fresh column is built on every parse, so repeated calls never append to an earlier
        // result.
        column = new CNews2Column();

        try {
            JSONObject jsonObject = new JSONObject(jsonResult);
            // optInt yields 0 when "code" is absent, so a reply without a code is accepted.
            int ret = jsonObject.optInt("code");
            if (ret != 0) {
                return null;
            }

            JSONObject jsonData = jsonObject.optJSONObject("data");
            if (jsonData == null) {
                return null;
            }

            JSONArray jsonList = jsonData.optJSONArray("idlist");
            if (jsonList == null || jsonList.length() == 0) {
                return null;
            }

            // Only the first idlist element is read and later ones are ignored; if that element is
            // not an object, the exception is caught below and null is returned.
            JSONArray jsonListData = jsonList.optJSONObject(0).optJSONArray("ids");
            if (jsonListData == null) {
                return null;
            }

            int listSize = jsonListData.length();
            for (int i = 0; i < listSize; i++) {
                CEachNews2ListItem item = new CEachNews2ListItem();

                JSONObject eachItem = jsonListData.getJSONObject(i);
                if (eachItem != null) {
                    item.newsID = eachItem.optString("id");
                    // Only the ID is filled; every other item field keeps its CEachNews2ListItem
                    // default.
                    column.mCommonNewsList.add(item);
                }
            }
        } catch (Exception ex) {
            reportException(ex);
            return null;
        }
        return column;
    }
}
