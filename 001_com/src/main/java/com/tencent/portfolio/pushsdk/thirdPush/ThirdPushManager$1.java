/*
 * Forwards MiPush SDK log calls to the Android debug log under the "RegisterMiPush" tag, keeping
 * the ThirdPushManager it was built with in this$0.
 */
package com.tencent.portfolio.pushsdk.thirdPush;

import android.util.Log;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

class ThirdPushManager$1 implements LoggerInterface {
    final ThirdPushManager this$0;

    ThirdPushManager$1(ThirdPushManager thirdPushManager) {
        this.this$0 = thirdPushManager;
    }

    @Override
    public void log(String msg, Throwable throwable) {
        Log.d("RegisterMiPush", msg, throwable);
    }

    @Override
    public void log(String content) {
        Log.d("RegisterMiPush", content);
    }
}
