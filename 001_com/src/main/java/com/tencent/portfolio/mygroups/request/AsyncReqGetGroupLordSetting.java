/*
 * Parses per-group apply and auto-approval settings into PortfolioGroupData objects. An empty list
 * is created as soon as code is zero, so a success reply without data gives an empty list rather
 * than null. A nonzero code, or a parse failure before that point, gives null.
 */
package com.tencent.portfolio.mygroups.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncReqGetGroupLordSetting extends TPAsyncRequest {
    public AsyncReqGetGroupLordSetting(TPAsyncRequestCallback asyncRequestCallback) {
        super(asyncRequestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int taskId, String dataString) {
        QLog.d("dev_Req", "inThreadParseResponseData--" + dataString);
        ArrayList arrayList = null;
        int i = 0;
        try {
            JSONObject jsonObject = new JSONObject(dataString);
            // Nonzero codes are not saved to userDefErrorCode.
            if (jsonObject.getInt("code") == 0) {
                ArrayList<PortfolioGroupData> tmpList = new ArrayList();
                arrayList = tmpList;
                JSONObject dataObj = jsonObject.optJSONObject("data");
                if (dataObj != null) {
                    // getJSONArray throws when data.data is missing; the catch reports it and the
                    // still-empty list is returned.
                    JSONArray groupDataArray = dataObj.getJSONArray("data");
                    if (groupDataArray != null) {
                        int count = groupDataArray.length();
                        PortfolioGroupData groupData = null;
                        // Walks the array by index up to count, with i holding the next index
                        // between passes.
                        while (true) {
                            int index = i;
                            if (index >= count) {
                                break;
                            }
                            // The cast throws ClassCastException for a non-object entry, which
                            // ends the loop in the catch and returns the groups added so far.
                            JSONObject groupObject = (JSONObject) groupDataArray.get(index);
                            if (groupObject != null) {
                                groupData = new PortfolioGroupData();
                                groupData.mGroupID = groupObject.optString("grpid");
                                groupData.mGroupName = groupObject.optString("grpname");
                                // Here a flag is true only for the exact string "1", so a missing
                                // canApply means applying is off, the reverse of the rule in the
                                // auth-setting request.
                                if ("1".equals(groupObject.optString("canApply"))) {
                                    groupData.mIsApply = true;
                                } else {
                                    groupData.mIsApply = false;
                                }
                                // autoApproval follows the same rule: only "1" turns it on.
                                if ("1".equals(groupObject.optString("autoApproval"))) {
                                    groupData.mIsAutoApproval = true;
                                } else {
                                    groupData.mIsAutoApproval = false;
                                }
                            }
                            tmpList.add(groupData);
                            i = index + 1;
                        }
                    }
                }
            }
        } catch (Exception e) {
            reportException(e);
        }
        return arrayList;
    }
}
