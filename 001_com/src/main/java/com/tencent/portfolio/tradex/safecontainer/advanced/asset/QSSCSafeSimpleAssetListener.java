/*
 * Defines five request outcomes: the four the account listener has, plus onFundEmpty. Every method
 * may throw JSONException.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced.asset;

import org.json.JSONException;

public interface QSSCSafeSimpleAssetListener {
    void onSucceed() throws JSONException;

    void onFailed() throws JSONException;

    void onFundEmpty() throws JSONException;

    void onSessionExpired() throws JSONException;

    void onSessionInvalid() throws JSONException;
}
