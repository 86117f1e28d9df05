/*
 * Parses the JSON reply for more stock comments into an ArrayList of Subject objects, one for each
 * object in the "data" array, filling in the author, subject id, stock code and text. Each stock
 * code is looked up in the local database through SmartDBDataQuery to get a display name. A
 * non-zero "code" is stored on mRequestData with its message, and parsing goes on. Exceptions are
 * printed and the list built so far is returned; a null response returns null.
 */
package com.tencent.portfolio.find.Request;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.smartdb.SmartDBDataQuery;
import com.tencent.portfolio.social.data.Subject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMoreStockCommentRequest extends TPAsyncRequest {
    public GetMoreStockCommentRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int statusCode, String responseString) {
        ArrayList vResult = null;
        if (responseString == null) {
            return vResult;
        }
        vResult = new ArrayList();
        try {
            String vStockName;
            JSONObject vJsonRoot = new JSONObject(responseString);
            int vCode = vJsonRoot.optInt("code");
            if (vCode != 0) {
                this.mRequestData.userDefErrorCode = vCode;
                this.mRequestData.userDefErrorMsg = vJsonRoot.optString("msg");
            }
            JSONArray vData = vJsonRoot.optJSONArray("data");
            if (vData != null && vData.length() > 0) {
                for (int vIndex = 0; vIndex < vData.length(); vIndex += 1) {
                    JSONObject vItem = vData.optJSONObject(vIndex);
                    if (vItem != null) {
                        Subject tmpSubject = new Subject();
                        tmpSubject.mUserData.mUserName = vItem.optString("nickname");
                        tmpSubject.mUserData.mUserImageLink = vItem.optString("headimgurl");
                        tmpSubject.mUserData.mUserID = vItem.optString("openid");
                        tmpSubject.mUserData.mUserType = vItem.optInt("user_type");
                        tmpSubject.mSubjectID = vItem.optString("subject_id");
                        tmpSubject.mSubjectStockCode = vItem.optString("stock_id");
                        if (tmpSubject.mSubjectStockCode != null) {
                            // Only a non-empty name from the database replaces the subject's stock
                            // name; otherwise mSubjectStockName keeps the value Subject gives it.
                            vStockName = SmartDBDataQuery.queryStockNameInDB(tmpSubject.mSubjectStockCode, "");
                            if (!(vStockName == null || vStockName.length() == 0)) {
                                tmpSubject.mSubjectStockName = vStockName;
                            }
                        }
                        // Strip leading indentation from the comment text
                        String strContent = vItem.optString("content");
                        if (!TextUtils.isEmpty(strContent)) {
                            // Removes at most three leading spaces: two if the text is longer than
                            // two characters and starts with two, then one more if it is still
                            // longer than one character and starts with a space. For "   abc" this
                            // gives " abc" and then "abc"; for exactly "  " only the second step
                            // applies, leaving " ".
                            if (strContent.length() > 2) {
                                if (strContent.startsWith("  ")) {
                                    strContent = strContent.substring(2);
                                }
                            }
                            if (strContent.length() > 1) {
                                if (strContent.startsWith(" ")) {
                                    strContent = strContent.substring(1);
                                }
                            }
                        }
                        // Empty or missing content is stored unchanged.
                        tmpSubject.mSubjectContent = strContent;
                        if (vResult != null) {
                            vResult.add(tmpSubject);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vResult;
    }
}
