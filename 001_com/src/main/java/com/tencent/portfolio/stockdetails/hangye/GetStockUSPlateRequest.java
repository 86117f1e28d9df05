/*
 * Parses a plate lookup the same way as GetStockHKPlateRequest. The single "data" object becomes
 * an HSSimplePlateInfoData, or the result is null when the code is nonzero, the object is missing,
 * or parsing throws.
 */
package com.tencent.portfolio.stockdetails.hangye;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

public class GetStockUSPlateRequest extends TPAsyncRequest {

    public GetStockUSPlateRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int id, String data) {
        HSSimplePlateInfoData result = null;
        try {
            JSONObject jsonArray = new JSONObject(data);
            int retCode = jsonArray.getInt("code");
            if (retCode != 0) {
                return result;
            }
            JSONObject infoArray = jsonArray.optJSONObject("data");
            if (infoArray == null) {
                return result;
            }
            result = new HSSimplePlateInfoData();
            JSONObject jsonObj = infoArray;
            // The plate code is read from "code", not from "id" as in GetStockHKPlateRequest.
            result.plateCode = jsonObj.optString("code");
            result.plateName = jsonObj.optString("name");
            result.changePercent = jsonObj.optString("zdf");
        } catch (Exception e) {
            // This is reached with result still null when the text is not JSON or "code" is
            // missing, because result is created only after both checks.
            QLog.de("GetStockUSPlateRequest", e.getMessage());
        }
        return result;
    }

}
