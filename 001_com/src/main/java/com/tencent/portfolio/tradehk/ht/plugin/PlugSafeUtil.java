/*
 * Decides whether the app runs in an expected environment. It first requires that the current
 * process can be named. It then takes the MD5 of the first signing certificate of the
 * com.tencent.portfolio package and compares its uppercase hex form with a fixed digest. An
 * exception on either path makes isSafeEnv return false instead of propagating.
 */
package com.tencent.portfolio.tradehk.ht.plugin;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.foundation.JarConfig;

import java.security.MessageDigest;
import java.util.List;

public class PlugSafeUtil {
    /**
     * The comparison uses String.equals, so this must stay 32 uppercase hex characters to match
     * what md5Hex produces.
     */
    private static final String PORTFOLIO_SIGN_MD5 = "98A6788BEEAEAA9446E0A7D146D222BE";

    /**
     * 判断是否为安全的环境
     * @return boolean
     */
    public static boolean isSafeEnv() {
        String curProcessName = null;
        try {
            curProcessName = getProcessName();
        } catch (Exception e) {
            Log.e("QQStockException", "isSafeEnv cause exception:" + e.toString());
        }
        // A null name, including one left by a caught exception, fails the check. An empty name
        // from getProcessName still passes this gate.
        if (curProcessName == null) {
            return false;
        }
        String md5 = null;
        try {
            PackageManager pm = JarConfig.sApplicationContext.getPackageManager();
            // A missing package or an empty signatures array throws inside this try, which leaves
            // md5 null and the result false.
            PackageInfo pi = pm.getPackageInfo("com.tencent.portfolio", PackageManager.GET_SIGNATURES);
            md5 = md5Hex(pi.signatures[0].toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (md5 == null) {
            return false;
        }
        if (PORTFOLIO_SIGN_MD5.equals(md5)) {
            return true;
        }
        return false;
    }

    /**
     * 根据PID获取当前进程名
     * @return String 当前进程名
     * @throws Exception
     */
    private static String getProcessName() throws Exception {
        int pID = android.os.Process.myPid();
        ActivityManager am =
                (ActivityManager) JarConfig.sApplicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> appProcessList = am.getRunningAppProcesses();
        // Starts as an empty string, so a pid not found in the list yields "". The
        // application-name fallback below is reached only when the matching entry's processName is
        // null.
        String appProcess = "";
        for (RunningAppProcessInfo appInfo : appProcessList) {
            if (appInfo.pid == pID) {
                appProcess = appInfo.processName;
                break;
            }
        }
        if (appProcess == null) {
            return JarConfig.sApplicationContext.getApplicationInfo().name;
        }
        return appProcess;
    }

    private static String md5Hex(byte[] bytes) {
        char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'A', 'B', 'C', 'D', 'E', 'F' };
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytes);
            byte[] md5Bytes = md.digest();
            char str[] = new char[md5Bytes.length * 2];
            int k = 0;
            for (byte b:md5Bytes) {
                // The byte is sign-extended to int before >>>, and the mask keeps only bits 4-7.
                // For 0xA5 (-91) the high nibble gives 'A' and the low nibble gives '5', so a
                // 16-byte digest becomes 32 characters.
                str[k++] = hexDigits[b >>> 4 & 0xf];
                str[k++] = hexDigits[b & 0xf];
            }
            return new String(str);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
