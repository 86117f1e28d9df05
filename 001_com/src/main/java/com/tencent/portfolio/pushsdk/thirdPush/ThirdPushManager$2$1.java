/*
 * Handles the result of an HMS push token request. A return code of 13 stores a true flag under
 * ThirdPushManager.cancelHmsUpdateKey, and every return code is logged.
 */
package com.tencent.portfolio.pushsdk.thirdPush;

import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.hms.support.api.push.TokenResult;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.utility.QLog;

class ThirdPushManager$2$1 implements GetTokenHandler {
    final ThirdPushManager$2 this$1;

    ThirdPushManager$2$1(ThirdPushManager$2 thirdPushManager$2) {
        this.this$1 = thirdPushManager$2;
    }

    @Override
    public void onResult(int rtnCode, TokenResult hmsToken) {
        // 返回码为13时记录取消HMS更新的标记
        if (rtnCode == 13) {
            // commit() writes the flag to storage synchronously before returning, on whatever
            // thread delivers the token result.
            PConfiguration.sSharedPreferences.edit().putBoolean(ThirdPushManager.cancelHmsUpdateKey, true).commit();
        }
        QLog.dd("hauweipush", "get token rtnCode " + rtnCode);
    }
}
