/*
 * Parses a JSON reply into a CNewStockData.CSNSNumData, and returns null when the reply's code is
 * not "0" or when parsing fails.
 */
package com.tencent.portfolio.market.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.market.data.CNewStockData;

import org.json.JSONObject;

public class CSNSNumDataRequest extends TPAsyncRequest {
	protected CSNSNumDataRequest()
    {    
        super(null);

    } 

    @Override
    public Object inThreadParseResponseData(int action, String content){

    	CNewStockData.CSNSNumData newData = new CNewStockData.CSNSNumData();
        try
        {
            JSONObject sb = new JSONObject(content);

            // If the code key is missing, getString throws, and the catch block turns that into a
            // null result.
            String ret = sb.getString("code");
            if (ret == null ||
                    (ret != null && !ret.equals("0"))) {
                newData = null;
            }
            else {
                JSONObject data = sb.getJSONObject("data");

                    // Both inner keys are optional, and a missing one leaves that field at its
                    // default.
                    if ( data.has("data") ) {
                        newData.showTxt = data.getString("data");
                    }
                    if (data.has("date")) {
                        newData.date = data.getString("date");
                    }
            }
        }
        catch (Exception ex) {
            reportException(ex);
            newData = null;
        }

        return newData;
    }
}
