/*
 * Parses the tag response into an IndicatorTagData with the same key handling as the summary
 * request: retcode, retmsg, description and indicator_name are copied only when present.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.IndicatorTagData;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDiagnosisTagRequest extends TPAsyncRequest
{
    GetDiagnosisTagRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override public Object inThreadParseResponseData(int statusCode, String response)
    {
        IndicatorTagData indicatorTagData = new IndicatorTagData();
        try {
            JSONObject json = new JSONObject(response);
            if (json.has("retcode")) {
                String retcode = json.getString("retcode");
                // Only a missing retcode or one equal to "0" lets parsing continue; any other
                // value makes the method return null.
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
            // On bad JSON the exception is reported instead of propagating, and a partly filled
            // object is returned.
            reportException(e);
        }
        return indicatorTagData;
    }
}
