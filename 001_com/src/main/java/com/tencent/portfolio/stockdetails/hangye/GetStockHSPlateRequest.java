/*
 * Turns the JSON plate list for a stock into one HSHYSimplePlateInfoData. Level-1 entries fill the
 * parent plate, and every other entry fills the plate itself with its change percent. It returns
 * null for a nonzero code or a missing or empty "data" array.
 */
package com.tencent.portfolio.stockdetails.hangye;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetStockHSPlateRequest extends TPAsyncRequest {

    public GetStockHSPlateRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int id, String data) {
        HSHYSimplePlateInfoData result = null;
        try {
            JSONObject jsonArray = new JSONObject(data);
            int retCode = jsonArray.getInt("code");
            if (retCode != 0) {
                return result;
            }
            JSONArray infoArray = jsonArray.optJSONArray("data");
            if (infoArray == null || infoArray.length() <= 0) {
                return result;
            }
            result = new HSHYSimplePlateInfoData();
            // Every entry writes into the same result, so among several entries of one level the
            // last one wins. A missing "level" reads as 0 and counts as a plate.
            for (int i = 0; i < infoArray.length(); i++) {
                JSONObject jsonObj = infoArray.getJSONObject(i);
                HSHYSimplePlateInfoData plateData;
                if (jsonObj.optInt("level") == 1) {//level==1 对应 ParentPlate
                    plateData = result;
                    plateData.parentCode = jsonObj.optString("id");
                    plateData.parentName = jsonObj.optString("name");
                } else  {//其他 level 对应 Plate
                    plateData = result;
                    plateData.plateCode = jsonObj.optString("id");
                    plateData.plateName = jsonObj.optString("name");
                    plateData.changePercent = jsonObj.optString("zdf");
                }
            }

            //父子板块名字相同时，分别加上 I、II 后缀以作区分
            if(TextUtils.equals(result.parentName, result.plateName)) {
                // Example: parent "Bank" and plate "Bank" become "BankI" and "BankII". Names that
                // differ are left unchanged.
                result.parentName = result.parentName + "I";
                result.plateName = result.plateName + "II";
            }
        } catch (Exception e) {
            // result already exists by the time the loop runs. A failure such as a non-object
            // entry therefore returns whatever the earlier entries filled in, not null.
            QLog.de("GetStockHSPlateRequest", e.getMessage());
        }
        return result;
    }

}
