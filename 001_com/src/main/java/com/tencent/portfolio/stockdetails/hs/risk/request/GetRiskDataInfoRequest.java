/*
 * Turns a risk-index response body into an HsRiskResponse whose exceptionItem holds an outcome
 * code: one of the two codes that isRetryableRetcode accepts, "-1" for other failures, or "0" on
 * success. Only the "0" case also parses the "data" object into indexInfo. A body without retcode,
 * or any JSON error, yields null.
 */
package com.tencent.portfolio.stockdetails.hs.risk.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskExceptionItem;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskIndexInfo;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskResponse;
import com.tencent.portfolio.utils.json.JSONParserActionUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRiskDataInfoRequest extends TPAsyncRequest {
    GetRiskDataInfoRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int reqHashCode, String responseData) {
        try {
            JSONObject json_root = new JSONObject(responseData);

            // Without a retcode key no response object is built, so control reaches the final
            // return null.
            if (json_root.has("retcode")) {
                HsRiskResponse riskResponse = new HsRiskResponse();
                String retCode = json_root.getString("retcode");
                HsRiskExceptionItem exception = new HsRiskExceptionItem();
                // This check runs before the zero test, so the two matched codes keep their own
                // value and server message and are not folded into "-1".
                if (isRetryableRetcode(retCode)) {
                    exception.setRetCode(retCode);
                    exception.setRetMsg(json_root.optString("retmsg"));
                    riskResponse.exceptionItem = exception;
                    return riskResponse;
                }

                // Any other non-zero code collapses to "-1" and keeps only the server message; for
                // example, retcode "5" is reported as "-1".
                if (!"0".equals(retCode)) {
                    exception.setRetCode("-1");
                    exception.setRetMsg(json_root.optString("retmsg"));
                    riskResponse.exceptionItem = exception;
                    return riskResponse;
                }

                // The success code is recorded even though indexInfo follows, so callers can check
                // exceptionItem first in every case.
                exception.setRetCode("0");
                riskResponse.exceptionItem = exception;

                // getJSONObject throws when "data" is missing or is not an object; the catch below
                // then reports it and the method returns null instead of a half-filled response.
                JSONObject json_data_obj = json_root.getJSONObject("data");
                riskResponse.indexInfo = JSONParserActionUtils.parseObject(json_data_obj, HsRiskIndexInfo.class);
                return riskResponse;
            }
        } catch (JSONException e) {
            reportException(e);
        }
        return null;
    }

    /**
     * Compares the code as an exact string against two fixed values; a null code gives false.
     */
    private boolean isRetryableRetcode(String retCode) {
        return retCode != null
                && ("1037324220".equals(retCode) || "1037324221".equals(retCode));
    }
}
