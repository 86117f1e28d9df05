package com.tencent.foundation.utility.floatlayer;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;

/**
 * The floating-window permission on Meizu (Flyme) ROMs: checked through the app-ops service, and granted
 * on the vendor's permission page, else on the system overlay settings page.
 */
class MeizuUtils {
    static boolean checkFloatWindowPermission(Context context) {
        return HuaweiUtils.checkFloatWindowPermission(context);
    }

    static void applyPermission(Activity activity) {
        HuaweiUtils.openPermissionPage(activity, new ComponentName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity"));
    }
}
