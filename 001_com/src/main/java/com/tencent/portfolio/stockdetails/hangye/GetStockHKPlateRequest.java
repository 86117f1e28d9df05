/*
 * Turns the JSON text of a plate lookup into one HSSimplePlateInfoData with code, name and change
 * percent. It returns null when the server code is nonzero, "data" is not an object, or parsing
 * throws.
 */
package com.tencent.portfolio.stockdetails.hangye;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

public class GetStockHKPlateRequest extends TPAsyncRequest {


    public GetStockHKPlateRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int id, String data) {
        HSSimplePlateInfoData result = null;
        try {
            JSONObject jsonArray = new JSONObject(data);
            int retCode = jsonArray.getInt("code");
            // Both early exits happen before result is created, so failure shows only as a null
            // result.
            if (retCode != 0) {
                return result;
            }
            JSONObject infoArray = jsonArray.optJSONObject("data");
            if (infoArray == null) {
                return result;
            }
            result = new HSSimplePlateInfoData();
            JSONObject jsonObj = infoArray;
            // The code is read from "id" here, while the US parser reads "code".
            result.plateCode = jsonObj.optString("id");
            result.plateName = jsonObj.optString("name");
            result.changePercent = jsonObj.optString("zdf");
        } catch (Exception e) {
            // A missing or non-numeric "code" makes getInt throw, so this is reached with result
            // still null.
            QLog.de("GetStockHKPlateRequest", e.getMessage());
        }
        return result;
    }

}
