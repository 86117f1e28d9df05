/*
 * Runnable posted by ThirdPushManager.registerHms that requests an HMS push token and passes the
 * result to ThirdPushManager$2$1.
 */
package com.tencent.portfolio.pushsdk.thirdPush;

import com.huawei.android.hms.agent.HMSAgent;

class ThirdPushManager$2 implements Runnable {
    final ThirdPushManager this$0;

    ThirdPushManager$2(ThirdPushManager thirdPushManager) {
        this.this$0 = thirdPushManager;
    }

    @Override
    public void run() {
        HMSAgent.Push.getToken(new ThirdPushManager$2$1(this));
    }
}
