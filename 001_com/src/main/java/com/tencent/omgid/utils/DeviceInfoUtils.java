/*
 * Collects device, SIM, display, storage, memory and CPU details as plain strings, numbers or a
 * JSON object. Most getters keep their result in a static volatile field and return it on later
 * calls. An empty or zero cached value counts as "not yet read", so a failed or empty read is
 * tried again next time. Phone and Wi-Fi lookups first check the matching runtime permission and
 * return "" when it is missing. Failures are caught inside each method rather than thrown. Storage
 * and CPU-frequency failures are also wrapped in an IllegalParamException and posted for reporting
 * through BossReportHelper.
 */
package com.tencent.omgid.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.omgid.OMGIDSdk;
import com.tencent.omgid.bean.OmgidHolder;
import com.tencent.omgid.business.BossReportHelper;
import com.tencent.omgid.business.SendErrorRunnable;
import com.tencent.omgid.exception.IllegalParamException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Locale;

import org.json.JSONObject;

public class DeviceInfoUtils {

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Reflective handle to the static SystemProperties.get(String, String), looked up once by
     * getWifiInterfaceName and reused afterwards.
     */
    static volatile Method systemPropertiesGetMethod;

    static volatile int cachedFlag = 0x0;

    static volatile String cachedWifiMac = "";

    /**
     * 获取WIFI Mac地址
     *
     * @param context Context
     * @return MAC地址
     */
    private static String getWifiMacAddress(Context context) {
        // Starts as "", so a missing permission, a null service or a caught throwable all yield
        // "". The early return after a missing permission leaves the cache empty, so a later call
        // can succeed once the permission is granted.
        String macAddress = "";
        if (!TextUtils.isEmpty(cachedWifiMac)) {
            macAddress = cachedWifiMac;
        } else if (context == null) {
            macAddress = "";
        } else {
            try {
                if (!OmgHelper.hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                    return macAddress;
                }
                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (wifi != null) {
                    WifiInfo info = wifi.getConnectionInfo();
                    if (info != null) {
                        // A null MAC is stored as "", which the isEmpty check above treats as
                        // unread, so the next call queries WifiManager again.
                        cachedWifiMac = info.getMacAddress();
                        if (cachedWifiMac == null) {
                            cachedWifiMac = "";
                        }
                        return cachedWifiMac;
                    }
                }
            } catch (Throwable e) {
                OmgIdLog.warn("Could not get permission of " + Manifest.permission.ACCESS_WIFI_STATE);
            }
        }
        return macAddress;

    }

    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private static volatile String cachedMacAddress = "";

    /**
     * Chooses the source by platform level: on Marshmallow and later the address comes from the
     * network interface, and before that from WifiManager. An empty result is stored but still
     * counts as unread, so the next call retries.
     */
    public static String getMacAddress(Context context) {
        if (!TextUtils.isEmpty(cachedMacAddress)) {
        } else if (DeviceInfoUtils.isAtLeastMarshmallow()) {
            cachedMacAddress = readMacFromNetworkInterface();
        } else {
            cachedMacAddress = DeviceInfoUtils.getWifiMacAddress(context);
        }
        return cachedMacAddress;
    }


    private static String readMacFromNetworkInterface() {
        String macAddress = "";

        try {
            // Resolves the Wi-Fi interface name (normally "wlan0"). If no interface has that name,
            // getByName returns null, the NullPointerException is caught below, and "" is
            // returned.
            String wifiInterface = DeviceInfoUtils.getWifiInterfaceName();
            NetworkInterface networkInterface = NetworkInterface.getByName(wifiInterface);
            byte[] macByte = networkInterface.getHardwareAddress();
            StringBuffer tempSb = new StringBuffer();
            int count = macByte.length;
            // Formats each byte as two upper-case hex digits joined by colons, e.g. bytes {0x0a,
            // 0xff} become "0a", "ff", then "0A:FF". The mask with 0xff keeps negative bytes from
            // turning into "ffffffxx".
            for (int i = 0; i < count; i++) {
                int v = macByte[i] & 0xff;
                String tempString = Integer.toHexString(v);
                if (tempString.length() == 1) {
                    tempString = "0" + tempString;
                }
                tempSb.append(tempString);
                if (i != (count - 1)) {
                    tempSb.append(":");
                }
            }
            macAddress = tempSb.toString().toUpperCase(Locale.US);
        } catch (Throwable ignored) {
        }
        return macAddress;
    }

