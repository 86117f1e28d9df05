/*
 * Parses a JSON reply on the request thread into an RzrqYeData. A non-zero code yields null, and
 * so does any parsing error, which is also passed to reportException.
 */
package com.tencent.portfolio.stockdetails.quoteprovider;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.stockpage.data.RzrqYeData;

import org.json.JSONObject;

public class RzrqYeRequest extends TPAsyncRequest {
    public RzrqYeRequest(TPAsyncRequest.TPAsyncRequestCallback delegate) {
        super(delegate);
    }

    @Override
    public Object inThreadParseResponseData(int reqContextId, String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int retCode = jsonObject.getInt("code");
            if (retCode != 0) {
                return null;
            }

            // The data object and its date, rzye and rqye keys must all be present and readable as
            // strings. A missing key throws, which is reported, and the method returns null.
            JSONObject dataJson = jsonObject.getJSONObject("data");

            RzrqYeData rzrqData = new RzrqYeData();
            rzrqData.financingBalance = dataJson.getString("date");//update time
            rzrqData.lendingBalance = dataJson.getString("rzye");
            rzrqData.totalBalance = dataJson.getString("rqye");

            return rzrqData;

        } catch (Exception e) {
            reportException(e);
        }
        return null;
    }
}
