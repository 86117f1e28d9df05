// Stand-in for the X5 WebView SDK (com.tencent.smtt): hands on to android.webkit.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.HashMap;

/** No X5 core is ever loaded: every WebView is the system one. */
public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    private static boolean sysWebViewForced;

    public static void initX5Environment(Context context, PreInitCallback callback) {
        // Both callbacks fire at once on the caller's thread and report no X5 core, whereas the X5
        // SDK reports them later, asynchronously.
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    public static boolean canLoadX5(Context context) {
        return false;
    }

    public static boolean isTbsCoreInited() {
        return false;
    }

    public static int getTbsVersion(Context context) {
        return 0;
    }

    public static void forceSysWebView() {
        sysWebViewForced = true;
    }

    public static boolean isSysWebViewForced() {
        return sysWebViewForced;
    }

    public static void canGetAndroidId(boolean b) {
    }

    public static void canGetDeviceId(boolean b) {
    }

    public static void canGetSubscriberId(boolean b) {
    }

    public static void setDownloadWithoutWifi(boolean b) {
    }

    /** Hands the file to the system's viewer for its type. */
    public static int openFileReader(Context context, String filePath, HashMap<String, String> params, ValueCallback<String> callback) {
        // Uses the system ACTION_VIEW handler, not an X5 reader.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.fromFile(new File(filePath)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (callback != null) callback.onReceiveValue("openFileReader open in system viewer");
        return 0;
    }

    public static void closeFileReader(Context context) {
    }
}