    /**
     * Reads the "wifi.interface" system property by reflection, passing "wlan0" as the default.
     * Any failure, including a missing class or method, also ends in "wlan0".
     */
    static String getWifiInterfaceName() {
        String interfaceMethod = "android.os.SystemProperties";
        String methodGet = "get";
        String wifiInterfaceName = "wlan0";
        Class systemProperties;
        try {
            // The Method is looked up only while the field is still null. Two threads may both
            // resolve it, which is harmless because they find the same method.
            if (systemPropertiesGetMethod == null) {
                systemProperties = Class.forName(interfaceMethod);
                systemPropertiesGetMethod = systemProperties.getMethod(methodGet, String.class, String.class);
            }
            wifiInterfaceName = (String) systemPropertiesGetMethod.invoke(null, "wifi.interface", wifiInterfaceName);
        } catch (Throwable ignored) {
        }

        return wifiInterfaceName;
    }

    private static volatile String cachedImei = "";
    /**
     * 获取IMEI地址
     *
     * @param context Context
     * @return IMEI地址
     */
    public static String getImei(Context context) {
        // Returns cachedImei when it is non-empty; otherwise it asks TelephonyManager when
        // READ_PHONE_STATE is granted. A null id, a missing permission or any throwable, including
        // one caused by a null context, all end in "".
        String imei = "";
        try {
            if (!TextUtils.isEmpty(cachedImei)) {
                imei = cachedImei;
            } else if (OmgHelper.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                TelephonyManager phoneManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                imei = phoneManager.getDeviceId();
                if (imei == null) {
                    imei = "";
                }
            } else {
                OmgIdLog.warn("Could not get permission of " + Manifest.permission.READ_PHONE_STATE);
            }
        } catch (Throwable e) {
            OmgIdLog.error("getImei", e);
        }
        return imei;
    }


    static volatile String cachedImsi = "";

    /**
     * 获取用户当前IMSI
     *
     * @param context
     * @return IMSI地址
     */
    public static String getImsi(Context context) {
        // Shares the shape of getSimSerialNumber and getPhoneNumber: null context gives "", a
        // missing permission is logged and gives "", and a null answer is cached as "". Because an
        // empty cache counts as unread, the system is queried again on the next call.
        String imsi = "";
        if (!TextUtils.isEmpty(cachedImsi)) {
            imsi = cachedImsi;
        } else if (context == null) {
            imsi = "";
        } else {
            try {
                if (OmgHelper.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    TelephonyManager info = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                    if (info != null) {
                        cachedImsi = info.getSubscriberId();
                        if (cachedImsi == null) {
                            cachedImsi = "";
                        }
                        return cachedImsi;
                    }
                } else {
                    OmgIdLog.warn("Could not get permission of " + Manifest.permission.READ_PHONE_STATE);
                }
            } catch (Throwable e) {
                OmgIdLog.error("getDeviceIMSI", e);
            }
        }
        return imsi;
    }

    static volatile String cachedSimSerial = "";

    /**
     * 获取用户当前SIM序列号
     *
     * @param context
     * @return SIM序列号
     */
    public static String getSimSerialNumber(Context context) {
        String simSerialNumber = "";
        if (!TextUtils.isEmpty(cachedSimSerial)) {
            simSerialNumber = cachedSimSerial;
        } else if (context == null) {
            simSerialNumber = "";
        } else {
            try {
                if (OmgHelper.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    TelephonyManager info = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                    if (info != null) {
                        cachedSimSerial = info.getSimSerialNumber();
                        if (cachedSimSerial == null) {
                            cachedSimSerial = "";
                        }
                        return cachedSimSerial;
                    }
                } else {
                    OmgIdLog.warn("Could not get permission of " + Manifest.permission.READ_PHONE_STATE);
                }
            } catch (Throwable e) {
                OmgIdLog.error("getSimNumber", e);
            }
        }
        return simSerialNumber;
    }

    static volatile String cachedPhoneNumber = "";

