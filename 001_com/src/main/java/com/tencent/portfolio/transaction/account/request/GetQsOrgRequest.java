/*
 * Parses a JSON reply whose "data" field is an array into a List of QsOrgInfoData, one element per
 * array entry, copying fifteen string fields into each. A null body, a nonzero or missing "code",
 * a missing "data" array or any exception while parsing all yield null. In the nonzero-code case
 * the code and "msg" are also recorded on mRequestData, and exceptions are passed to
 * reportException.
 */
package com.tencent.portfolio.transaction.account.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.hs.account.data.QsOrgInfoData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetQsOrgRequest extends TPAsyncRequest {

    public GetQsOrgRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int retCode, String reqContentResult) {
        QLog.d("account_tag", reqContentResult);
        if (reqContentResult == null)
            return null;

        try {
            JSONObject baseObject = new JSONObject(reqContentResult);
            // A reply without "code" defaults to -1, so it takes the error path below just like an
            // explicit failure code.
            int code = baseObject.optInt("code", -1);
            String msg = baseObject.optString("msg");
            if (code != 0) {
                mRequestData.userDefErrorCode = code;
                mRequestData.userDefErrorMsg = msg;
                return null;
            }

            JSONArray dataArray = baseObject.optJSONArray("data");
            if (dataArray == null)
                return null;

            // An empty "data" array gives an empty list, not null, so the result can tell "no
            // entries" apart from a failed reply.
            List<QsOrgInfoData> resultList = new ArrayList<>();
            for (int i = 0; i < dataArray.length(); i++) {
                QsOrgInfoData orgInfo = new QsOrgInfoData();
                // getJSONObject throws if an entry is not an object. The whole parse then falls to
                // the catch, and no partial list is returned.
                JSONObject data = dataArray.getJSONObject(i);
                // optString returns an empty string for an absent key, so a missing field becomes
                // "" rather than null and does not stop the loop.
                orgInfo.orgCode = data.optString("org_code");
                orgInfo.orgCls = data.optString("org_cls");
                orgInfo.orgName = data.optString("org_name");
                orgInfo.orgFullName = data.optString("org_full_name");
                orgInfo.zipCode = data.optString("zip_code");
                orgInfo.parentOrg = data.optString("parent_org");
                orgInfo.areaNo = data.optString("area_no");
                orgInfo.province = data.optString("province");
                orgInfo.city = data.optString("city");
                orgInfo.area = data.optString("area");
                orgInfo.areaAddr = data.optString("area_addr");
                orgInfo.qsId = data.optString("qs_id");
                orgInfo.latitude = data.optString("latitude");
                orgInfo.longitude = data.optString("longitude");
                orgInfo.tel = data.optString("tel");
                resultList.add(orgInfo);
            }
            return resultList;
        }
        catch (Exception e) {
            reportException(e);
        }
        return null;
    }
}
