/*
 * Parses a big-deal response on the request's worker thread into a BigDealData. The summary
 * section supplies the buy, sale and peace counts, a date text and a total amount. The detail
 * array supplies the individual EachDeal rows. A non-zero code, a missing data object or any
 * exception yields null; otherwise the partly or fully filled object is returned.
 */
package com.tencent.portfolio.graphics.pankou.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.graphics.pankou.BigDealData;
import com.tencent.portfolio.graphics.pankou.EachDeal;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BigDealDataRequest extends TPAsyncRequest {
    public BigDealDataRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override // com.tencent.foundation.connection.TPAsyncRequest
    public Object inThreadParseResponseData(int tag, String response) {
        JSONObject json;
        JSONObject obj;
        String cje100;
        BigDealData ret = new BigDealData();
        try {
            json = new JSONObject(response);
            int code = json.getInt("code");
            // The assignment inside the condition reads data only once code is 0; either failure
            // returns null instead of an empty BigDealData.
            if (code != 0 || (obj = json.optJSONObject("data")) == null) {
                return null;
            }
            JSONObject summaryObject = obj.optJSONObject("summary");
            if (summaryObject != null) {
                JSONObject dataObject = summaryObject.optJSONObject("data");
                if (dataObject != null && (cje100 = dataObject.optString("cje100")) != null) {
                    // The pattern allows spaces after commas, so "1, 2,3" gives three fields. Only
                    // a seven-field list is used, and only its last three fields; a non-numeric
                    // field throws NumberFormatException, which the outer catch turns into a null
                    // result.
                    String[] numbers = cje100.split(",\\s*");
                    if (numbers.length == 7) {
                        ret.buyCount = Float.valueOf(numbers[4]);
                        ret.saleCount = Float.valueOf(numbers[5]);
                        ret.peaceCount = Float.valueOf(numbers[6]);
                    }
                }
                if (summaryObject.has("desc")) {
                    ret.dateText = summaryObject.optString("desc");
                }
                if (summaryObject.has("volume")) {
                    ret.totalAmount = TPDouble.parseDouble(summaryObject.optString("volume"));
                }
            }
            JSONArray detailArray = obj.optJSONArray("detail");
            if (detailArray != null) {
                int count = detailArray.length();
                ArrayList<EachDeal> list = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    JSONArray eachArray = detailArray.optJSONArray(i);
                    // Rows that are not four-element arrays are skipped without failing the rest
                    // of the parse.
                    if (eachArray != null && eachArray.length() == 4) {
                        EachDeal deal = new EachDeal();
                        deal.time = eachArray.getString(0);
                        // Cuts at the last colon, so "14:55:03" becomes "14:55"; a time with no
                        // colon makes substring throw and the whole response parses to null.
                        deal.time = deal.time.substring(0, deal.time.lastIndexOf(":"));
                        deal.price = eachArray.getString(1);
                        deal.volume = eachArray.getString(2);
                        deal.direction = eachArray.getString(3);
                        list.add(deal);
                    }
                }
                ret.deals = list;
                return ret;
            }
            // Reached when detail is absent; deals is then left as BigDealData initialises it.
            return ret;
        } catch (Exception e) {
            reportException(e);
            e.printStackTrace();
            return null;
        }
    }
}