    /**
     * 获取当前当前SIM卡中存储的手机号，可能不存在
     *
     * @param context
     * @return 手机号码
     */
    public static String getPhoneNumber(Context context) {
        String phoneNumber = "";
        if (!TextUtils.isEmpty(cachedPhoneNumber)) {
            phoneNumber = cachedPhoneNumber;
        } else if (context == null) {
            phoneNumber = "";
        } else {
            try {
                if (OmgHelper.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    TelephonyManager info = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                    if (info != null) {
                        cachedPhoneNumber = info.getLine1Number();
                        if (cachedPhoneNumber == null) {
                            cachedPhoneNumber = "";
                        }
                        return cachedPhoneNumber;
                    }
                } else {
                    OmgIdLog.warn("Could not get permission of " + Manifest.permission.READ_PHONE_STATE);
                }
            } catch (Throwable e) {
                OmgIdLog.error("getPhoneNumber", e);
            }
        }
        return phoneNumber;
    }

    static volatile int cachedScreenWidth = 0;

    /**
     * 获取屏幕宽度
     *
     * @param context
     * @return 屏幕宽
     */
    public static int getScreenWidth(Context context) {
        int ret = 0;
        if (context != null) {
            // With a null context the method returns 0 without touching the cache.
            if (cachedScreenWidth != 0) { // 读到0处理为未读到
                ret = cachedScreenWidth;
            } else {
                try {
                    cachedScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
                } catch (Throwable ignored) {
                    cachedScreenWidth = 0;
                } // 读取有异常认为读不到，未来再读。
                ret = cachedScreenWidth;
            }
        }
        return ret;
    }

    static volatile int cachedScreenHeight = 0;

    /**
     * 获取屏幕高度
     *
     * @param context
     * @return 屏幕高
     */
    public static int getScreenHeight(Context context) {
        int ret = 0;
        if (context != null) {
            if (cachedScreenHeight != 0) { // 读到0处理为未读到
                ret = cachedScreenHeight;
            } else {
                try {
                    cachedScreenHeight = context.getResources().getDisplayMetrics().heightPixels;
                } catch (Throwable ignored) {
                    cachedScreenHeight = 0;
                } // 读取有异常认为读不到，未来再读。
                ret = cachedScreenHeight;
            }
        }
        return ret;
    }

    /**
     * 获取屏幕分辨率 格式: width*height
     *
     * @param context
     * @return 屏幕分辨率
     */
    public static String getScreenResolution(Context context) {
        // Joins the two cached-or-freshly-read dimensions with "*", e.g. 1080 and 1920 give
        // "1080*1920". If one read fails, its side shows 0, e.g. "0*1920".
        if (context == null) {
            return "";
        }
        int width = getScreenWidth(context);
        int height = getScreenHeight(context);
        return width + "*" + height;
    }

    /**
     * 获取外部存储的使用情况。磁盘内存分为 可用和总容量两部份 格式化为 可用/总容量
     *
     * @param context
     * @return 外部存储使用情况
     */
    public static String getExternalStorageInfo(Context context) {
        // Only a mounted external store is measured; in any other state the method falls through
        // and returns "".
        try {
            String status = Environment.getExternalStorageState();
            if (status != null && status.equals(Environment.MEDIA_MOUNTED)) {
                String sDcString = Environment.getExternalStorageDirectory().getPath();
                if (sDcString != null) {
                    StatFs statFs = new StatFs(sDcString);
                    long blockCount = statFs.getBlockCount();
                    long blockSize = statFs.getBlockSize();
                    // Converts bytes to decimal megabytes, e.g. 1,000,000 blocks of 4096 bytes
                    // give 4,096,000,000 / 1,000,000 = 4096. Both operands are long, so the
                    // product does not overflow int.
                    long memoryTotal = blockCount * blockSize / 1000000;
                    long availableBlocks = statFs.getAvailableBlocks();
                    long memoryFree = availableBlocks * blockSize / 1000000;

                    // The result is "free/total" in megabytes, e.g. "1024/4096".
                    StringBuilder sb = new StringBuilder();
                    sb.append(String.valueOf(memoryFree));
                    sb.append("/");
                    sb.append(String.valueOf(memoryTotal));
                    return sb.toString();
                }
            }
        } catch (Throwable e) {
            OmgIdLog.error("getExternalStorageInfo", e);
            // The caught throwable is wrapped and posted for reporting using the context passed
            // in. The method still returns "".
            IllegalParamException illegalParamException = new IllegalParamException(816, "getExternalStorageInfo " + e.toString());
            illegalParamException.setSourceThrowable(e);
            BossReportHelper.post(new SendErrorRunnable(context, illegalParamException, OmgidHolder.instance));
        }

        return "";
    }

