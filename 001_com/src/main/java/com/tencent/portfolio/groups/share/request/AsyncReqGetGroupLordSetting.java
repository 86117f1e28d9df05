/*
 * Parses a server reply into a list of PortfolioGroupData, one per entry of the array at
 * data.data, each with its group id, name and two flags. The result is null when the top-level
 * code is non-zero or the reply cannot be read as JSON with an integer code. Otherwise it is a
 * list, which may be empty.
 */
package com.tencent.portfolio.groups.share.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncReqGetGroupLordSetting extends TPAsyncRequest {
    public AsyncReqGetGroupLordSetting(TPAsyncRequestCallback inCallBack) {
        super(inCallBack);
    }


    @Override
    public Object inThreadParseResponseData(int requestType, String result) {
        QLog.d("cui_Req", "inThreadParseResponseData--" + result);

        ArrayList<PortfolioGroupData> retArr = null;

        try {
            JSONObject resultJson = new JSONObject(result);
            int bRet = resultJson.getInt("code");
            // The list is created before the payload is walked. A missing inner "data" array or a
            // bad entry throws into the catch below, and the caller then gets the empty or partly
            // filled list rather than null.
            if (bRet == 0) {
                retArr = new ArrayList<>();
                JSONObject dataJsonObject = resultJson.optJSONObject("data");
                if (dataJsonObject != null) {
                    JSONArray groupInfoJsonArr = dataJsonObject.getJSONArray("data");
                    if (groupInfoJsonArr != null) {
                        int arrLen = groupInfoJsonArr.length();
                        for (int i = 0; i < arrLen; ++i) {
                            JSONObject jsonObject = (JSONObject) groupInfoJsonArr.get(i);
                            PortfolioGroupData groupData = null;
                            if (jsonObject != null) {
                                groupData = new PortfolioGroupData();
                                groupData.mGroupID = jsonObject.optString("grpid");
                                groupData.mGroupName = jsonObject.optString("grpname");
                                // Only a value whose string form is exactly "1" sets the flag. A
                                // missing key gives an empty string and so false.
                                groupData.mIsApply = ("1".equals(jsonObject.optString("canApply")));
                                groupData.mIsAutoApproval = (("1".equals(jsonObject.optString("autoApproval"))));
                            }
                            retArr.add(groupData);
                        }
                    }
                }
            }
        } catch (Exception e) {
            this.reportException(e);
        }
        return retArr;
    }
}
