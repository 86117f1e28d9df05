/*
 * Parses the convertible-bond bidder detail response into a KzzBidderDetailList with Gson, after
 * checking that the top-level "code" is "0".
 */
package com.tencent.portfolio.market.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.connect.TPGsonParser;
import com.tencent.portfolio.market.data.json.KzzBidderDetailList;

import org.json.JSONObject;

/**
 * 可转债打新明细请求
 */

public class CKzzBidderDetailDataRequest extends TPAsyncRequest {

    public CKzzBidderDetailDataRequest(TPAsyncRequestCallback inCallback) {
        super(inCallback);
    }

    @Override
    public Object inThreadParseResponseData(int token, String jsonResponse) {

        KzzBidderDetailList result = new KzzBidderDetailList();

        try {
            JSONObject jsonObject = new JSONObject(jsonResponse);
            String code = jsonObject.getString("code");
            // Any code other than "0" gives null. If parsing throws, the exception is reported and
            // the method still returns the empty list created above, not null.
            if (code == null || code != null && !code.equals("0")) {
                return null;
            }
            result = TPGsonParser.fromJson(jsonResponse, KzzBidderDetailList.class);

        } catch (Exception e) {
            reportException(e);
        }

        return result;
    }
}
