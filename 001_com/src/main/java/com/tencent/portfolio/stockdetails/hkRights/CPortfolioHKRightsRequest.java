/*
 * Parses the equity-change list response into a HKRRListItem holding the rights rows, the paging
 * counts and the optional extra fields zgb and hkgb. A code other than "0" or an empty data object
 * yields Integer -1, and a JSON error yields null, so the caller must tell three kinds of result
 * apart.
 */
package com.tencent.portfolio.stockdetails.hkRights;

import com.tencent.foundation.connection.TPAsyncRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CPortfolioHKRightsRequest extends TPAsyncRequest {
    public CPortfolioHKRightsRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int type, String jsonData) {
        JSONObject job = null;
        JSONObject jsonObj = null;
        HKRRListItem hkInfo = null;
        try {
            jsonObj = new JSONObject(jsonData);
            // A missing code field counts as success and parsing continues.
            if (jsonObj.has("code")) {
                String code = jsonObj.getString("code");

                if ("-1".equals(code)) {
                    return -1;
                } else if (!"0".equals(code)) {
                    return -1;
                }
            }

            job = jsonObj.getJSONObject("data");
            hkInfo = new HKRRListItem();
            // An empty data object also signals failure with -1, not an empty result.
            if (job.length() == 0) {
                return -1;
            }
            //获取权益变动列表 get the list of equity changes.
            if (job.has("data")) {
                JSONArray rightsArray = job.getJSONArray("data");
                int rightsCount = rightsArray.length();
                ArrayList<HKRightsItem> rightsList = new ArrayList<HKRightsItem>();
                // Each row is a JSON array read by position (0 date, 1 stockholder, 2 change, 3
                // changed volume), and all four entries must be strings.
                for (int i = 0; i < rightsCount; i++) {
                    HKRightsItem hkRightsItem = new HKRightsItem();
                    JSONArray rightChild = (JSONArray) rightsArray.get(i);
                    hkRightsItem.setDate((String) rightChild.get(0));
                    hkRightsItem.setStockholder((String) rightChild.get(1));
                    hkRightsItem.setChange((String) rightChild.get(2));
                    hkRightsItem.setChangeVol((String) rightChild.get(3));
                    rightsList.add(hkRightsItem);
                }
                hkInfo.setRights(rightsList);
            }
            //获取分页数据 get data based on paging
            hkInfo.totalNum = job.optInt("total_num");
            hkInfo.totalPage = job.optInt("total_page");
            JSONObject jsonObject = job.optJSONObject("extra");
            if (jsonObject != null) {
                hkInfo.zgb = jsonObject.optString("zgb");
                hkInfo.hkgb = jsonObject.optString("hkgb");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportException(e);
            hkInfo = null;
        }
        return hkInfo;
    }
}
