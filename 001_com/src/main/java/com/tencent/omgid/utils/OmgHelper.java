/*
 * Static helpers for the ID SDK. They validate ID checksums, encrypt and decrypt strings with HRC4
 * and Base64, fill JSON objects, read and gzip HTTP bodies, and reconcile the IDs kept in several
 * local stores. For reconciliation, createOmgidCheckers or createOtherIdCheckers builds four
 * checkers under keys 0–3 over one UnifiedStorage. syncLocalIds then chooses one item, through
 * findSingleValidItem or a fixed priority order, and writes it back into every checker. The class
 * keeps no fields of its own; it reads OMGIDSdk.extraInfo and reports failures through OMGIDSdk's
 * exception handler.
 */
package com.tencent.omgid.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import com.tencent.omgid.OMGIDSdk;
import com.tencent.omgid.bean.OmgIdEntity;
import com.tencent.omgid.bean.OmgIdEntity.OmgIdItem;
import com.tencent.omgid.business.LocalIdChecker;
import com.tencent.omgid.business.LocalOmgidChecker;
import com.tencent.omgid.business.LocalOtheridChecker;
import com.tencent.omgid.dencrypt.CRC16;
import com.tencent.omgid.dencrypt.HRC4;
import com.tencent.omgid.exception.IllegalParamException;
import com.tencent.omgid.store.StorageInterface;
import com.tencent.omgid.store.UnifiedStorage;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * OmgId业务用到的工具代码
 * 
 */
public class OmgHelper {
    /**
     * True only for a non-null string with at least one character left after trim(), so null, ""
     * and whitespace-only input all give false.
     */
    public static boolean isNotBlank(String str) {
        return (str == null) ? false : (str.trim().length() != 0);
    }

