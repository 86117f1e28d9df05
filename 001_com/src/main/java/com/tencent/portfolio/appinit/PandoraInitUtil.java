/*
 * Connects android.util.Log to an ILogger and QLog to an IReporter, passes both to
 * PrivacyProtection, then enables Pandora unless the stored flag user_only_scan_mode is true.
 */
package com.tencent.portfolio.appinit;

import android.content.Context;
import android.util.Log;

import com.tencent.foundation.utility.QLog;
import com.tencent.mobileqq.Pandora.Pandora;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.qmethod.protection.api.ILogger;
import com.tencent.qmethod.protection.api.IReporter;
import com.tencent.qmethod.protection.api.PrivacyProtection;

import java.util.Map;

class PandoraInitUtil {
    /**
     * Each method forwards tag and text to one android.util.Log level; a and b also have forms
     * that carry a Throwable.
     */
    ILogger logger = new ILogger() {
        @Override
        public void a(String tag, String log) {
            Log.i(tag, log);
        }

        @Override
        public void b(String tag, String log) {
            Log.d(tag, log);
        }

        @Override
        public void c(String tag, String log) {
            Log.e(tag, log);
        }

        @Override
        public void a(String tag, String msg, Throwable tr) {
            Log.i(tag, msg, tr);
        }

        @Override
        public void b(String tag, String msg, Throwable tr) {
            Log.e(tag, msg, tr);
        }
    };

    /**
     * Each report becomes one QLog debug line with the tag, sequence number, argument map and
     * throwable; the map must not be null, because toString is called on it.
     */
    IReporter reporter = new IReporter() {
        @Override
        public void a(String tag, int seq, Throwable e, Map<String, String> arguments) {
            QLog.d("PandoraInitUtil",
                    "report event:" + tag + ", count:" + seq + ", param: " +
                    arguments.toString(), e);
        }
    };

    public void initPandora(Context context) {

        // 隐私保护先于Pandora初始化
        PrivacyProtection.a(context, logger, reporter);
        if (!TPMmkvUtil.getBoolean("user_only_scan_mode")) {
            Pandora.enable(context, true);
        }
    }
}
