/*
 * Parses the industry data response on the request's worker thread. When retcode is the string
 * "0", it turns each element of the data array into an HsIndustryItemData and returns the list; in
 * every other case it returns null.
 */
package com.tencent.portfolio.stockdetails.industry.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.stockdetails.industry.data.HsIndustryItemData;
import com.tencent.portfolio.utils.json.JSONParserActionUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetIndustryDataRequest extends TPAsyncRequest {
    /**
     * Package-private, so only classes in this package, such as the call center, can construct it.
     */
    GetIndustryDataRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int requestCode, String responseData) {
        try {
            JSONObject jsonData = new JSONObject(responseData);
            // Any other retcode, or a response without one, falls through to the final return
            // null.
            if (jsonData.has("retcode") && "0".equals(jsonData.getString("retcode"))) {
                List<HsIndustryItemData> result = new ArrayList<>();
                // A missing data key throws JSONException, which is reported and gives null; an
                // empty array gives an empty list, not null.
                JSONArray array = jsonData.getJSONArray("data");
                for (int i = 0; i < array.length(); ++i) {
                    // 解析数据
                    JSONObject itemJson = array.getJSONObject(i);
                    HsIndustryItemData itemData = (HsIndustryItemData) JSONParserActionUtils.parseObject(itemJson, HsIndustryItemData.class);
                    result.add(itemData);
                }
                return result;
            }
        } catch (JSONException e) {
            reportException(e);
        }

        return null;
    }
}
