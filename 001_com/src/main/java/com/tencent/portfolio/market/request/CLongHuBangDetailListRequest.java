/*
 * Runs on the request thread and returns an ArrayList of CLongHuBangItemData. It gives an empty
 * list when data or data.list is missing, and null when the code is not zero or a JSONException is
 * thrown.
 */
package com.tencent.portfolio.market.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.market.data.CLongHuBangItemData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses every stock of one trading-list ranking: data.list, an array of the stock rows the
 * overview carries (CLongHuBangListRequest.parseItem).
 */
public class CLongHuBangDetailListRequest extends TPAsyncRequest {

    public CLongHuBangDetailListRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int tag, String unparseddata) {
        try {
            JSONObject jO = new JSONObject(unparseddata);
            // optInt reads a missing code as 0, so a response without one is parsed as a success.
            if (jO.optInt("code") != 0) {
                return null;
            }
            ArrayList<CLongHuBangItemData> items = new ArrayList<>();
            JSONObject dataObject = jO.optJSONObject("data");
            JSONArray rows = dataObject == null ? null : dataObject.optJSONArray("list");
            if (rows != null) {
                for (int i = 0; i < rows.length(); i++) {
                    // getJSONObject throws on an element that is not an object, and then the whole
                    // parse returns null instead of the rows read so far.
                    items.add(CLongHuBangListRequest.parseItem(rows.getJSONObject(i)));
                }
            }
            return items;
        } catch (JSONException e) {
            reportException(e);
            return null;
        }
    }
}
