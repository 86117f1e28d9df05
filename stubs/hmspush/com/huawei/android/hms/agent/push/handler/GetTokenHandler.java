// Stand-in for the HMS Agent's GetTokenHandler: the result of a push token request. Callers implement
// either form; the two-argument one hands on to the one-argument one unless overridden.
package com.huawei.android.hms.agent.push.handler;

import com.huawei.hms.support.api.push.TokenResult;

public interface GetTokenHandler {

    default void onResult(int rtnCode) {
    }

    default void onResult(int rtnCode, TokenResult tokenResult) {
        onResult(rtnCode);
    }
}
