/*
 * Parses the convertible-bond brief response into an HsConvertibleBondsBrief and always returns
 * that object, never null. Its fields are filled only when the JSON's code reads as the string "0"
 * and a data object is present; otherwise they stay null.
 */
package com.tencent.portfolio.stockdetails.hszq;

import com.tencent.foundation.connection.TPAsyncRequest;

import org.json.JSONObject;

class HsConvertibleBondsBriefRequest extends TPAsyncRequest {

    HsConvertibleBondsBriefRequest( TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int requestID, String response) {
        HsConvertibleBondsBrief hsConvertibleBondsBrief = new HsConvertibleBondsBrief();
        try {
            JSONObject resultJson = new JSONObject(response);
            // The code is compared as a string; optString turns a numeric 0 into "0", so that also
            // matches.
            if(resultJson.has("code") && resultJson.optString("code").equals("0")){
                JSONObject jsonObjectData = resultJson.optJSONObject("data");
                if(jsonObjectData!=null){
                    // optString yields an empty string for a missing key, so once data is present
                    // no field is left null.
                    hsConvertibleBondsBrief.bondsLongName = jsonObjectData.optString("longname");
                    hsConvertibleBondsBrief.issueDate = jsonObjectData.optString("fxqs_date");
                    hsConvertibleBondsBrief.listingAnnouncementDate = jsonObjectData.optString("ssgg_date");
                    hsConvertibleBondsBrief.totalIssueVolume = jsonObjectData.optString("fxzl");
                    hsConvertibleBondsBrief.issuePrice = jsonObjectData.optString("fxjg");
                    hsConvertibleBondsBrief.bondSymbol = jsonObjectData.optString("symbol");
                    hsConvertibleBondsBrief.bondType = jsonObjectData.optString("type");
                }
            }
        }catch (Exception e){
            // For malformed JSON the exception is reported and the object is returned as filled so
            // far.
            reportException(e);
        }
        return hsConvertibleBondsBrief;
    }
}
