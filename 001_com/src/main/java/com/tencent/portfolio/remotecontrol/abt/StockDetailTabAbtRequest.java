/*
 * Runs the experiment-info request on its own HTTP thread and turns the reply into a
 * StockDetailTabAbtResp, or into null when the reply is unusable.
 */
package com.tencent.portfolio.remotecontrol.abt;

import com.tencent.foundation.connection.TPAsyncRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析abt_info返回: retcode为"0"时取data首项的style和report_info
 */
public class StockDetailTabAbtRequest extends TPAsyncRequest {

    public StockDetailTabAbtRequest(TPAsyncRequestCallback mUiCallback) {
        super(mUiCallback);
    }

    @Override
    public Object inThreadParseResponseData(int requestCode, String response) {
        try {

            JSONObject json = new JSONObject(response);
            // getString throws when retcode is missing; the catch below turns that, and any
            // malformed JSON, into a null result.
            String retCode = json.getString("retcode");
            if (retCode != null && (retCode == null || retCode.equals("0"))) {
                if (!json.has("data")) {
                    return null;
                }

                JSONArray dataArray = json.optJSONArray("data");
                if (dataArray == null || dataArray.length() == 0) {
                    return null;
                }

                // Only the first entry counts. A missing style gives the empty string from
                // optString, replacing the old_style default, while a missing report_info stays
                // null.
                JSONObject abtJsonObj = dataArray.optJSONObject(0);
                if(abtJsonObj == null) {
                    return null;
                }
                StockDetailTabAbtResp stockDetailTabAbt = new StockDetailTabAbtResp();
                stockDetailTabAbt.style = abtJsonObj.optString("style");
                stockDetailTabAbt.reportInfo = abtJsonObj.optJSONObject("report_info");
                return stockDetailTabAbt;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
