/*
 * Parses the hot-stock trend reply into a HotStockGraphData. Each two-element pair under trend
 * becomes a point in priceItems, and each pair under sh000001 becomes a point in volumeItems.
 * summary.trendzdf sets changeRatio before computeExtremes runs on the filled object. A nonzero
 * code is recorded in the user-defined error fields, but parsing continues. The result object is
 * returned even after an exception.
 */
package com.tencent.portfolio.find.Request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.find.data.HotStockGraphData;
import com.tencent.portfolio.find.data.HotStockGraphItem;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotStockGraphRequest extends TPAsyncRequest {
    public HotStockGraphRequest(TPAsyncRequest.TPAsyncRequestCallback delegate) {
        super(delegate);
    }

    @Override
    public Object inThreadParseResponseData(int reqHashCode, String json) {
        if (json == null) {
            return null;
        }
        HotStockGraphData result = new HotStockGraphData();
        try {
            JSONObject jSONObject = new JSONObject(json);
            // optInt defaults to 0 here, so a reply without a code field is treated as success.
            int code = jSONObject.optInt("code");
            if (code != 0) {
                mRequestData.userDefErrorCode = code;
                mRequestData.userDefErrorMsg = jSONObject.optString("msg");
            }
            JSONObject data = jSONObject.optJSONObject("data");
            if (data != null){
                //涨跌幅
                JSONArray changeRatioArray = data.optJSONArray("trend");
                if (changeRatioArray != null && changeRatioArray.length() > 0) {
                    for(int j = 0, len = changeRatioArray.length(); j < len; j ++){
                        JSONArray array = changeRatioArray.optJSONArray(j);
                        // Only pairs of exactly two elements, date then value, are kept. For
                        // example, ["d", 1.5] becomes date "d" and value 1.5f, while arrays of any
                        // other length are skipped.
                        if (array.length() == 2){
                            HotStockGraphItem changeItem = new HotStockGraphItem();
                            changeItem.date = array.optString(0);
                            changeItem.value = (float) array.optDouble(1);
                            // Points are added only when the list field is already non-null; it is
                            // not created here.
                            if (result.priceItems != null){
                                result.priceItems.add(changeItem);
                            }
                        }
                    }
                }

                //大盘指数
                JSONArray shIndexArray = data.optJSONArray("sh000001");
                if (shIndexArray != null && shIndexArray.length() > 0) {
                    for(int j = 0, len = shIndexArray.length(); j < len; j ++){
                        JSONArray array = shIndexArray.optJSONArray(j);
                        if (array.length() == 2){
                            HotStockGraphItem shIndexItem = new HotStockGraphItem();
                            shIndexItem.date = array.optString(0);
                            shIndexItem.value = (float) array.optDouble(1);
                            if (result.volumeItems != null){
                                result.volumeItems.add(shIndexItem);
                            }
                        }
                    }
                }

                // 个股涨跌幅
                JSONObject summary = data.optJSONObject("summary");
                if (summary != null) {
                    result.changeRatio = (float) summary.optDouble("trendzdf");
                }

                // Runs only when a data object exists, after both series and changeRatio have been
                // set.
                result.computeExtremes();
            }
        } catch (Exception e22) {
            // Any parse failure is printed, and whatever was parsed so far is returned instead of
            // null.
            e22.printStackTrace();
        }
        return result;
    }
}
