/*
 * Parses the new convertible-bond response into a KzzJrsgDetailList: it checks the top-level
 * "code", then maps only the nested "data" object with Gson.
 */
package com.tencent.portfolio.market.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.connect.TPGsonParser;
import com.tencent.portfolio.market.data.json.KzzJrsgDetailList;

import org.json.JSONObject;

/**
 * 获取可转债新债数据
 */

public class CNewConvertibleBondDataRequest extends TPAsyncRequest {

    public CNewConvertibleBondDataRequest(TPAsyncRequestCallback inCallback) {
        super(inCallback);
    }

    @Override
    public Object inThreadParseResponseData(int token, String jsonResponse) {

        KzzJrsgDetailList result = new KzzJrsgDetailList();

        try {
            JSONObject jsonObject = new JSONObject(jsonResponse);
            String code = jsonObject.getString("code");
            if (code == null || code != null && !code.equals("0")) {
                return null;
            }
            // Only the data object is serialized back to a string and mapped. A missing "data" key
            // throws, is reported, and leaves the empty list as the result instead of null.
            JSONObject json = jsonObject.getJSONObject("data");
            result = TPGsonParser.fromJson(json.toString(), KzzJrsgDetailList.class);

        } catch (Exception e) {
            reportException(e);
        }

        return result;
    }
}
