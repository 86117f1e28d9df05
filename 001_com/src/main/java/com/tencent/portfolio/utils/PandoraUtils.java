/*
 * Enables Pandora for the given context, then stores false under the user_only_scan_mode key
 * through TPMmkvUtil.
 */
package com.tencent.portfolio.utils;

import android.content.Context;

import com.tencent.mobileqq.Pandora.Pandora;

public class PandoraUtils {

    public static void enableScanMode(Context context) {
        Pandora.enable(context, true);
        TPMmkvUtil.putBoolean("user_only_scan_mode", false);
    }
}
