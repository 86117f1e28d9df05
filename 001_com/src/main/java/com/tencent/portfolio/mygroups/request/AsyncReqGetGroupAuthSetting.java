/*
 * Parses a reply listing groups and their application settings into PortfolioGroupData objects. It
 * returns null when the code is nonzero or no data array is present. Otherwise it returns the list
 * built up to the end or up to the first failure.
 */
package com.tencent.portfolio.mygroups.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncReqGetGroupAuthSetting extends TPAsyncRequest {
    public AsyncReqGetGroupAuthSetting(TPAsyncRequestCallback asyncRequestCallback) {
        super(asyncRequestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int taskId, String dataString) {
        QLog.d("dev_Req", "inThreadParseResponseData--" + dataString);
        // Stays null until the data array is found, so an error code, missing data or a parse
        // failure before that point returns null.
        ArrayList arrayList = null;
        try {
            JSONObject jsonObject = new JSONObject(dataString);
            // Nonzero codes are not copied to userDefErrorCode here; the caller only sees null.
            if (jsonObject.getInt("code") == 0) {
                JSONObject dataObj = jsonObject.optJSONObject("data");
                if (dataObj != null) {
                    JSONArray groupDataArray = dataObj.optJSONArray("data");
                    if (groupDataArray != null) {
                        // Assigned to arrayList before the loop, so if an element fails to parse,
                        // the groups already added are still returned; MAX_GROUP_COUNT is only the
                        // starting capacity.
                        ArrayList<PortfolioGroupData> tmpList = new ArrayList(AppRunningStatus.MAX_GROUP_COUNT);
                        arrayList = tmpList;
                        int count = groupDataArray.length();
                        for (int index = 0; index < count; index++) {
                            // getJSONObject throws for a non-object entry, which ends the loop
                            // through the catch.
                            JSONObject groupObject = groupDataArray.getJSONObject(index);
                            if (groupObject != null) {
                                PortfolioGroupData groupData = new PortfolioGroupData();
                                groupData.mGroupID = groupObject.optString("grpid");
                                groupData.mGroupName = groupObject.optString("grpname");
                                groupData.mApplyStatus = groupObject.optInt("apply_status");
                                groupData.mFollowCount = groupObject.optInt("follower_num");
                                groupData.mGroupUin = groupObject.optString("uin");
                                // Only the exact string "0" turns applying off; a missing canApply
                                // gives an empty string and so counts as allowed.
                                if (groupObject.optString("canApply").equals("0")) {
                                    groupData.mIsApply = false;
                                } else {
                                    groupData.mIsApply = true;
                                }
                                tmpList.add(groupData);
                            }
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
