/*
 * Parses a page of join applications into GroupApplicantData: the applicant list plus total and
 * more-flag strings. A nonzero code is recorded on mRequestData and null is returned, as it is for
 * a null or empty reply.
 */
package com.tencent.portfolio.mygroups.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.mygroups.data.GroupApplicant;
import com.tencent.portfolio.mygroups.data.GroupApplicantData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncReqGetGroupApplicant extends TPAsyncRequest {
    public AsyncReqGetGroupApplicant(TPAsyncRequestCallback asyncRequestCallback) {
        super(asyncRequestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int taskId, String dataString) {
        QLog.d("dev_Req", dataString);
        Object ret = null;
        if (!(dataString == null || dataString.length() <= 0 || dataString == null)) {
            ArrayList<GroupApplicant> applicants = null;
            try {
                GroupApplicantData applicantData = null;
                JSONObject jsonObject = new JSONObject(dataString);
                int code = jsonObject.optInt("code");
                if (code != 0) {
                    this.mRequestData.userDefErrorCode = code;
                } else {
                    // Created before data is inspected, so a zero code with no data object still
                    // returns an empty GroupApplicantData.
                    applicantData = new GroupApplicantData();
                    JSONObject dataObj = jsonObject.optJSONObject("data");
                    if (dataObj != null) {
                        JSONArray applicantArray = dataObj.optJSONArray("data");
                        if (applicantArray != null) {
                            int count = applicantArray.length();
                            applicants = new ArrayList();
                            for (int i = 0; i < count; i++) {
                                JSONObject userObject = applicantArray.optJSONObject(i);
                                // Entries that are not objects are skipped rather than ending the
                                // parse.
                                if (userObject != null) {
                                    GroupApplicant itemData = new GroupApplicant();
                                    itemData.mApplyID = userObject.optString("apply_id");
                                    itemData.mApplyMsg = userObject.optString("apply_msg");
                                    itemData.mApplyTime = userObject.optString("apply_time");
                                    itemData.mApplicantUIN = userObject.optString("request_uin");
                                    itemData.mApplicantName = userObject.optString("nick_name");
                                    itemData.mApplicantImgUrl = userObject.optString("user_image");
                                    itemData.mCreatorUIN = userObject.optString("owner_uin");
                                    itemData.mCreatorGroupID = userObject.optString("grpid");
                                    applicants.add(itemData);
                                }
                            }
                            // mApplicants keeps its default when the data array is missing.
                            applicantData.mApplicants = applicants;
                        }
                        // total and more_flag are kept as strings, empty when absent.
                        applicantData.mTotalCount = dataObj.optString("total");
                        applicantData.mMoreFlag = dataObj.optString("more_flag");
                    }
                }
                // On success the result is a GroupApplicantData, or null when the code was
                // nonzero; the catch below returns a plain list of GroupApplicant or null instead.
                return applicantData;
            } catch (Exception e) {
                // once the applicant list exists, a failure hands back the entries read so far
                ret = applicants;
                reportException(e);
            }
        }
        return ret;
    }
}
