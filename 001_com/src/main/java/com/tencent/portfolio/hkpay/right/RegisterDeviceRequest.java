/*
 * Parses level-2 device responses, for both the register call and the search call, into a
 * LevelTwoRightData. LevelTwoRightCallCenter creates one instance per call and passes itself as
 * the callback, so it receives either the parsed object or, when parsing returns null, the
 * failure.
 */
package com.tencent.portfolio.hkpay.right;

import com.tencent.foundation.connection.TPAsyncRequest;

import org.json.JSONObject;

public class RegisterDeviceRequest extends TPAsyncRequest {

    /**
     * Package-private, so only classes in this package construct it.
     */
    RegisterDeviceRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    /**
     * Runs on the request thread. Returns null, which fails the request, when code is missing, not
     * "0", or parsing throws, and when code is "0" but "data" is absent. Otherwise returns a filled
     * object.
     */
    @Override
    public Object inThreadParseResponseData(int statusCode, String responseString) {
        LevelTwoRightData rightData = new LevelTwoRightData();
        try {
            JSONObject result = new JSONObject(responseString);
            // org.json's getString turns a numeric 0 into "0", so both "code":0 and "code":"0"
            // pass this check.
            if (!result.has("code") || !result.getString("code").equals("0")) {
                return null;
            }

            rightData.setCode(0);
            rightData.setMsg(result.optString("msg"));
            JSONObject dataObject = result.optJSONObject("data");
            if (dataObject == null) {
                return null;
            }

            // optInt also converts numeric strings and yields 0 for a value it cannot convert.
            LevelTwoRightData.DataBean bean = new LevelTwoRightData.DataBean();
            if (dataObject.has("on_the_device")) {
                bean.setOnTheDevice(dataObject.optInt("on_the_device"));
            }
            if (dataObject.has("shutdown_hs_lv2")) {
                bean.setShutdownHsLv2(dataObject.optInt("shutdown_hs_lv2"));
            }
            if (dataObject.has("device_id")) {
                bean.setDeviceId(dataObject.optInt("device_id"));
            }
            rightData.setData(bean);

        } catch (Exception e) {
            // Malformed JSON ends up here and is reported before the request is failed.
            reportException(e);
            return null;
        }
        return rightData;
    }

}
