/*
 * Callback for a group's applicant data; each method carries a fromCache flag, and failure also
 * reports the group id.
 */
package com.tencent.portfolio.groups.share.request.callback;

import com.tencent.portfolio.groups.share.data.GroupApplicantData;

public interface IReqGetGroupApplicantCallBack {
    public void onReqGetGroupApplicationComplete(final GroupApplicantData applicantReplyData, boolean fromCache);
    public void onReqGetGroupApplicationFailed(final int groupId, final int errorID, boolean fromCache);
}
