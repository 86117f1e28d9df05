/*
 * Holds one process-wide device identity: a mid read from StatConfig, its MD5, and a set of
 * tokens, tags and hardware details. The private constructor, reached through getInstance, opens
 * the shared preferences and reads the mid. If the mid is empty or "0", it schedules a retry task
 * until a usable mid appears; otherwise it compares the mid with the stored one. When a changed
 * mid is stored, its MD5 is saved with it, the mid is copied to JarEnv.sDeviceIMEI and TPMmkvUtil,
 * and the registered MidChangedListener objects are told. Most values sit in static fields, and
 * the token and oaid are also mirrored in TPMmkvUtil.
 */
package com.tencent.portfolio.bossreport;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.example.libinterfacemodule.modules.bossreport.MidChangedListener;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.utils.TPUtilsConfig;
import com.tencent.qmethod.pandoraex.monitor.DeviceInfoMonitor;
import com.tencent.qmethod.pandoraex.monitor.NetworkMonitor;
import com.tencent.qmethod.pandoraex.monitor.RuntimeMonitor;
import com.tencent.stat.StatConfig;

import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;

/**
 * 获取设备信息：MAC地址、Android版本、设备型号等
 */
public class DeviceInfo {

    /**
     * deviceTag and secondaryTag live only in memory: their setters never persist them, so both
     * start empty in each new process.
     */
    private static String deviceTag = "";
    private static String secondaryTag = "";

    private static DeviceInfo instance;
    private String deviceModel = "";
    /**
     * Assigned in the constructor, so it stays null until getInstance has run once; its
     * "MidString" and "MidMd5String" entries hold the last stored mid and its MD5.
     */
    public static SharedPreferences sharedPreferences;

    /**
     * Listeners added after getInstance returns still hear about a mid found during construction,
     * because both notify paths run later: after a 500 ms delay or from the retry task.
     */
    public ArrayList<MidChangedListener> midChangedListeners = new ArrayList<>();

    /**
     * Non-null only while the "SYNC_MID_TASK" retry is pending; the task clears it once it obtains
     * a usable mid.
     */
    private TPTaskScheduler.TPRetryTaskDelegate retryTaskDelegate;

    private DeviceInfo() {
        // Above API 10 the preferences file is opened with MODE_MULTI_PROCESS, otherwise with
        // MODE_PRIVATE; the file name is the same in both cases.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            sharedPreferences = TPUtilsConfig.appContext.getSharedPreferences("qqstock", Context.MODE_MULTI_PROCESS);
        } else {
            sharedPreferences = TPUtilsConfig.appContext.getSharedPreferences("qqstock", Context.MODE_PRIVATE);
        }

