/*
 * Parses a response into a MingXiData with the same deal handling as the MingXi parser, but it
 * reads deals from data.details and the quote time from data.hqTime. Each slash-separated entry
 * must have seven fields. The sequence, trimmed time, price, volume and direction are kept.
 * lastDealId carries the last accepted sequence and decides whether a deal is prepended or
 * appended. The list stays in descending sequence order with repeats and in-range sequences
 * dropped. A non-zero code, a missing object or array, or any parse exception returns null.
 */
package com.tencent.portfolio.graphics.pankou.request;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.graphics.pankou.EachDeal;
import com.tencent.portfolio.graphics.pankou.MingXiData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UKMingXiDataRequest extends TPAsyncRequest {
    /**
     * Lives as long as this request object; PankouCallCenter creates one per uk or fu call, so
     * each of its requests starts with it empty.
     */
    private String lastDealId;

    public UKMingXiDataRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override // com.tencent.foundation.connection.TPAsyncRequest
    public Object inThreadParseResponseData(int tag, String response) {
        TTime time;
        MingXiData ret = new MingXiData();
        try {
            JSONObject json = new JSONObject(response);
            int code = json.getInt("code");
            if (code == 0) {
                JSONObject obj = json.optJSONObject("data");
                if (obj == null) {
                    return null;
                }
                JSONArray dealArray = obj.optJSONArray("details");
                if (dealArray == null) {
                    return null;
                }
                int count = dealArray.length();
                ArrayList<EachDeal> deals2 = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    String str = dealArray.get(i).toString();
                    String[] nums = str.split("/");
                    // Entries that do not split into exactly seven fields are skipped; fields 3
                    // and 5 are never read.
                    if (nums.length == 7) {
                        EachDeal deal = new EachDeal();
                        deal.sequence = nums[0];
                        deal.time = nums[1];
                        // "10:01:59" becomes "10:01"; without a colon substring throws and the
                        // response parses to null.
                        deal.time = deal.time.substring(0, deal.time.lastIndexOf(":"));
                        deal.price = nums[2];
                        deal.volume = nums[4];
                        deal.direction = nums[6];
                        // Accepts a deal only if the list is empty, or its sequence is below the
                        // last element's or above the first element's. Trace 5, 6, 7: [5], then 6
                        // exceeds lastDealId 5 and is prepended, [6,5], then [7,6,5]. A repeated
                        // or in-between sequence such as 6 after [7,5] fails both tests and is
                        // dropped.
                        if (deals2.size() == 0 || Integer.valueOf(deal.sequence).intValue() < Integer.valueOf(deals2.get(deals2.size() - 1).sequence).intValue() || Integer.valueOf(deal.sequence).intValue() > Integer.valueOf(deals2.get(0).sequence).intValue()) {
                            if (!TextUtils.isEmpty(this.lastDealId)) {
                                if (Integer.valueOf(deal.sequence).intValue() > Integer.valueOf(this.lastDealId).intValue()) {
                                    deals2.add(0, deal);
                                } else if (Integer.valueOf(deal.sequence).intValue() < Integer.valueOf(this.lastDealId).intValue()) {
                                    deals2.add(deal);
                                }
                            } else {
                                deals2.add(deal);
                            }
                            this.lastDealId = deal.sequence;
                        }
                    }
                }
                if (obj.has("hqTime")) {
                    time = TTime.stringToDate(obj.getString("hqTime"), 70);
                } else {
                    time = null;
                }
                ret.deals = deals2;
                // Stores the raw array length, counting skipped entries, not deals.size().
                ret.sequence = count;
                ret.time = time;
            } else {
                return null;
            }
            return ret;
        } catch (Exception e) {
            reportException(e);
            e.printStackTrace();
            return null;
        }
    }
}
