/*
 * Holds process-wide device identifiers: a mid read from StatConfig with its MD5, a push token,
 * two auxiliary tokens, and helpers for the MAC address, OS version and model. The single instance
 * is built lazily by init or getInstance, and construction reads the mid. If the mid is empty or
 * "0", construction schedules the "SYNC_MID_TASK" retry task, which polls until a real mid
 * appears. Whenever a mid differing from the stored one is found, it is saved with its MD5 in the
 * "qqstock" preferences, copied into the IMEI slot where allowed, and the registered listeners are
 * called. The mid, MD5 and tokens are static, so every caller sees the same values.
 */
package com.example.func_bossreportmodule;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.qw.soul.permission.SoulPermission;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.utils.TPUtilsConfig;
import com.tencent.stat.StatConfig;

import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;

public class DeviceInfo {

    private static DeviceInfo instance = null;

    /**
     * Stays null until the first getInstance call runs the constructor, so nothing may use it
     * earlier.
     */
    public static SharedPreferences prefs;
    /**
     * An empty string or "0" means no mid yet; the constructor, the retry task and
     * tryToSetMidToImei2 all test it this way.
     */
    private static String mid = "";
    /**
     * Stays "" until a mid is known; isMidMd5Valid accepts only 32 characters, the hex length of
     * an MD5 digest, so "" and the 14-character fallback "1234567890-ERR" both count as invalid.
     */
    private static String midMd5 = "";
    private static String xgToken = "";

    private static String auxToken1 = "";
    private static String auxToken2 = "";

    public ArrayList<MidChangedListener> midListeners = new ArrayList<>();

    /**
     * Non-null only while the mid is still being polled; cleared once a real mid arrives.
     */
    private TPTaskScheduler.TPRetryTaskDelegate midRetryTask;

    // 同步IMEI
    static void updateImeiFromMid() {
        tryToSetMidToImei2();
    }

