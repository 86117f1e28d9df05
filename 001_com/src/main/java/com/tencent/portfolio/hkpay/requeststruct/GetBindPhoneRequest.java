/*
 * Parses the raw JSON reply of the bound-phone query into a GetBindPhoneData on the request's
 * worker thread. A field is copied only when its key is present, so a missing key leaves that
 * field at 0 or null.
 */
package com.tencent.portfolio.hkpay.requeststruct;

import com.tencent.foundation.connection.TPAsyncRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBindPhoneRequest extends TPAsyncRequest {

    /**
     * Package-private, so only code in this package can build it; the call center below passes
     * itself as the callback.
     */
    GetBindPhoneRequest(TPAsyncRequestCallback cb) {
        super(cb);
    }

    @Override
    public Object inThreadParseResponseData(int reqHashCode, String inputData) {

        GetBindPhoneData bindPhoneData = new GetBindPhoneData();
        try {
            JSONObject jsonObject = new JSONObject(inputData);

            if (jsonObject.has("code"))
                bindPhoneData.setCode(jsonObject.optInt("code"));
            if (jsonObject.has("msg"))
                bindPhoneData.setMsg(jsonObject.optString("msg"));
            if (jsonObject.has("data")) {
                // A data value that is not a JSON object gives null here, and data is then left
                // unset instead of raising an error.
                JSONObject dataObj = jsonObject.optJSONObject("data");
                if (dataObj != null) {
                    GetBindPhoneData.DataBean dataBean = new GetBindPhoneData.DataBean();

                    if (dataObj.has("section")) {
                        dataBean.setSection(dataObj.optInt("section"));
                    }
                    if (dataObj.has("phone")) {
                        dataBean.setPhone(dataObj.optString("phone"));
                    }
                    bindPhoneData.setData(dataBean);
                }
            }

        } catch (JSONException e) {
            // After a parse error the partly filled object is still returned, so the result is
            // never null even for malformed input.
            reportException(e);
        }

        return bindPhoneData;
    }

}