        mid = StatConfig.getMid(TPUtilsConfig.appContext);
        QLog.d("DeviceInfo", "DeviceInfo 获取mid:" + mid);
        // An empty or "0" mid counts as not yet available: nothing is stored or notified, and
        // midMd5 keeps its empty initial value, so isMidValid returns false until the retry
        // succeeds.
        if (TextUtils.isEmpty(mid) || "0".equals(mid)) {
            //获取mid无效重试
            retryTaskDelegate = new TPTaskScheduler.TPRetryTaskDelegate() {
                // Called by the scheduler for "SYNC_MID_TASK"; returning true ends the retries and
                // false asks for another try. On success it removes the task, stores the mid and
                // its MD5, notifies listeners directly and copies the mid to the IMEI storage.
                @Override
                public boolean retryDeduceTask(Object obj) {
                    mid = StatConfig.getMid(TPUtilsConfig.appContext);
                    QLog.d("DeviceInfo", "DeviceInfo 定时获取mid:" + mid);
                    if (!TextUtils.isEmpty(mid) && !"0".equals(mid)) {
                        retryTaskDelegate = null;
                        TPTaskScheduler.shared().removeTask("SYNC_MID_TASK");
                        midMd5 = TPMD5.md5String(mid);
                        sharedPreferences.edit().putString("MidString", mid).putString("MidMd5String", midMd5).apply();
                        notifyMidChanged();
                        syncImeiIfValid();
                        return true;
                    }
                    return false;
                }
            };
            TPTaskScheduler.shared().addRetryTask("SYNC_MID_TASK", retryTaskDelegate, null, 5.0F);
        } else {
            syncImeiIfValid();
            String newMidmd5 = sharedPreferences.getString("MidString", "no_value");
            // The stored "MidString" value is compared with the fresh mid, despite the local name.
            // On a change the MD5 is recomputed and saved; otherwise the saved MD5 is reused. On a
            // first run the lookup returns "no_value", which differs from a real mid, so the MD5
            // is computed and listeners are notified.
            if (!newMidmd5.equals(mid)) {
                midMd5 = TPMD5.md5String(mid);
                // new Handler() binds to the calling thread's Looper, so on this path getInstance
                // must first run on a thread that has one, such as the main thread, or
                // construction throws.
                sharedPreferences.edit().putString("MidString", mid).putString("MidMd5String", midMd5).apply();     //更新sharedPreferences
                // 延迟通知 mid 变化
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyMidChanged();
                    }
                }, 500);
            } else {
                // If the saved MD5 is missing, the fallback is 14 characters long, so isMidValid
                // reports false.
                midMd5 = sharedPreferences.getString("MidMd5String", "1234567890-ERR");
            }
        }
    }

    /**
     * mid 有效时将其同步到 JarEnv.sDeviceIMEI 与 MMKV。
     */
    private static void syncImeiIfValid() {
        // Repeats the validity test so callers need not check first; an empty or "0" mid leaves
        // JarEnv.sDeviceIMEI and "device_imei" untouched.
        if (!TextUtils.isEmpty(mid) && !"0".equals(mid)) {
            saveImeiToStorage();
        }
    }

    /**
     * Writes the current mid, not a hardware IMEI, to both places.
     */
    private static void saveImeiToStorage() {
        JarEnv.sDeviceIMEI = mid;
        TPMmkvUtil.putString("device_imei", JarEnv.sDeviceIMEI);
    }

    /**
     * Creates the instance on the first call; the second null check inside the lock stops two
     * racing threads from both constructing it.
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

    /**
     * The check only looks at length: 32 is the length of an MD5 digest in hex, while the empty
     * initial value and the 14-character "1234567890-ERR" fallback both fail.
     */
    public boolean isMidValid() {
        return midMd5.length() == 32;
    }

    /**
     * These static fields are set before the constructor runs even though they are declared below
     * it, because static initialisers run when the class loads; the constructor and retry task
     * then overwrite mid and midMd5.
     */
    private static String mid = "";
    private static String midMd5 = "";
    private static String xgToken = "";
    private static String spareTagUnused = "";
    private static String oaid = "";

    public String getMid() {
        return mid;
    }

    public String getMidMd5() {
        return midMd5;
    }

    private void notifyMidChanged() {
        // Iterating over a clone lets a listener add or remove listeners during its callback
        // without disturbing this loop.
        for (MidChangedListener listener : ((ArrayList<MidChangedListener>) midChangedListeners.clone())) {
            listener.onMidChanged(midMd5, mid);
        }
    }

    /**
     * Null is ignored; a listener added twice is stored and notified twice, and each remove call
     * takes out one copy.
     */
    public void addMidChangedListener(MidChangedListener listener) {
        if (listener != null) {
            midChangedListeners.add(listener);
        }
    }

    public void removeMidChangedListener(MidChangedListener listener) {
        if (listener != null) {
            midChangedListeners.remove(listener);
        }
    }

    /**
     * 获取Mac地址
     */
    public String getMacAddress() {
        // Three sources are tried in turn, each only if the previous one left mac empty: network
        // interfaces, the wlan0 address read through a shell command, then the eth0 address file.
        String mac = "";
        try {
            Enumeration<NetworkInterface> interfaces = NetworkMonitor.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface ni = interfaces.nextElement();
                // Interfaces whose names contain "mac", "MAC" or "wlan0" qualify; the loop does
                // not stop at a match, so the last qualifying interface with a hardware address
                // wins.
                if (ni.getName().contains("mac") || ni.getName().contains("MAC") || ni.getName().contains("wlan0")) {
                    byte[] macBytes = NetworkMonitor.getHardwareAddress(ni);
                    if (macBytes == null || macBytes.length == 0) {
                        continue;
                    }
                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // %02X prints a negative byte as its unsigned value, so -1 becomes "FF:".
                        // Once the trailing colon is dropped below, six bytes give a 17-character
                        // string.
                        res1.append(String.format("%02X:", b));
                    }
                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    mac = res1.toString().toUpperCase();
                    QLog.d("DeviceInfo", "mac:" + mac + ", network interface:" + ni.getName());

                }
            }

        } catch (SocketException e) {
            e.printStackTrace();
        }
        if ("".equals(mac)) {
            LineNumberReader lnr = null;
            InputStreamReader isr = null;
            Process pp = null;
            try {
                pp = RuntimeMonitor.exec(Runtime.getRuntime(), "cat /sys/class/net/wlan0/address");
                isr = new InputStreamReader(pp.getInputStream());
                lnr = new LineNumberReader(isr);
                String line = "";
                // Only the first output line is used, trimmed; if the command prints nothing, mac
                // stays empty and the eth0 file is tried next.
                while (line != null) {
                    line = lnr.readLine();
                    if (line != null) {
                        mac = line.trim();
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (lnr != null) {
                        lnr.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (pp != null) {
                    // The child process is destroyed after the read, whether it succeeded or
                    // failed.
                    pp.destroy();
                }
            }
        }
        // 获取eth0的mac
        if ("".equals(mac)) {
            String str = "/sys/class/net/eth0/address";
            FileReader fr = null;
            try {
                int _Len = 0;
                char[] cbuff = new char[4096];
                // A missing eth0 file returns the still-empty mac at once; skipping the final
                // normalisation changes nothing for an empty string.
                if (!new File(str).exists()) {
                    return mac;
                }
                fr = new FileReader(str);
                StringBuilder strbuff = new StringBuilder();
                while ((_Len = fr.read(cbuff)) >= 0) {
                    strbuff.append(cbuff, 0, _Len);
                }
                // 17 characters is the length of "AA:BB:CC:DD:EE:FF", so a trailing newline is
                // dropped; shorter content throws, is caught, and leaves mac empty.
                mac = strbuff.toString().toUpperCase().substring(0, 17);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fr != null) {
                        fr.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        if (!TextUtils.isEmpty(mac)) {
            // Separators are stripped, so "aa:bb:cc:dd:ee:ff" from any source becomes
            // "AABBCCDDEEFF".
            mac = mac.toUpperCase().replaceAll(":", "").replaceAll("-", "");
        }
        return mac;
    }

    /**
     * 获取Android版本
     */
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取设备型号
     */

    public String getDeviceModel() {
        // The model is cached in the instance after the first non-empty read; an empty result is
        // looked up again on the next call.
        if (TextUtils.isEmpty(deviceModel)) {
            deviceModel = DeviceInfoMonitor.getModel();
        }
        return deviceModel;
    }

    public String getXgToken() {
        // An empty in-memory token is read from TPMmkvUtil on every call without being cached,
        // unlike getOaid.
        if (TextUtils.isEmpty(xgToken)) {
            return TPMmkvUtil.getString("xgtoken", "");
        }
        return xgToken;
    }

    /**
     * Updates memory and storage together, so the token survives a restart.
     */
    public void setXgToken(String xgtoken) {
        xgToken = xgtoken;
        TPMmkvUtil.putString("xgtoken", xgToken);
    }

    public String getDeviceTag() {
        return deviceTag;
    }

    public void setDeviceTag(String tag) {
        deviceTag = tag;
    }

    public String getSecondaryTag() {
        return secondaryTag;
    }

    public void setSecondaryTag(String secondary_tag) {
        secondaryTag = secondary_tag;
    }

    public String getOaid() {
        // The stored value is copied into memory once found; if storage is empty too, "" is
        // returned and storage is checked again on the next call.
        if (TextUtils.isEmpty(oaid)) {
            String value = TPMmkvUtil.getString("oaid_key_string", "");
            if (!TextUtils.isEmpty(value)) {
                oaid = value;
            }
        }
        return oaid;
    }

    public void setOaid(String value) {
        oaid = value;
        TPMmkvUtil.putString("oaid_key_string", oaid);
    }

}
