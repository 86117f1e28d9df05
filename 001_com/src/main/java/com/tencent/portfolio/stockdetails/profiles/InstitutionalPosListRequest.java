/*
 * Parses the institutional position list response into InstitutionalPosData on the request's
 * worker thread. A retcode other than "0" gives null. Otherwise, report dates and the QFII flag
 * are read from the root, and the nested "holdings" object supplies the rows and paging fields.
 * When that object is missing, or parsing throws, the page, report date and institution type are
 * copied from the InstitutionalPosData stored in the request's reqTag1, so the result still
 * identifies the page that was asked for.
 */
package com.tencent.portfolio.stockdetails.profiles;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstitutionalPosListRequest extends TPAsyncRequest {
    public InstitutionalPosListRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int i, String str) {
        // Created before the try so the catch block can still return what was parsed and restored.
        InstitutionalPosData institutionalPosData = new InstitutionalPosData();
        QLog.d("diana_hs", "InstitutionalPosListRequest-inThreadParseResponseData:" + str);
        try {
            JSONObject root = new JSONObject(str);
            // A missing retcode counts as success.
            if (root.has("retcode") && !"0".equals(root.optString("retcode"))) {
                return null;
            }
            
            // 解析季报时间列表
            if (root.has("report_date")) {
                JSONArray reportDateArray = root.optJSONArray("report_date");
                if (reportDateArray != null) {
                    int len = reportDateArray.length();
                    institutionalPosData.reportDates = new ArrayList<Integer>(len);
                    for(int j=0; j<len; j++) {
                        // optInt yields 0 for non-numeric entries, so the list keeps the same
                        // length and order as the JSON array.
                        int date = reportDateArray.optInt(j);
                        institutionalPosData.reportDates.add(date);
                    }
                }
            }
            
            // 解析是否显示QFII
            if (root.has("show_qfii")) {
                institutionalPosData.showQfii = root.optInt("show_qfii");
            }
            
            if (root.has("holdings")) {
                JSONObject holdingsJson = root.optJSONObject("holdings");
                // A "holdings" value that is not an object returns early, leaving holdings null
                // and the paging fields at 0 without restoring them from the tag.
                if (holdingsJson == null) {
                    return institutionalPosData;
                }
                institutionalPosData.holdings = new ArrayList<>();
                JSONArray holdingArray = holdingsJson.optJSONArray("holdings");
                if (holdingArray != null) {
                    for(int j = 0; j < holdingArray.length(); ++j) {
                        JSONObject holdingJson = holdingArray.optJSONObject(j);
                        // Entries that are not objects are skipped, and missing keys become empty
                        // strings through optString.
                        if (holdingJson != null) {
                            InstitutionalPosItem item = new InstitutionalPosItem();
                            item.holding = holdingJson.optString("holding");
                            item.holdingChange = holdingJson.optString("holding_chg");
                            item.holdingMarketCap = holdingJson.optString("holding_market_cap");
                            item.holdingMarketCapChange = holdingJson.optString("holding_market_cap_chg");
                            item.holdingRatio = holdingJson.optString("holding_ratio");
                            item.holdingRatioChange = holdingJson.optString("holding_ratio_chg");
                            item.shareholderName = holdingJson.optString("shareholder_name");
                            item.shareholderSerial = holdingJson.optString("shareholder_serial");
                            institutionalPosData.holdings.add(item);
                        }
                    }
                }
                // Missing paging fields default to 0, so a missing has_next reads as no further
                // pages.
                institutionalPosData.institutionType = holdingsJson.optInt("institution_type", 0);
                institutionalPosData.page = holdingsJson.optInt("page", 0);
                institutionalPosData.hasNext = holdingsJson.optInt("has_next", 0);
                institutionalPosData.reportDate = holdingsJson.optInt("report_date", 0);
                institutionalPosData.total = holdingsJson.optInt("total", 0);
            } else {
                restoreFromRequestTag(institutionalPosData);
            }
            return institutionalPosData;
        } catch (JSONException e) {
            // Fields parsed before the exception are kept, the request fields are restored, and
            // the exception is passed to reportException.
            restoreFromRequestTag(institutionalPosData);
            reportException(e);
            return institutionalPosData;
        }
    }
    
    /**
     * 从请求tag恢复重要信息
     */
    private void restoreFromRequestTag(InstitutionalPosData data) {
        // Only an InstitutionalPosData tag is used; any other tag type leaves the data unchanged.
        if (data == null || mRequestData.reqTag1 == null) {
            return;
        }
        if (mRequestData.reqTag1 instanceof InstitutionalPosData) {
            InstitutionalPosData reqData = (InstitutionalPosData) mRequestData.reqTag1;
            data.page = reqData.page;
            data.reportDate = reqData.reportDate;
            data.institutionType = reqData.institutionType;
        }
    }
}