    /**
     * The 36-character id follows the UUID layout, but the positions where hyphens normally sit
     * (8, 13, 18, 23) hold four checksum characters. The method rebuilds the hyphenated UUID from
     * the other groups and compares CRC16.calculate of it with those four characters. Empty input
     * returns false without a report. A short id or a mismatch is reported with code 814, labelled
     * OMGID when type is 0 and OMGBIZID for any other type.
     */
    public static boolean checkIdCrc16(String id, int type, boolean isLocalId) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        // Ids shorter than 36 characters skip the checksum entirely and fall through to the
        // failure report below.
        if (id != null && id.trim().length() >= 36) {
            // 取id的前8位+4位+4位+4位+12位
            StringBuffer sb = new StringBuffer();
            // 字符串一共36个字符，下标从0开始，取0-7;9-12;14-17;19-22;24-35
            sb.append(id.substring(0, 8)).append("-").append(id.substring(9, 13)).append("-").append(id.substring(14, 18)).append("-").append(id.substring(19, 23))
                    .append("-").append(id.substring(24, 36));// 生成标准uuid字符串
            String uuidStr = sb.toString();
            // Clears the buffer so it can be reused to collect the checksum characters.
            sb.delete(0, sb.length());
            // 取id的8+13+18+23
            sb.append(id.substring(8, 9)).append(id.substring(13, 14)).append(id.substring(18, 19)).append(id.substring(23, 24));
            String arcId = sb.toString();
            sb.delete(0, sb.length());
            // Compared with equals, so the two strings must match in case and length exactly.
            if (arcId.equals(CRC16.calculate(uuidStr))) {
                return true;
            }
        }
        OMGIDSdk.getExceptionHandler().report(
                new IllegalParamException(814, (isLocalId ? "local " : "server ") + ((type == 0) ? "OMGID" : "OMGBIZID")
                        + " CRC16 failed  id=" + id));
        return false;
    }

    /**
     * Any Throwable, such as one from a null context, is logged and gives false.
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean res = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            int per = packageManager.checkPermission(permission, packageName);
            res = (per == PackageManager.PERMISSION_GRANTED);
        } catch (Throwable e) {
            OmgIdLog.error("checkPermission", e);
        }
        return res;
    }

    /**
     * Only these two fixed paths are probed; an exception while probing leaves the result false.
     */
    public static boolean isDeviceRooted() {
        boolean res = false;
        try {
            res = new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
        } catch (Exception e) {

        }
        return res;
    }

    /**
     * A null array is skipped, so the key is left out of the object rather than written.
     */
    public static void putJsonArray(JSONObject root, String name, JSONArray arr) throws JSONException {
        if (arr != null) {
            root.put(name, arr);
        }
    }

    /**
     * Blank or null strings are skipped as well, so receivers never see an empty value under this
     * key.
     */
    public static void putNonBlankString(JSONObject root, String name, String str) throws JSONException {
        if (OmgHelper.isNotBlank(str)) {
            root.put(name, str);
        }
    }

    public static void putLong(JSONObject root, String name, long v) throws JSONException {
        root.put(name, v);
    }

    public static void putInt(JSONObject root, String name, int v) throws JSONException {
        root.put(name, v);
    }

    /**
     * 字符串加密为utf8，并base64编码
     * 
     * @param str
     * @return
     */
    public static String encryptToBase64(String str) {
        // Null input gives null. Below FROYO, or when encoding or encryption throws, the input
        // comes back unchanged as plain text.
        String s = str;
        if (str == null) {
            s = null;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                try {
                    byte[] result = str.getBytes("utf-8");
                    result = HRC4.encrypt(result);
                    result = Base64.encode(result, Base64.DEFAULT);
                    // Base64.DEFAULT inserts line breaks into long output; removing tabs, CR and
                    // LF keeps the result on a single line.
                    s = new String(result, "utf-8").trim().replace("\t", "").replace("\n", "").replace("\r", "");
                } catch (Throwable e) {
                    OmgIdLog.warn("encode " + str, e);
                }
            }
        }
        return s;
    }

    /**
     * 字符串转utf8，加密为bytes
     * 
     * @param str
     * @return
     */
    public static byte[] encryptToBytes(String str) {
        // Null is returned for null input, below FROYO, or on any failure; unlike encryptToBase64
        // there is no plain-text fallback.
        byte[] result = null;
        if (str != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                try {
                    result = str.getBytes("utf-8");
                    result = HRC4.encryptBytes(result);
                } catch (Throwable e) {
                }
            }
        }
        return result;
    }

    /**
     * Reverses encryptToBase64: Base64-decode, HRC4-decrypt, then UTF-8. Null input gives ""
     * rather than null. On failure the error is logged and the input string is returned unchanged.
     */
    public static String decryptFromBase64(String str) {
        String s = str;
        if (str == null) {
            s = "";
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                try {
                    byte[] result = str.getBytes("utf-8");
                    result = Base64.decode(result, Base64.DEFAULT);
                    result = HRC4.decrypt(result);
                    s = new String(result, "utf-8").trim().replace("\t", "").replace("\n", "").replace("\r", "");
                } catch (Throwable e) {
                    OmgIdLog.error("decode " + str + " " + e.toString());
                }
            }
        }
        return s;
    }

    /**
     * 同一天，用于比较，指定时间所在唯一的day以及当前时间的day差别
     *
     * @param t
     * @return
     */
    public static boolean isSameDay(long t) {
        // Timestamps 24 hours or more apart, in either direction, are rejected before the local
        // day indices are compared. For example, if t is 23:00 and now is 01:00 the next day, the
        // gap of 2 hours passes the first check, but the indices differ, so the result is false.
        long current = System.currentTimeMillis();
        long days = current - t;
        if (days >= 86400000L || days <= -86400000L) {
            return false;
        }
        return getDayIndex(current) == getDayIndex(t);
    }

    // covert 1970's millisecond to index of the day(each day has one index)
    public static long getDayIndex(long t) {
        // The zone offset is taken at t itself, so daylight saving applies. Integer division then
        // numbers local days from the epoch. In UTC+8, t = 57,600,000 ms (16:00 UTC) plus
        // 28,800,000 gives 86,400,000, which is index 1.
        int offset = TimeZone.getDefault().getOffset(t);
        return (t + offset) / 86400000L;
    }

    /**
     * Formats OMGIDSdk.extraInfo as "{k:v,k:v}" in the map's iteration order. A null or empty map
     * gives "".
     */
    public static String getConfigDump() {
        StringBuffer sb = new StringBuffer();
        if (OMGIDSdk.extraInfo != null) {
            sb.append("{");
            for (Map.Entry<Object, Object> entry : OMGIDSdk.extraInfo.entrySet()) {
                sb.append(entry.getKey()).append(":").append(entry.getValue());
                sb.append(",");
            }
            if (sb.toString().contains(",")) {
                // Drops the trailing comma left by the loop before closing the brace.
                return sb.substring(0, sb.length() - 1) + "}";
            }
        }
        return "";
    }

    /**
     * 从连接中获取响应内容，并关闭流
     * 
     * @param conn
     * @param charset
     * @return
     */

    public static String readResponseBody(HttpURLConnection conn, String charset) {
        // A null connection gives "". A body sent with Content-Encoding gzip (any case) is
        // unzipped on the fly. The bytes are gathered in 2048-byte chunks and decoded with the
        // given charset, or the platform default when charset is null. Any Exception is wrapped in
        // IllegalParamException code 800 and rethrown, and all streams are closed in every case.
        InputStream in = null;
        GZIPInputStream gzipInputStream = null;
        ByteArrayOutputStream outputStream = null;
        String result;
        int len;
        String content_encoding = null;
        try {
            outputStream = new ByteArrayOutputStream();
            
            // 获取响应内容体
            result = "";

            if (conn != null) {
                if (conn.getContentEncoding() != null) {
                    content_encoding = conn.getContentEncoding();
                }
                 // Only an exact "gzip" value, ignoring case, turns on decompression; any other
                 // encoding is read raw.
                 if (content_encoding != null && "gzip".equalsIgnoreCase(content_encoding)) {
                    InputStream input = conn.getInputStream();
                    gzipInputStream = new GZIPInputStream(input);
                }
                if (gzipInputStream == null) {
                    in = conn.getInputStream();
                } else {
                    in = gzipInputStream;
                }

                if (in != null) {
                    byte[] buff = new byte[2048];
                    while ((len = in.read(buff)) != -1) {
                        outputStream.write(buff, 0, len);
                    }
                    outputStream.flush();
                    result = (charset != null) ? new String(outputStream.toByteArray(), charset) : new String(outputStream.toByteArray());
                } else {
                    // Null is returned only when the connection hands back no stream at all, which
                    // differs from the "" returned for a null connection.
                    result = null;
                }
            }

        } catch (Exception e) {
            IllegalParamException e1 = new IllegalParamException(800, e.toString());
            e1.setSourceThrowable(e);
            throw e1;
        } finally {
            // When the body is gzipped, in and gzipInputStream are the same object, so that stream
            // is closed twice.
            closeQuietly(in);
            closeQuietly(outputStream);
            closeQuietly(gzipInputStream);
        }
        return result;
    }

    /**
     * 将内容压缩为gzip格式
     * 
     * @param bytes
     *            byte[] 待压缩的内容
     * @return byte[] 压缩后的内容
     */

    public static byte[] gzipCompress(byte[] bytes) {
        // Compresses into memory and returns the gzip bytes.
        byte[] reeultbyte = null;
        GZIPOutputStream gzip = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            gzip = new GZIPOutputStream(out);
            gzip.write(bytes);
        } catch (IOException e) {
            OmgIdLog.warn("gzip", e);
        } finally {
            // Closing the gzip stream writes its trailer into out; the bytes must therefore be
            // read after this close, or the output would be incomplete. After an IOException,
            // whatever had been written so far is still returned.
            closeQuietly(gzip);
        }
        reeultbyte = out.toByteArray();
        return reeultbyte;
    }

    public static SparseArray<LocalOtheridChecker> createOtherIdCheckers(Context context) {
        // Creates one checker per storage type 0–3, with the key equal to the type, then
        // reconciles them. Any Throwable is logged, so the returned array may be empty or hold
        // fewer than four checkers.
        SparseArray<LocalOtheridChecker> idCheckers = new SparseArray<LocalOtheridChecker>(4);
        try {
            UnifiedStorage storage = UnifiedStorage.getInstance(context);
            LocalOtheridChecker omgbizid = new LocalOtheridChecker(storage, 0);
            LocalOtheridChecker srcid = new LocalOtheridChecker(storage, 1);
            LocalOtheridChecker sdpubid = new LocalOtheridChecker(storage, 2);
            LocalOtheridChecker omgbizidv2 = new LocalOtheridChecker(storage, 3);
            idCheckers.put(0, omgbizid);
            idCheckers.put(1, srcid);
            idCheckers.put(2, sdpubid);
            idCheckers.put(3, omgbizidv2);
            syncLocalIds(idCheckers);
        } catch (Throwable e) {
            OmgIdLog.error("checkLocalOtherIdConsistency", e);
        }
        return idCheckers;
    }

    /**
     * 创建所有存储介质的Checker，并执行本地一致性检查
     * 
     * @param context
     * @return checker集合
     */
    public static SparseArray<LocalOmgidChecker> createOmgidCheckers(Context context) {
        // Same layout as createOtherIdCheckers but with LocalOmgidChecker: key 0 is omgid, 1
        // omgbizid, 2 srcid and 3 sdpubid, each key equal to the type passed in.
        SparseArray<LocalOmgidChecker> idCheckers = new SparseArray<LocalOmgidChecker>(4);
        try {
            UnifiedStorage storage = UnifiedStorage.getInstance(context);
            // 加载几种存储介质的
            LocalOmgidChecker omgid = new LocalOmgidChecker(storage, 0);
            LocalOmgidChecker omgbizid = new LocalOmgidChecker(storage, 1);
            LocalOmgidChecker srcid = new LocalOmgidChecker(storage, 2);
            LocalOmgidChecker sdpubid = new LocalOmgidChecker(storage, 3);

            idCheckers.put(0, omgid);
            idCheckers.put(1, omgbizid);
            idCheckers.put(2, srcid);
            idCheckers.put(3, sdpubid);
            syncLocalIds(idCheckers);
        } catch (Throwable e) {
            OmgIdLog.error("checkLocalConsistency", e);
        }
        return idCheckers;
    }

    /**
     * 有可用的存储时，挑选最合适的item并写回各个存储
     * 
     * @param idCheckers
     */
    private static void syncLocalIds(SparseArray<? extends LocalIdChecker> idCheckers) {
        // Despite the helper's name, a rewrite happens only when at least one checker is usable.
        // Every later step reads keys 0–3 directly, so any exception reaches the caller's catch.
        if (!isLocalConsistent(idCheckers)) {
            saveOmgidItem(idCheckers, pickRightOmgidItem(idCheckers));
        }
    }

    /**
     * 所有checker都不可用时返回true
     * 
     * @param idCheckers
     *            checker集合
     * @return true 没有可用的checker
     */
    private static boolean isLocalConsistent(SparseArray<? extends LocalIdChecker> idCheckers) {
        // Uses the loop index as the SparseArray key, which matches positions only because the
        // keys are exactly 0..size-1. Returns true only when no checker is usable.
        for (int i = 0; i < idCheckers.size(); i++) {
            LocalIdChecker checker = idCheckers.get(i);
            if (checker.isUsable()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 尝试选择最合适保存的id item 优先级：唯一可用的、preference、setting、sdpub
     * 
     * @param idCheckers
     *            checker集合
     * @return 最应当被采用的omgIdItem
     */
    private static OmgIdEntity.OmgIdItem pickRightOmgidItem(SparseArray<? extends LocalIdChecker> idCheckers) {
        // 只有一个存储可用时直接使用
        OmgIdItem realOne = findSingleValidItem(idCheckers);
        if (realOne != null) {
            return realOne;
        }
        // Key 3 is not read here; it can only be chosen by findSingleValidItem when it is the one
        // usable store.
        OmgIdItem preItem = idCheckers.get(0).getValidItem();
        OmgIdItem settingItem = idCheckers.get(1).getValidItem();
        OmgIdItem storeItem = idCheckers.get(2).getValidItem();
        if (preItem != null) {
            // Key 1 replaces key 0 only when keys 1 and 2 both hold items that compare equal. For
            // example, with key 0 = A, 1 = B and 2 = B the result is B; with 0 = A, 1 = B and 2 =
            // C it is A.
            if (settingItem != null && storeItem != null && settingItem.compareWith(storeItem) == 0) { // 对比settings和存储的一致
                OmgIdLog.info("getRightOmgidItem use setting & pre is not null");
                return settingItem;
            }
            OmgIdLog.info("getRightOmgidItem use preference");
            return preItem;
        } else {// preference 为空，使用setting
            if (settingItem != null) {
                OmgIdLog.info("getRightOmgidItem use setting");
                return settingItem;
            }
            OmgIdLog.info("getRightOmgidItem use sdpub");
            // Reached when neither key 0 nor key 1 has a valid item, so the key 2 item, which may
            // be null, is returned.
            return storeItem;
        }
    }

    /**
     * 拷贝正确的omgitem进各个存储
     * 
     * @param idCheckers
     *            checker集合
     * @param item
     *            需要保存的item
     */
    private static void saveOmgidItem(SparseArray<? extends LocalIdChecker> idCheckers, OmgIdItem item) {
        // The same item is written into all four stores, including the one it came from. The fixed
        // count of 4 requires keys 0–3 to all be present.
        for (int type = 0; type < 4; type++) {
            idCheckers.get(type).rewrite(item);
        }
    }

    /**
     * 在某字段只有一认为有效值的情况下，返回他
     * 
     * @param idCheckers
     * @return
     */
    private static OmgIdItem findSingleValidItem(SparseArray<? extends LocalIdChecker> idCheckers) {
        OmgIdItem result = null;
        int validTypeCount = 0;
        int finalType = 0;
        // Counts the usable checkers and remembers the last one's item. The item is kept only when
        // exactly one is usable; with two or more it becomes null, and the caller falls back to
        // the priority order. finalType is used only for the log message.
        for (int i = 0; i < 4; i++) {
            LocalIdChecker getter = idCheckers.get(i);
            if (getter.isUsable()) {
                validTypeCount++;
                result = getter.getValidItem();
                finalType = i;
            }
        }
        if (validTypeCount == 1) {
            OmgIdLog.info("only one valid id in " + StorageInterface.getTypeName(finalType));
        } else {
            result = null;
        }
        return result;
    }

    /**
     * close流异常
     * 
     * @param closeable
     */
    public static void closeQuietly(Closeable closeable) {
        // Null is ignored and an IOException is only logged at debug level. Other runtime
        // exceptions from close() still propagate.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                OmgIdLog.debug(e.toString());
            }
        }
    }

    public static String getCurrentProcessName(Context context) {
        // Finds this pid among the running app processes. If the list exists but has no match, ""
        // is returned; only a null list leads to the ps fallback.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = mActivityManager.getRunningAppProcesses();
        if (runningApps != null) {
            for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
                if (procInfo.pid == pid) {
                    return procInfo.processName;
                }
            }
            return "";
        }
        return getProcessNameByShell(context, String.valueOf(pid));
    }

    private static String getProcessNameByShell(Context context, String pid) {
        // Starts with the package name as the default, which is returned when no row matches or
        // when running ps fails.
        String currentProcName = context.getPackageName();
        Process process = null;
        BufferedReader reader = null;
        try {
            process = Runtime.getRuntime().exec("ps");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] cols = line.trim().split("\\s+");
                // Each ps row is split on whitespace, and the second column is compared with the
                // pid.
                if (cols.length > 1 && pid.equals(cols[1])) {
                    // The process name is taken as the text after the last space in the row, not
                    // as a numbered column.
                    currentProcName = line.substring(line.lastIndexOf(" ")).trim();
                    break;
                }
            }
        } catch (Throwable e) {
            // Failures are both logged and reported with code 816, and the package-name default is
            // kept.
            IllegalParamException exception = new IllegalParamException(816, "getCurProcessNameByShell " + e.toString());
            exception.setSourceThrowable(e);
            OmgIdLog.error("getCurProcessNameByShell", e);
            OMGIDSdk.getExceptionHandler().report(exception);
        } finally {
            if (process != null) {
                // The ps process is destroyed in finally whether or not a matching row was found.
                process.destroy();
            }
            closeQuietly(reader);
        }
        return currentProcName;
    }

    /**
     * 获得异常的堆栈信息
     * 
     * @param t
     * @return
     */
    public static String getStackTraceString(Throwable t, int size) {
        // Null throwable or size <= 0 gives "". Otherwise the printed trace is cut to its first
        // size characters; for example, size 100 with a 500-character trace keeps 100 characters.
        // Any failure while printing gives "".
        if (t == null) {
            return "";
        }
        String result = "";
        if (size > 0) {
            PrintWriter pw = null;
            try {
                StringWriter w = new StringWriter();
                pw = new PrintWriter(w);
                t.printStackTrace(pw);
                pw.flush();
                result = w.toString();
                if (result != null) {
                    if (result.length() > size)
                        result = result.substring(0, size);
                } else
                    result = "";
            } catch (Throwable e) {
                OmgIdLog.warn("getErrorInfo", e);
                result = "";
            } finally {
                OmgHelper.closeQuietly(pw);
            }
        }
        return result;
    }

    public static String getVersionName(Context context) {
        // An unknown package is logged and gives ""; otherwise the manifest's versionName is
        // returned as the package manager reports it.
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        }  catch (PackageManager.NameNotFoundException e) {
            OmgIdLog.warn("NameNotFoundException",e);
        }
        return versionName;
    }
}
