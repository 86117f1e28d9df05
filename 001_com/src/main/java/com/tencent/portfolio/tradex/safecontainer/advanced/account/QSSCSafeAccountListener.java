/*
 * Defines the four outcomes an account request can report back: success, failure, an expired
 * session and an invalid session, each of which may throw JSONException.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced.account;

import org.json.JSONException;

public interface QSSCSafeAccountListener {
    void onSucceed() throws JSONException;

    void onFailed() throws JSONException;

    void onSessionExpired() throws JSONException;

    void onSessionInvalid() throws JSONException;
}
