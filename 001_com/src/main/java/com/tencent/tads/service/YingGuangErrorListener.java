/*
 * Maps config-service failures to SplashReporter custom events. Codes 401, 402 and 403 become
 * types 21, 22 and 23 with fixed descriptions, and other codes are dropped. A thrown exception is
 * recorded as type 20 and also reported together with the throwable.
 */
package com.tencent.tads.service;

import com.tencent.adcore.common.configservice.ConfigService;
import com.tencent.tads.report.SplashReporter;

/**
 * 错误回调
 */
class YingGuangErrorListener implements ConfigService.ErrorListener {

    final SplashConfig splashConfig;

    YingGuangErrorListener(SplashConfig config) {
        splashConfig = config;
    }

    @Override
    public void onError(String msg, int code) {
        String des = null;
        int type = -1;
        if (401 == code) {
            des = "YG md5 does not match.";
            type = 21;
        } else if (402 == code) {
            des = "YG parse xml document failed.";
            type = 22;
        } else if (403 == code) {
            des = "YG timeout for read config file from server.";
            type = 23;
        }

        // type starts at -1, so an unlisted code such as 500 skips reporting entirely. The msg
        // argument is not part of the report.
        if (type > 0) {
            SplashReporter.getInstance().fillCustom(type, des);
        }
    }

    @Override
    public void onException(Throwable throwable, String msg) {
        String description = "YG update unknow error." + msg;
        int code = 20;
        SplashReporter.getInstance().fillCustom(code, "YG update unknow error.");
        SplashReporter.getInstance().reportException(throwable, description);
    }
}
