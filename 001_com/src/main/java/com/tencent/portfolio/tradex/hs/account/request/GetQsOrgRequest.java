/*
 * Parses branch-office records into QsOrgInfoData, one per element of the data array. A nonzero
 * code stores the code and message on mRequestData and returns null. A successful reply without a
 * data array, or any parse exception, also ends in null.
 */
package com.tencent.portfolio.tradex.hs.account.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.hs.account.data.QsOrgInfoData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetQsOrgRequest extends TPAsyncRequest {
    @Override
    public Object inThreadParseResponseData(int reqType, String responseData) {
        QLog.d("account_tag",responseData);
        if (responseData == null)
            return null;
        try {
            JSONObject responseJson = new JSONObject(responseData);
            int code = responseJson.optInt("code", -1);
            String msg = responseJson.optString("msg");
            if (code != 0) {
                mRequestData.userDefErrorCode = code;
                mRequestData.userDefErrorMsg = msg;
                return null;
            }
            JSONArray dataArray = responseJson.optJSONArray("data");
            if(dataArray != null){
                List<QsOrgInfoData> orgs = new ArrayList<>();
                for (int i = 0; i < dataArray.length(); i++) {
                    QsOrgInfoData orgInfo = new QsOrgInfoData();
                    // getJSONObject throws for any element that is not an object. The catch
                    // reports it and the method returns null, discarding the offices already read.
                    JSONObject orgObj = dataArray.getJSONObject(i);
                    orgInfo.orgCode = orgObj.optString("org_code");
                    orgInfo.orgCls = orgObj.optString("org_cls");
                    orgInfo.orgName = orgObj.optString("org_name");
                    orgInfo.orgFullName = orgObj.optString("org_full_name");
                    orgInfo.zipCode = orgObj.optString("zip_code");
                    orgInfo.parentOrg = orgObj.optString("parent_org");
                    orgInfo.areaNo = orgObj.optString("area_no");
                    orgInfo.province = orgObj.optString("province");
                    orgInfo.city = orgObj.optString("city");
                    orgInfo.area = orgObj.optString("area");
                    orgInfo.areaAddr = orgObj.optString("area_addr");
                    orgInfo.qsId = orgObj.optString("qs_id");
                    // Coordinates stay strings, just as received; missing keys, like every field
                    // here, become empty strings, so check before parsing them as numbers.
                    orgInfo.latitude = orgObj.optString("latitude");
                    orgInfo.longitude = orgObj.optString("longitude");
                    orgInfo.tel = orgObj.optString("tel");
                    orgs.add(orgInfo);
                }
                // An empty data array yields an empty list, not null.
                return orgs;
            }

        } catch (Exception e) {
            reportException(e);
        }
        return null;
    }

    protected GetQsOrgRequest() {
        super(null);
    }
}
