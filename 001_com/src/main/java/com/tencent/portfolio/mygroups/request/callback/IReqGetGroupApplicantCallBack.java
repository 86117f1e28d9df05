/*
 * Paged callback for group applicants: both outcomes carry isFirstPage, so a caller can tell a
 * first-page load from a later page.
 */
package com.tencent.portfolio.mygroups.request.callback;

import com.tencent.portfolio.mygroups.data.GroupApplicantData;

public interface IReqGetGroupApplicantCallBack
{
    void onReqGetGroupApplicantComplete(GroupApplicantData groupApplicantData, boolean isFirstPage);
    void onReqGetGroupApplicantFailed(int groupId, int errCode, boolean isFirstPage);
}
