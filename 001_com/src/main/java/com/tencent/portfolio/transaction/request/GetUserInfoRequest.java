/*
 * Parses a user-information response. A JSON code of 0 turns each object in the data array into
 * one UserInfoData, with fourteen string fields copied over. Any other code is stored on the
 * request data and yields null, and any parse exception is reported and also yields null.
 */
package com.tencent.portfolio.transaction.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradex.hs.data.UserInfoData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetUserInfoRequest extends TPAsyncRequest {

    /**
     * 构造函数
     *
     * @param delegate
     */
    public GetUserInfoRequest(TPAsyncRequestCallback delegate) {
        super(delegate);
    }

    @Override
    public Object inThreadParseResponseData(int requestID, String responseString) {
        if (responseString == null) {
            return null;
        }

        // Created before parsing so that both the empty-array path and the missing-array path
        // return an empty list rather than null.
        List<UserInfoData> tmpCacheList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(responseString);

            // A missing or non-numeric code defaults to -1, so it is treated as an error just like
            // a server failure.
            int retCode = jsonObject.optInt("code", -1);
            if (retCode != 0) {// 错误的情况
                // Only the code is recorded here; the msg field is never read.
                mRequestData.userDefErrorCode = retCode;
                return null;
            }

            JSONArray jsonArray = jsonObject.optJSONArray("data");
            // A missing data array falls through to return the empty list. Null from this method
            // therefore means null input, a non-zero code or an exception.
            if (jsonArray != null) {
                int size = jsonArray.length();
                if (size <= 0) {
                    return tmpCacheList;
                }

                for (int i = 0; i < size; i++) {
                    JSONObject objectItem = jsonArray.optJSONObject(i);
                    // Entries that are not objects are skipped, so the list can be shorter than
                    // the array; e.g. [{...}, 5] yields one item.
                    if (objectItem == null) {
                        continue;
                    }

                    UserInfoData data = new UserInfoData();
                    // optString returns an empty string for absent keys, so every field is
                    // non-null even when the server omits it.
                    data.address = objectItem.optString("address");
                    data.birthday = objectItem.optString("birthday");
                    data.eduation = objectItem.optString("eduation");
                    data.email = objectItem.optString("email");
                    data.idAddr = objectItem.optString("id_addr");
                    data.idCode = objectItem.optString("id_code");
                    data.idExpDate = objectItem.optString("id_exp_date");
                    data.idName = objectItem.optString("id_name");
                    data.idType = objectItem.optString("id_type");
                    data.idZipCode = objectItem.optString("id_zip_code");
                    data.mTel = objectItem.optString("m_tel");
                    data.sex = objectItem.optString("sex");
                    data.status = objectItem.optString("status");
                    data.zipCode = objectItem.optString("zip_code");

                    tmpCacheList.add(data);
                }
            }

            return tmpCacheList;
        } catch (Exception e) {
            reportException(e);

            return null;
        }
    }
}