    /**
     * 获取机内存情况。磁盘内存分为 可用和总容量两部份 格式化为 可用/总容量
     *
     * @return DataDirectory 可用/总容量
     */
    public static String getRomMemoryInfo() {
        // Measures the data partition the same way as getExternalStorageInfo and returns
        // "free/total" in decimal megabytes. It has no mounted-state check, and on failure the
        // error is posted with the SDK's own context and "" is returned.
        String result = "";
        try {
            File path = Environment.getDataDirectory();
            StatFs statFs = new StatFs(path.getPath());
            long blockSize = statFs.getBlockSize();
            long blockCount = statFs.getBlockCount();
            long memoryTotal = blockCount * blockSize / 1000000;
            long availableBlocks = statFs.getAvailableBlocks();
            long memoryFree = availableBlocks * blockSize / 1000000;

            StringBuilder sb = new StringBuilder();
            sb.append(String.valueOf(memoryFree));
            sb.append("/");
            sb.append(String.valueOf(memoryTotal));
            result = sb.toString();
        } catch (Throwable e) {
            OmgIdLog.error("getRomMemroy", e);
            IllegalParamException illegalParamException = new IllegalParamException(816, "getRomMemroy " + e.toString());
            illegalParamException.setSourceThrowable(e);
            BossReportHelper.post(new SendErrorRunnable(OMGIDSdk.getContext(), illegalParamException, OmgidHolder.instance));
        }
        return result;
    }

    /**
     * 返回当前剩余的系统运行内存大小 - bytes
     *
     * @param context ApplicationContext
     * @return long
     */
    public static long getAvailableMemory(Context context) {
        // Nothing here guards a null context or service, so such a failure propagates to the
        // caller instead of being caught.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    private static volatile long cachedTotalMemory = -1L;

    /**
     * 获得所有内存 原理是读取/proc/meminfo 文件中"MemTotal"信息. 读取失败情况下会返回1
     *
     * @param context
     * @return long
     */
    public static long getTotalMemory(Context context) {
        // A value above zero is returned directly. On failure the fallback of 1 is also above
        // zero, so a failed read is cached and not retried.
        if (cachedTotalMemory > 0) {
        } else {
            long totalMemory = 1;
            try {
                FileReader fileReader = new FileReader("/proc/meminfo");
                BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    // Takes the second whitespace-separated token of the first line, which is in
                    // kilobytes. For example "MemTotal:  3867200 kB" gives 3867200 * 1024 bytes.
                    // The 1024L literal keeps the multiplication in long.
                    String[] arrayOfString = readLine.split("\\s+");
                    totalMemory = Integer.valueOf(arrayOfString[1]) * 1024L;
                }
                bufferedReader.close();
            } catch (Exception ignored) {
            }

            cachedTotalMemory = totalMemory;
        }

        return cachedTotalMemory;
    }

    /**
     * Always reports the core count from the runtime under "n" once the file opens. The name from
     * /proc/cpuinfo goes under "na" only when found and non-empty. If the file does not exist, the
     * object is returned empty, without "n".
     */
    public static JSONObject getCpuInfo() {
        JSONObject jsonObject = new JSONObject();
        File fileCpuInfo = new File("/proc/cpuinfo");
        if (!fileCpuInfo.exists()) {
            return jsonObject;
        }
        BufferedReader reader = null;
        FileReader fReader = null;
        try {
            fReader = new FileReader(fileCpuInfo);
            reader = new BufferedReader(fReader);
            int cpuCoreNum = Runtime.getRuntime().availableProcessors();
            String cpuName = null;
            String originCpuName;
            while ((originCpuName = reader.readLine()) != null) {
                // Stops at the first line starting with "Processor" or "model name", even if that
                // line has no usable value. "model name\t: X" splits at the first colon plus
                // whitespace into "model name\t" and "X".
                if (originCpuName.startsWith("Processor") || originCpuName.startsWith("model name")) {
                    String[] info = originCpuName.split(":\\s+", 2);
                    if (info != null && info.length == 2) {
                        cpuName = info[1];
                    }
                    break;
                }
            }

            jsonObject.put("n", cpuCoreNum);
            if (cpuName != null && cpuName.length() > 0) {
                jsonObject.put("na", cpuName);
            }
        } catch (Throwable throwable) {
            OmgIdLog.error("getCpuInfo", throwable);
        } finally {
            OmgHelper.closeQuietly(reader);
            OmgHelper.closeQuietly(fReader);
        }

        return jsonObject;
    }

