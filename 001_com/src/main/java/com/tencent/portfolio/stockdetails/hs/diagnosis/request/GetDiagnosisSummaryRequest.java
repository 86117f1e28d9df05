/*
 * Parses a diagnosis response body into an IndicatorTagData, copying retcode, retmsg, description
 * and indicator_name only when each key is present.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.IndicatorTagData;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDiagnosisSummaryRequest extends TPAsyncRequest
{
    GetDiagnosisSummaryRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override public Object inThreadParseResponseData(int code, String data)
    {
        IndicatorTagData indicatorTagData = new IndicatorTagData();
        try {
            JSONObject json = new JSONObject(data);
            // A retcode other than "0" makes the method return null instead of data, while a
            // response with no retcode at all is parsed as if it succeeded.
            if (json.has("retcode")) {
                String retcode = json.getString("retcode");
                if (!"0".equals(retcode)) {
                    return null;
                }
                indicatorTagData.setRetcode(json.getString("retcode"));
            }

            if (json.has("retmsg")) {
                indicatorTagData.setRetmsg(json.optString("retmsg"));
            }

            if (json.has("description")) {
                indicatorTagData.setDescription(json.optString("description"));
            }

            if (json.has("indicator_name")) {
                indicatorTagData.setIndicatorName(json.optString("indicator_name"));
            }
        } catch (JSONException e) {
            // Malformed JSON is reported rather than thrown, and the object is still returned with
            // whatever fields were set before the error.
            reportException(e);
        }
        return indicatorTagData;
    }
}
