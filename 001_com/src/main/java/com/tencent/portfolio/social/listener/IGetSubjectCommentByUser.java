/*
 * Callback for a user's subject comments: success gets ElementsInfo, failure gets request and
 * response codes.
 */
package com.tencent.portfolio.social.listener;

import com.tencent.portfolio.social.data.ElementsInfo;

public interface IGetSubjectCommentByUser {
    int requestSubjectCommentByUserComplete(ElementsInfo info, boolean isNewSession);

    int requestSubjectCommentByUserFailed(int requestCode, int responseCode, boolean isNewSession);
}