    static String cachedAndroidId;

    /**
     * Looks up the ANDROID_ID key through the content resolver. A null answer or any throwable is
     * cached and returned as "", which counts as unread on the next call.
     */
    public static String getAndroidId(Context context) {
        String androidId = "";
        if (!TextUtils.isEmpty(cachedAndroidId)) {
            androidId = cachedAndroidId;
        } else if (context == null) {
            androidId = "";
        } else {
            try {
                cachedAndroidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (cachedAndroidId == null) {
                    cachedAndroidId = "";
                }
                androidId = cachedAndroidId;
            } catch (Throwable ignored) {
                cachedAndroidId = "";
                androidId = cachedAndroidId;
            }
        }
        return androidId;
    }

    static volatile String cachedSimOperator = "";

    /**
     * Caches only a non-empty operator code. An empty answer returns "" without touching the
     * cache, so it is queried again next time.
     */
    public static String getSimOperator(Context context) {
        if (!TextUtils.isEmpty(cachedSimOperator)) {
            return cachedSimOperator;
        }
        String simOperator = "";
        try {
            if (OmgHelper.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                TelephonyManager tm = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                if (tm != null) {
                    simOperator = tm.getSimOperator();
                    if (TextUtils.isEmpty(simOperator)) {
                        return "";
                    }
                    cachedSimOperator = simOperator;
                    return cachedSimOperator;
                }
            } else {
                OmgIdLog.warn("Could not get permission of " + Manifest.permission.READ_PHONE_STATE);
            }
        } catch (Throwable e) {
            OmgIdLog.error("getDeviceIMSI", e);
        }

        return simOperator;
    }


    private static volatile String cachedCpuMaxFreq = "";

    /*
    * 获取CPU的最大频率, 可能会获取不到, 则返回空字符串。
    * */
    public static String getCpuMaxFreqKHz() {
        // A non-empty value in cachedCpuMaxFreq is returned at once.
        final String fileName = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
        if (!TextUtils.isEmpty(cachedCpuMaxFreq)) {
            return cachedCpuMaxFreq;
        }
        int maxFreq = -1;
        BufferedReader br = null;
        BufferedReader cpuInfoReader = null;
        Process p = null;
        String retCpu = "";

        try {
            ProcessBuilder cmd;
            // Reads the first line of cpu0's cpuinfo_max_freq by running cat in a child process.
            // The child process is destroyed in finally, including on the early return below.
            String[] args = {"/system/bin/cat", fileName};
            cmd = new ProcessBuilder(args);

            p = cmd.start();
            br = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line = br.readLine();

            if (line != null) {
                // Divides the kHz reading by 1000, so "1800000" becomes "1800". Text that does not
                // parse throws NumberFormatException, which is reported below and makes the method
                // return "".
                maxFreq = Integer.parseInt(line, 10) / 1000;
            }

            if (maxFreq != -1) {
                retCpu = String.valueOf(maxFreq);
                return retCpu;
            }

            // Fallback when cat printed nothing: the value text after the first "cpu MHz" line's
            // colon is returned as is. If there is no such line, the method returns "".
            cpuInfoReader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String temp = null;
            while (true) {
                temp = cpuInfoReader.readLine();
                if (temp == null) {
                    break;
                }
                if (temp.contains("cpu MHz")) {
                    String[] info = temp.split(":\\s+", 2);
                    if (info != null && info.length == 2) {
                        retCpu = info[1];
                        break;
                    }
                }
            }

        } catch (Throwable e) {
            OmgIdLog.error("getCPUMaxFreqKHz", e);
            IllegalParamException illegalParamException = new IllegalParamException(816, "getCPUMaxFreqKHz " + e.toString());
            illegalParamException.setSourceThrowable(e);
            BossReportHelper.post(new SendErrorRunnable(OMGIDSdk.getContext(), illegalParamException, OmgidHolder.instance));
            retCpu = "";
        } finally {
            OmgHelper.closeQuietly(br);
            OmgHelper.closeQuietly(cpuInfoReader);
            if (p != null) {
                p.destroy();
            }
        }

        return retCpu;

    }

}
