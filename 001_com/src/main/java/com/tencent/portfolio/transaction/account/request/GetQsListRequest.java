/*
 * Parses the JSON list response into an ArrayList of AccountQsData, or returns null. A non-zero or
 * missing code copies code and msg into mRequestData for the caller and yields null. Code 0 with a
 * data array yields one entry per object element. Any exception during parsing is passed to
 * reportException and also yields null.
 */
package com.tencent.portfolio.transaction.account.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.transaction.account.data.AccountQsData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class GetQsListRequest extends TPAsyncRequest {


    GetQsListRequest(TPAsyncRequest.TPAsyncRequestCallback callBack) {
        super(callBack);
    }

    @Override
    public Object inThreadParseResponseData(int i, String response) {
        QLog.d("account_tag", response);
        ArrayList<AccountQsData> resultList = null;

        if (response != null) {
            try {
                JSONObject object = new JSONObject(response);

                // A missing or non-integer code defaults to -1, so it takes the error branch.
                int code = object.optInt("code", -1);
                String msg = object.optString("msg");

                if (code != 0) {
                    this.mRequestData.userDefErrorCode = code;
                    this.mRequestData.userDefErrorMsg = msg;
                } else {
                    // With code 0 but no data array, the result stays null rather than an empty
                    // list.
                    JSONArray datas = object.optJSONArray("data");
                    if (datas != null) {
                        ArrayList<AccountQsData> list = new ArrayList<>();
                        for (int i1 = 0; i1 < datas.length(); i1++) {
                            // getJSONObject throws when an element is not an object, and the catch
                            // below then drops the whole list.
                            JSONObject qsObj = datas.getJSONObject(i1);

                            if (qsObj != null) {
                                AccountQsData data = new AccountQsData();
                                data.qsId = qsObj.optString("qsId");
                                data.name = qsObj.optString("name");
                                data.videoDefinition = qsObj.optString("videoDefinition");
                                data.logoSmall = qsObj.optString("logoSmall");
                                data.commission = qsObj.optString("commission");
                                data.desc = qsObj.optString("desc");
                                data.imageDefinition = qsObj.optString("imageDefinition");
                                data.h5url = qsObj.optString("entry");

                                // Only the exact string "1" sets the flag; "0", "true" or a
                                // missing key all give false.
                                String jumph5 = qsObj.optString("jumph5");
                                data.isJumpH5 = "1".equals(jumph5);

                                String isDefault = qsObj.optString("isDefault");
                                data.isDefault = "1".equals(isDefault);
                                // 券商交易界面logo图片
                                data.mTradeLogoNormal = qsObj.optString("tradeLogoNormal");

                                list.add(data);
                            }
                        }
                        // This is assigned only after the loop completes, so a failure partway
                        // through never returns a partial list.
                        resultList = list;
                    }
                }
            } catch (Exception e) {
                // 上报异常
                this.reportException(e);
            }
        }
        return resultList;
    }
}
