// Stand-in for QMethod privacy protection (com.tencent.qmethod.protection.api.PrivacyProtection): keeps the app's
// logger and reporter; the protection hooks themselves are not rebuilt.
package com.tencent.qmethod.protection.api;

import android.content.Context;

public class PrivacyProtection {
    private static volatile ILogger logger;
    private static volatile IReporter reporter;

    /** Starts protection with the app's logger and reporter (the callers' name). */
    public static void a(Context context, ILogger appLogger, IReporter appReporter) {
        logger = appLogger;
        reporter = appReporter;
        if (logger != null) {
            logger.a("PrivacyProtection", "initialized");
        }
    }
}
