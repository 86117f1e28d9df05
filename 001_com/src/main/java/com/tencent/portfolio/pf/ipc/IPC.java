package com.tencent.portfolio.pf.ipc;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.portfolio.utils.ProcessNameGetUtil;

/**
 * The current process's name and role. The manifest declares the ":push" and ":webview"
 * processes and plugin processes ":p0", ":p1"...; the main process also keeps the plugin table
 * and the services (persistent process).
 */
public class IPC {

    private static String sCurrentProcessName = "";
    private static String sPackageName = "";

    public static void init(Context context) {
        sPackageName = context.getPackageName();
        String name = ProcessNameGetUtil.getProcessName(context);
        sCurrentProcessName = name == null ? "" : name;
    }

    public static String getCurrentProcessName() {
        return sCurrentProcessName;
    }

    public static boolean isMainProcess() {
        return TextUtils.equals(sCurrentProcessName, sPackageName);
    }

    public static boolean isUIProcess() {
        return isMainProcess();
    }

    public static boolean isPersistentProcess() {
        return isMainProcess();
    }

    public static boolean isServiceProcess() {
        return isPersistentProcess();
    }

    public static boolean isPushProcess() {
        return TextUtils.equals(sCurrentProcessName, sPackageName + ":push");
    }

    public static boolean isWebViewProcess() {
        return TextUtils.equals(sCurrentProcessName, sPackageName + ":webview");
    }

    public static boolean isPluginProcess() {
        return sCurrentProcessName.matches(java.util.regex.Pattern.quote(sPackageName) + ":p\\d+");
    }

    /** A broadcast that reaches the receivers of this app in every process. */
    public static void sendBroadcastToAll(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
