package com.tencent.portfolio.utils;

import android.content.Context;
import android.os.Process;

import com.tencent.appconfig.PConfigurationCore;

import java.io.File;

/**
 * When the app's process changes between 32-bit and 64-bit (an update that switches ABI), the
 * WebView's GPU cache written by the other ABI makes the renderer crash; it is deleted once, on
 * the first start after the switch.
 */
public class Abi64WebViewCompat {

    private static final String KEY_PROCESS_IS_64BIT = "webview_process_is_64bit";

    public static void init() {
        Context context = PConfigurationCore.sApplicationContext;
        if (context == null) {
            return;
        }
        String current = String.valueOf(Process.is64Bit());
        String last = TPMmkvUtil.getString(KEY_PROCESS_IS_64BIT, "");
        if (!current.equals(last)) {
            if (last.length() > 0) {
                deleteRecursively(new File(context.getDataDir(), "app_webview/GPUCache"));
            }
            TPMmkvUtil.putString(KEY_PROCESS_IS_64BIT, current);
        }
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
