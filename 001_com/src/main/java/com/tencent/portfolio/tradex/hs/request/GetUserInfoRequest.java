/*
 * Parses user profile records into a List of UserInfoData, one per object in the top-level "data"
 * array, copying fourteen string fields each. A nonzero or missing "code" stores only the code,
 * not the message, and returns null. A missing or empty array gives an empty list, and an
 * exception is reported and gives null.
 */
package com.tencent.portfolio.tradex.hs.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradex.hs.data.UserInfoData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取用户信息
 */

public class GetUserInfoRequest extends TPAsyncRequest{
    protected GetUserInfoRequest() {
        super(null);
    }

    @Override
    public Object inThreadParseResponseData(int prot, String jsonData) {
        if(jsonData == null)
        {
            return null;
        }

        // Built before parsing so the no-array and empty-array paths return an empty list, not
        // null.
        List<UserInfoData> dataList = new ArrayList<UserInfoData>();

        try{
            JSONObject jsonObject = new JSONObject(jsonData);
            int errorCode = jsonObject.optInt("code", -1);
            if(errorCode != 0){ //如果并没有返回用户信息
                mRequestData.userDefErrorCode = errorCode;
                // mRequestData.userDefErrorMsg is not set on this path.
                return null;
            }


            //获取data数组
            JSONArray userInfoJsonArray = jsonObject.optJSONArray("data");

            if(userInfoJsonArray != null){
                int userInfoCount = userInfoJsonArray.length();
                // Only reached with an empty array; the result is the same as running the loop.
                if(userInfoCount <= 0){
                    return dataList;
                }

                for(int index = 0; index < userInfoCount; index++){
                    JSONObject userInfoJsonObject = userInfoJsonArray.optJSONObject(index);
                    // Entries that are not JSON objects are skipped, so the list can be shorter
                    // than the array.
                    if(userInfoJsonObject != null){
                        UserInfoData userInfoData = new UserInfoData();
                        // Each key maps to the field of similar name, and absent keys become "".
                        userInfoData.address= userInfoJsonObject.optString("address");
                        userInfoData.birthday = userInfoJsonObject.optString("birthday");
                        userInfoData.eduation = userInfoJsonObject.optString("eduation");
                        userInfoData.email = userInfoJsonObject.optString("email");
                        userInfoData.idAddr = userInfoJsonObject.optString("id_addr");
                        userInfoData.idCode = userInfoJsonObject.optString("id_code");
                        userInfoData.idExpDate = userInfoJsonObject.optString("id_exp_date");
                        userInfoData.idName = userInfoJsonObject.optString("id_name");
                        userInfoData.idType = userInfoJsonObject.optString("id_type");
                        userInfoData.idZipCode = userInfoJsonObject.optString("id_zip_code");
                        userInfoData.mTel = userInfoJsonObject.optString("m_tel");
                        userInfoData.sex = userInfoJsonObject.optString("sex");
                        userInfoData.status = userInfoJsonObject.optString("status");
                        userInfoData.zipCode = userInfoJsonObject.optString("zip_code");
                        dataList.add(userInfoData);
                    }
                }
            }

        }catch (Exception e){
            reportException(e);
            return null;
        }


        return dataList;
    }
}
