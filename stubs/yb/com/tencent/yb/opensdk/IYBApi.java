// Stand-in for the Yuanbao OpenSDK (API interface): sends a prompt, a file or a web card to the
// Yuanbao app and reports the result.
package com.tencent.yb.opensdk;

import android.app.Activity;

import com.tencent.yb.opensdk.msg.BaseMsg;

public interface IYBApi {

    boolean isYBAppInstalled();

    /**
     * Sends the message to the Yuanbao app; the callback gets the result code and its text.
     */
    void a(Activity activity, BaseMsg msg, Callback callback);

    interface Callback {
        void onResult(ErrorCode errorCode, String errorMessage);
    }
}
