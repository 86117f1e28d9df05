/*
 * Listener for a profile-change request: success delivers the parsed change record, and failure
 * delivers connection, request and error codes plus a message.
 */
package com.tencent.portfolio.social.listener;

import com.tencent.portfolio.social.data.SocialProfileChangeRecord;

public interface IChangeProfileCallback {
    void requestChangeProfileComplete(SocialProfileChangeRecord changeRecord);

    void requestChangeProfileFailed(int connError, int requestCode, int error, String errorMsg);
}
