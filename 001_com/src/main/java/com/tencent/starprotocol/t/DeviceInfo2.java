/*
 * Reads facts about the host app from a Context: its version name, its package name, a hex digest
 * of its first signing certificate, the size of its installed APK file and the name of the current
 * process. hashString also turns any given text into a digest string. Package and process data
 * come through InstalledAppListMonitor instead of direct PackageManager or ActivityManager calls.
 * Every method is static and keeps no state. Most catch exceptions, print the stack trace and fall
 * back to null, an empty string or 0, so callers such as ReportBuilder must accept those defaults.
 */
package com.tencent.starprotocol.t;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor;
import com.tencent.starprotocol.utils.HashUtil;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class DeviceInfo2 {

    /**
     * Flags 0 ask for the basic PackageInfo, of which only versionName is read; a
     * NameNotFoundException is printed and swallowed rather than rethrown.
     */
    public static String getAppVersion(Context context) throws Throwable {
        PackageInfo packageInfo = null;
        try {
            packageInfo = InstalledAppListMonitor.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.versionName;
    }

    public static String hashString(String data) {
        String r = "";
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            // For ASCII text each char encodes to one byte, so data.length() covers the whole
            // encoded array handed to update.
            byte[] bytes = data.getBytes(Charset.forName("US-ASCII"));
            sha.update(bytes, 0, data.length());
            byte[] hash = sha.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // Each digest byte is masked with 0xFF so the formatter gets a value from 0 to 255
                // instead of a negative number.
                sb.append(String.format("", b & 0xFF));
            }
            r = sb.toString();

        } catch (Exception e) {
            // Any failure here, including an unknown algorithm name, leaves the empty string set
            // at the start.
            e.printStackTrace();
        }
        return r;
    }

    /**
     * 获取宿主包名
     */
    public static String getPackageName(Context context) {
        String packageName;
        try {
            packageName = context.getPackageName();
            // An empty or missing package name and any exception both give null, so callers get
            // either a non-empty name or null.
            if (!TextUtils.isEmpty(packageName)) {
                return packageName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获得hash后的签名
     */
    public static String getSignatureHash(Context context) throws Throwable {
        String hs = null;
        // A null context returns null before any lookup, while a package with no signatures
        // returns the empty string, so the two cases stay distinct.
        if (context == null) return null;
        try {

            PackageInfo packageInfo = InstalledAppListMonitor.getPackageInfo(context.getPackageManager(), context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            if (signatures.length > 0) {
                // Only the first signature is hashed; any further signers are ignored.
                Signature signature = signatures[0];
                MessageDigest sh;
                try {
                    sh = MessageDigest.getInstance("");
                } catch (NoSuchAlgorithmException e) {
                    sh = null;
                    e.printStackTrace();
                }
                byte[] shals;
                shals = sh.digest(signature.toByteArray());
                // The raw certificate bytes are digested and HashUtil.toHex turns the digest into
                // the returned string.
                hs = HashUtil.toHex(shals);
            } else {
                hs = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hs;
    }

    /**
     * 获取apk大小
     */
    public static int getApkSize(Context context) throws Throwable {
        try {
            PackageInfo packageInfo = InstalledAppListMonitor.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0);
            String packageName = packageInfo.packageName;
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            // The file size is read only when the PackageInfo package name matches the
            // ApplicationInfo one; a mismatch or any exception returns 0.
            if (applicationInfo.packageName.equals(packageName)) {
                String path = applicationInfo.publicSourceDir;
                // File.length() returns 0 when nothing exists at publicSourceDir.
                int size = (int) new File(path).length();
                return size;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取进程名称
     */
    public static String getProcessName(Context context) {
        // Starting empty means an unmatched pid or an exception returns "", while a null process
        // list returns null.
        String processName = "";
        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = InstalledAppListMonitor.getRunningAppProcesses(am);
            if (list == null) {
                return null;
            }
            // Compares each running process entry with the pid from Process.myPid() and stops at
            // the first match.
            for (ActivityManager.RunningAppProcessInfo ri : list) {
                if (ri.pid == pid) {
                    processName = ri.processName;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processName;
    }
}