    private DeviceInfo() {
        // 初始化prefs
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            // Above API 10 the file is opened with MODE_MULTI_PROCESS, so it is reloaded when
            // other processes write to it.
            prefs = TPUtilsConfig.appContext.getSharedPreferences("qqstock",
                    Context.MODE_MULTI_PROCESS);
        } else {
            prefs = TPUtilsConfig.appContext.getSharedPreferences("qqstock", Context.MODE_PRIVATE);
        }
        // 获取mid
        mid = StatConfig.getMid(TPUtilsConfig.appContext);
        QLog.d("DeviceInfo", "DeviceInfo 获取mid:" + mid);
        // No usable mid yet, so the constructor finishes without one and the retry task fills in
        // mid and midMd5 later.
        if (TextUtils.isEmpty(mid) || "0".equals(mid)) {
            // 需要保底的mid
            this.midRetryTask = new TPTaskScheduler.TPRetryTaskDelegate() {
                @Override
                public boolean retryDeduceTask(Object param) {
                    // 定时获取mid:
                    mid = StatConfig.getMid(TPUtilsConfig.appContext);
                    QLog.d("DeviceInfo", "DeviceInfo 定时获取mid:" + mid);
                    // Returns true once a real mid is read and false otherwise; on success it does
                    // the same saving, notifying and IMEI sync as the path where the mid is known
                    // at once.
                    if (!TextUtils.isEmpty(mid) && !"0".equals(mid)) {
                        // 获取到mid后，停止后台的定时任务
                        midRetryTask = null;
                        // The key must match the one given to addRetryTask.
                        TPTaskScheduler.shared().removeTask("SYNC_MID_TASK");
                        // 保存到md5
                        midMd5 = TPMD5.md5String(mid);
                        prefs.edit().putString("MidString", mid)
                                .putString("MidMd5String", midMd5)
                                .apply();
                        // 通知监听者mid变化了
                        notifyMidChanged();
                        // 同步给IMEI
                        updateImeiFromMid();
                        return true;
                    }
                    return false;
                }
            };
            TPTaskScheduler.shared().addRetryTask("SYNC_MID_TASK", midRetryTask, null, 5.f);
        } else {
            // 将mid赋值给IMEI，后续IMEI将从mid获取
            tryToSetMidToImei2();
            // The "no_value" default makes a first run with no stored mid count as a change, so
            // the MD5 is computed and saved.
            if (!prefs.getString("MidString", "no_value").equals(mid)) {
                midMd5 = TPMD5.md5String(mid);
                // 保存
                prefs.edit().putString("MidString", mid)
                        .putString("MidMd5String", midMd5)
                        .apply();
                // 延迟回调所有的监听
                new Handler().postDelayed(new Runnable() { // 回调触发，通知到所有的依赖方
                    @Override
                    public void run() {
                        notifyMidChanged();
                    }
                }, 500);
            } else {
                // The mid is unchanged, so the stored MD5 is reused instead of being computed
                // again.
                midMd5 = prefs.getString("MidMd5String", "1234567890-ERR");
            }
        }
    }

    /**
     * 将mid赋值给IMEI
     */
    private static void tryToSetMidToImei2() {
        if (TextUtils.isEmpty(mid) || "0".equals(mid)) {
            return;
        }
        // From Android Q on, the mid always overwrites the IMEI; below Q it does so only when
        // READ_PHONE_STATE is not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android Q
            QLog.d("imei_log", "tryToSetMidToImei():Android Q以上的系统，使用mid字段赋值给IMEI");
            saveImeiToMmkv();
        } else {
            // Android P及以下
            if (SoulPermission.getInstance().checkSinglePermission(Manifest.permission.READ_PHONE_STATE).isGranted()) {
                QLog.d("imei_log", "mid获取成功，且imei获取成功，无需处理");
            } else {
                QLog.d("imei_log", "mid获取成功，且无获取IMEI的权限，使用mid字段赋值给IMEI");
                saveImeiToMmkv();
            }

        }
    }

    private static void saveImeiToMmkv() {
        // Sets the in-memory IMEI and also saves it under "device_imei" in multi-process MMKV.
        JarEnv.sDeviceIMEI = mid;
        TPMmkvUtil.putMultiProcessString("device_imei", JarEnv.sDeviceIMEI);
    }

    /** Builds the shared instance (the mid is read or requested on construction). */
    public static void init() {
        getInstance();
    }

    /**
     * Uses double-checked locking on the class, so the constructor and its mid lookup run once per
     * process.
     */
    public static DeviceInfo getInstance() {

        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo();
                }
            }
        }

        return instance;
    }

    public boolean isMidMd5Valid() {
        return (midMd5.length() == 32);
    }

    public String getMid() {
        return mid;
    }

    public String getMidMd5() {
        return midMd5;
    }

    private void notifyMidChanged() { // 通知所有的依赖方，mid生成了，可以开始做依赖该mid的事情
        // Iterates over a copy, so a listener may add or remove listeners during its callback
        // without breaking the loop; note the argument order is MD5 first, then mid.
        ArrayList<MidChangedListener> l = (ArrayList<MidChangedListener>) midListeners.clone();
        for (MidChangedListener listener : l) {
            listener.onMidChanged(midMd5, mid);
        }
    }

    public void addMidChangedListener(MidChangedListener listener) {
        if (null != listener) {
            midListeners.add(listener);
        }
    }

    public void removeMidChangedListener(MidChangedListener listener) {
        if (null != listener) {
            midListeners.remove(listener);
        }
    }

    /**
     * Tries three sources in order, each only while the result is still "": network interfaces
     * whose name contains "mac", "MAC" or "wlan0", then the output of "cat
     * /sys/class/net/wlan0/address", then the eth0 address file. Returns "" if all three fail.
     */
    public String getMacAddress() {
        String macSerial = "";
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();

            while (interfaces.hasMoreElements()) {
                NetworkInterface iF = interfaces.nextElement();
                // If several interfaces match, the last one with a non-empty hardware address
                // wins.
                if(iF.getName().contains("mac") || iF.getName().contains("MAC") || iF.getName().contains("wlan0")) {
                    byte[] addr = iF.getHardwareAddress();

                    if (addr == null || addr.length == 0) {
                        continue;
                    }

                    StringBuilder buf = new StringBuilder();
                    for (byte b : addr) {
                        // Each byte is written as two upper-case hex digits, with negative bytes
                        // shown unsigned; for example, byte -1 becomes "FF:".
                        buf.append(String.format("%02X:", b));
                    }
                    if (buf.length() > 0) {
                        // Drops the trailing colon, so 6 bytes give "AA:BB:CC:DD:EE:FF".
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    macSerial = buf.toString().toUpperCase();

                    QLog.d("DeviceInfo", "mac:" + macSerial + ", network interface:" + iF.getName());
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        if("".equals(macSerial)) {
            // 如果拿不到字符串，在试一次
            InputStreamReader inputreader = null;
            LineNumberReader lnr = null;
            Process pp = null;

            try {
                pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
                inputreader = new InputStreamReader(pp.getInputStream());
                lnr = new LineNumberReader(inputreader);

                String line = "";
                // Reads to the end of the output, keeping the last non-null line, trimmed.
                while(line != null)
                {
                    line = lnr.readLine();
                    if(line != null){
                        macSerial = line.trim();// 去空格
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(lnr != null) {
                    try {
                        lnr.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if(pp != null) {
                    try {
                        pp.getErrorStream().close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pp.destroy();
                }
            }
        }

        if("".equals(macSerial)) {
            FileReader fstream = null;

            try {
                if (new File("/sys/class/net/eth0/address").exists()) {
                    fstream = new FileReader("/sys/class/net/eth0/address");
                    char[] buf = new char[4096];
                    StringBuilder mac = new StringBuilder();
                    int count = fstream.read(buf);
                    while (count >= 0) {
                        mac.append(buf, 0, count);
                        count = fstream.read(buf);
                    }

                    // Keeps the first 17 characters, the length of "XX:XX:XX:XX:XX:XX", which
                    // drops the trailing newline.
                    macSerial = mac.toString().toUpperCase().substring(0, 17);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (fstream != null) {
                    try {
                        fstream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Normalizes every source to bare upper-case hex, for example "0a-1b-2c-3d-4e-5f" becomes
        // "0A1B2C3D4E5F".
        return !TextUtils.isEmpty(macSerial) ? macSerial.toUpperCase().replaceAll(":", "").replaceAll("-", ""): macSerial;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 信鸽token
     */
    public String getXgToken() {
        // Falls back to the "xgtoken" value saved in MMKV when the in-memory token is empty, so a
        // token set in an earlier run is still returned.
        if(TextUtils.isEmpty(xgToken)){
            return TPMmkvUtil.getString("xgtoken", "");
        } else {
            return xgToken;
        }
    }

    public void setXgToken(String token) {
        xgToken = token;
        TPMmkvUtil.putString("xgtoken", xgToken);
    }

    /**
     * 辅助token
     */
    public String getAuxToken1() {
        // Unlike the push token, the auxiliary tokens are kept only in memory and are lost when
        // the process ends.
        return auxToken1;
    }

    public void setAuxToken1(String token) { auxToken1 = token; }

    public String getAuxToken2() {
        return auxToken2;
    }

    public void setAuxToken2(String token) {
        auxToken2 = token;
    }

    public interface MidChangedListener {
        /**
         * Called with the MD5 first and then the raw mid, after the mid has been saved.
         */
        void onMidChanged(String midMd5, String mid);
    }

}
