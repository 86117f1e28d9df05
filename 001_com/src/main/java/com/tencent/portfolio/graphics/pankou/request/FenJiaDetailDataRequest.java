/*
 * Turns a FenJia response into a FenJiaDetailData. The data array holds six header values at
 * indexes 0 to 5, a nested list of per-price rows at index 6 and zde at index 7. A non-zero code
 * or a JSONException gives null. A missing or short data array gives an empty, non-null object.
 */
package com.tencent.portfolio.graphics.pankou.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.graphics.pankou.FenJiaDetailData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FenJiaDetailDataRequest extends TPAsyncRequest {
    public FenJiaDetailDataRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override // com.tencent.foundation.connection.TPAsyncRequest
    public Object inThreadParseResponseData(int tag, String response) {
        FenJiaDetailData ret = new FenJiaDetailData();
        try {
            JSONObject obj = new JSONObject(response);
            int code = obj.getInt("code");
            if (code != 0) {
                return null;
            }
            JSONArray detailArray = obj.optJSONArray("data");
            // Eight entries are needed because index 7 is read last; with seven or fewer the
            // caller still gets a non-null but unfilled result.
            if (detailArray == null || detailArray.length() <= 7) {
                return ret;
            }
            ret.stockName = detailArray.get(0).toString();
            ret.price = detailArray.get(1).toString();
            ret.zdf = detailArray.get(2).toString();
            ret.dealCount = detailArray.get(3).toString();
            ret.status = detailArray.get(4).toString();
            ret.marketStatus = detailArray.get(5).toString();
            ret.fenJiaDetailList = new ArrayList<>();
            // Every freshly parsed result starts with both sort fields at 1.
            ret.mSortBy = 1;
            ret.mOrderBy = 1;
            // Re-parsing the text form accepts index 6 whether it arrives as a nested array or as
            // a string holding JSON.
            JSONArray dataArray = new JSONArray(detailArray.get(6).toString());
            for (int i = 0; i < dataArray.length(); i++) {
                JSONArray detailSubArray = (JSONArray) dataArray.get(i);
                FenJiaDetailData.FenJiaDetailItemData item = new FenJiaDetailData.FenJiaDetailItemData();
                // Columns 0 to 3 use getString, so a missing one throws JSONException and the
                // whole parse returns null. Columns 4 to 6 use optString and go through
                // TPDouble.parseDouble instead.
                item.bargainPrice = detailSubArray.getString(0);
                item.volume = detailSubArray.getString(1);
                item.bidRate = detailSubArray.getString(2);
                item.proportion = detailSubArray.getString(3);
                item.buyVolume = TPDouble.parseDouble(detailSubArray.optString(4));
                item.sellVolume = TPDouble.parseDouble(detailSubArray.optString(5));
                item.midVolume = TPDouble.parseDouble(detailSubArray.optString(6));
                ret.fenJiaDetailList.add(item);
            }
            // zde is read only after every row parsed, so a bad row leaves the caller with null
            // rather than a result missing zde.
            ret.zde = detailArray.get(7).toString();
            return ret;
        } catch (JSONException e) {
            reportException(e);
            e.printStackTrace();
            return null;
        }
    }
}
