/*
 * Decides whether an intent can open a hippy page. It returns true exactly when the intent carries
 * a non-empty string extra under the page-info parameter name supplied by RouterFactory. The
 * intent is only read, not changed.
 */
package com.tencent.portfolio.shdynamic.util;

import android.content.Intent;
import android.text.TextUtils;

import com.sd.router.RouterFactory;
import com.tencent.sd.core.helper.SdLog;

public class SdConfiguration {

    public static boolean handleHippyIntent(Intent intent) {
        String infoParam;
        infoParam = intent.getStringExtra(RouterFactory.getInstance().getPageInfoParamName());
        SdLog.debug("SdConfiguration", "handleHippyIntentData infoParam: " + infoParam);
        if (TextUtils.isEmpty(infoParam)) {
            //不支持
            SdLog.debug("SdConfiguration", "不支持hippy跳转: " + infoParam);
            return false;
        }
        //支持
        SdLog.debug("SdConfiguration", "支持hippy跳转: " + infoParam);
        return true;
    }
}
