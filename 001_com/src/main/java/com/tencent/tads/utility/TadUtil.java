/*
 * Gathers shared constants and static helpers for the ad SDK on top of AdCoreUtils, reusing its
 * shared CONTEXT, screen size and user-data helpers. Several helpers cache their first answer in
 * static fields (status bar height, storage permission, share mode, notch), so later changes on
 * the device are not seen. The ping entry points take a launch intent, read a ckurl query
 * parameter from its data, prepare parameters and cookies, then hand the URL to a background
 * thread. The other members are small string, file, time and view utilities.
 */
package com.tencent.tads.utility;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.tencent.adcore.common.utils.AppOpenHelper;
import com.tencent.adcore.service.AdCookieManager;
import com.tencent.adcore.service.AdCoreStore;
import com.tencent.adcore.utility.AdCoreSystemUtil;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.adcore.utility.SLog;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.main.IAdUtil;
import com.tencent.tads.service.SplashConfig;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class TadUtil extends AdCoreUtils {

    /**
     * Default picture, stream and banner sizes in pixels, kept as width and height pairs.
     */
    public static final int DEFAULT_PIC_WIDTH = 640, DEFAULT_PIC_HEIGHT = 330;
    public static final int DEFAULT_STREAM_LARGE_WIDTH = 640, DEFAULT_STREAM_LARGE_HEIGHT = 330;
    public static final int DEFAULT_STREAM_SMALL_WIDTH = 150, DEFAULT_STREAM_SMALL_HEIGHT = 120;
    public static final String SDT_FROM_VALUE = "v5004";

    public static final String DEFAULT_CHANNEL_ID = "-1";
    public static final String RECOMMEND_CHANNEL_ID = "recommend";
    public static final String VIDEO_CHANNEL_ID = "video";

    public static final int STREAM_SMALL = 10;
    public static final int STREAM_LARGE = 11;
    public static final int STREAM_VIDEO = 12;
    public static final int STREAM_BANNER = 18;

    public static final int SPLASH_IMAGE = 0;
    public static final int SPLASH_VIDEO = 1;
    public static final int SPLASH_H5 = 2;

    public static final String DTYPE = "1";
    public static final String DEFAULT_EMPTY_ID = "55";
    public static final String DEFAULT_EMPTY_UOID = "NwAAAAAAAAA=";

    public static final String SP_AD_STAT = "com.tencent.tad.stat";
    public static final String SP_AD_STORE = "com.tencent.tad.store";
    public static final String SP_AD_PING = "com.tencent.tad.ping";
    public static final String SP_AD_CONFIG = "com.tencent.tad.config";

    public static final int LOID_SPLASH = 0;
    public static final int LOID_NEWS_FLOW = 1;
    public static final int LOID_PIC = 2;
    public static final int LOID_FOCUS = 4;
    public static final int LOID_VIDEO_PIC = 9;

    public static final String LOST_SPLASH = "splash";
    public static final String LOST_NEWS_FLOW = "stream";
    public static final String LOST_PIC = "pic";
    public static final String LOST_FOCUS = "focus";
    public static final String LOST_VIDEO_PIC = "video_pic";

    public static final String PARAM_OID = "oid";
    public static final String PARAM_ADTYPE = "adtype";
    public static final String PARAM_AD_LANDING_PAGE_URL = "AD_LANDING_PAGE_URL";
    public static final String PARAM_AD_LANDING_PAGE_CLOSE = "AD_LANDING_PAGE_CLOSE";
    //落地页打开【当前页】，需要传递的next 地址
    public static final String PARAM_AD_LANDING_PAGE_NEXT = "AD_LANDING_PAGE_NEXT";
    //落地页打开【当前页】，需要传递的ADITEM 地址
    public static final String PARAM_AD_LANDING_PAGE_ORDER = "AD_LANDING_PAGE_OERDER";
    //原始AdOrder
    public static final String PARAM_AD_LANDING_PAGE_ORDER_ORIGIN = "AD_LANDING_PAGE_ORDER_ORIGIN";
    public static final String PARAM_OPEN_TYPE = "OPEN_TYPE";
    public static final String PARAM_OPEN_TYPE_BROWSER = "1";

    public static final String TAG_CONFIG = "config";
    public static final String TAG_SPLASH = "splash";
    public static final String TAG_STREAM = "stream";

    public static final int EXP_TYPE_VIEW = 0;
    public static final int EXP_TYPE_PV = 1;
    public static final int PING_TYPE_EXPOSURE = 1;
    public static final int PING_TYPE_CLICK = 2;
    public static final int PING_TYPE_MIND = 5;
    public static final int PING_TYPE_MIND_CLICK = 3;
    public static final int PING_TYPE_MIND_DOWNLOAD_CLICK = 4;
    public static final int OPEN_TYPE_VIDEO = 1;
    public static final int DEFAULT_STREAM_BANNER_WIDTH = 640;
    public static final int DEFAULT_STREAM_BANNER_HEIGHT = 360;
    public static final int DEFAULT_STREAM_VIDEO_WIDTH = 640;
    public static final int DEFAULT_STREAM_VIDEO_HEIGHT = 330;

    //默认为打开落地页的webview
    public static final int OPEN_TYPE_WEBPAGE = 0;

    /**
     * Null means not yet checked; after the first check the result is kept for the rest of the
     * process.
     */
    private static Boolean writeStoragePermissionCache;
    public static final int OPEN_TYPE_URI = 2;
    public static final String FMT_SD = "sd";
    public static final String FMT_HD = "hd";
    public static final String FMT_MSD = "msd";
    /**
     * Screen size copied from AdCoreUtils by initParams; both stay 0 until it runs.
     */
    public static int sWidth;
    public static int sHeight;

    private static String qq = "";
    private static String netStatus;

    /**
     * Tri-state caches: null until first computed, then fixed for the life of the process.
     */
    private static Boolean shareModeCache;
    private static Boolean hasNotchCache;

    public static final String ICON_NORMAL = "广告";
    public static final String ICON_SKIP = "跳过";
    public static final String ICON_SPLASH = ICON_SKIP + ICON_NORMAL;

    /**
     * Cached status bar height in pixels; 0 means not found yet, which makes getStatusBarHeight
     * query the resources again.
     */
    public static int statusBarHeight;

    /**
     * AdCoreUtils.initParams must run first, because the width and height are copied from its
     * fields right after.
     */
    public static void initParams(Context context) {
        SLog.d("TadUtil", "initParams, context: " + context);
        AdCoreUtils.initParams(context);
        sWidth = AdCoreUtils.sWidth;
        sHeight = AdCoreUtils.sHeight;
    }

    public static String getWifiName() {
        return AdCoreSystemUtil.getWifiName();
    }

    public static String getRouterMacAddress() {
        return AdCoreSystemUtil.getRouterMacAddress();
    }

    public static String getNetStatus() {
        // Reads the network type from the shared CONTEXT on every call and also keeps it in
        // netStatus.
        netStatus = AdCoreSystemUtil.getNetworkType(CONTEXT);
        return netStatus;
    }

    public static String getTimestamp() {
        // Seconds since the epoch, e.g. 1700000123456 ms becomes "1700000123".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String getQq() {
        qq = AdCoreStore.getInstance().getUin();
        return qq;
    }

    public static String getSdkVersion() {
        return AdCoreSystemUtil.getSdkVersion();
    }

    public static String createUrl(String url) {
        if (!url.endsWith("&")) {
            url += "&";
        }
        String data = getEncryptDataStr();
        String dataEncode = "";
        try {
            // URLEncoder turns spaces into '+', so they are rewritten to %20; if encoding fails,
            // the data part is left empty.
            dataEncode = URLEncoder.encode(data, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url + "data=" + dataEncode;
    }

    public static String getEncryptDataStr() {
        return getEncryptDataStr(null);
    }

    public static String getEncryptDataStr(String adxInfo) {
        return AdCoreUtils.getUserData(adxInfo);
    }

    public static String toMd5(File file) {
        // Returns null for a path that is not a regular file, and for any read or digest error.
        if (!file.isFile()) {
            SLog.d("TadUtil", "toMd5, is not file.");
            return null;
        }

        MessageDigest digest;
        RandomAccessFile in = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new RandomAccessFile(file, "r");
            // Reads in 512 KiB chunks, so large files are hashed without loading them whole; -1
            // from read ends the loop.
            int size = 512 * 1024;
            byte[] buf = new byte[size];
            int len = 0;

            while (true) {
                len = in.read(buf);
                if (len == -1) {
                    break;
                }
                digest.update(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }

        // The digest is only taken after the finally block has closed the file.
        return toHexString(digest.digest(), "");
    }

    public static String getTodayDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = new Date();
        String todayDate = sdf.format(date);
        return todayDate;
    }

    public static long getTodayTimestamp() {
        // Clearing hour, minute, second and millisecond gives today's local midnight in epoch
        // milliseconds.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);// 小时
        c.set(Calendar.MINUTE, 0);// 分
        c.set(Calendar.SECOND, 0);// 秒
        c.set(Calendar.MILLISECOND, 0);// 毫秒

        long todayTimestamp = c.getTimeInMillis();
        return todayTimestamp;
    }

    public static boolean isWifi() {
        return AdCoreSystemUtil.isWifiConnected();
    }

    public static boolean isNetworkAvaiable() {
        return AdCoreSystemUtil.isNetworkConnected();
    }

    public static boolean isFileExist(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists();
    }

    public static final boolean isSameIgnoreCase(String str1, String str2) {
        // Null equals only null; otherwise equalsIgnoreCase decides, e.g. "Ab" matches "aB".
        if (str1 == null) {
            return str2 == null;
        }
        return str1.equalsIgnoreCase(str2);
    }

    public static final void removeNullFromMap(Map<?, ?> map) {
        // Removes the null key and then every entry whose value is null, e.g. {null=1, a=null,
        // b=2} becomes {b=2}.
        if (isEmpty(map)) {
            return;
        }
        map.remove(null);
        map.values().removeAll(Collections.singleton(null));
    }

    public static long getAvailableSize(File path) {
        // -1 is returned when the path is null or missing, or when StatFs throws.
        long size = -1;
        if (path != null && path.exists()) {
            try {
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                // The long block size makes the product a long, so 1000 blocks of 4096 bytes give
                // 4096000 without int overflow.
                size = stat.getAvailableBlocks() * blockSize;
            } catch (Throwable e) {
            }
        }
        return size;
    }

    public static String getApkName() {
        return AdCoreSystemUtil.getApkName();
    }

    /**
     * Two nulls count as equal; a null and a non-null never do.
     */
    public static boolean isSame(String a, String b) {
        boolean r;
        if (a == null) {
            r = b == null;
        } else {
            r = a.equals(b);
        }
        return r;
    }

    public static String urlEncode(Object key) {
        return AdCoreUtils.urlEncode(key);
    }

    public static String getFmt() {
        // Levels up to 11 give msd, exactly 16 gives sd, and every other level gives hd, e.g. 12
        // gives hd.
        int deviceLevel = DeviceLevel.getDeviceLevel();
        String fmt = FMT_HD;
        if (deviceLevel <= 11) {
            fmt = FMT_MSD;
        } else if (deviceLevel == 16) {
            fmt = FMT_SD;
        } else {
            fmt = FMT_HD;
        }
        return fmt;
    }

    public static final boolean splashPing(Context context, Intent intent) {
        SLog.d("TadUtil", "splashPing, context: " + context + ", intent: " + intent);
        if (intent == null || context == null) {
            return false;
        }
        // Intents with the launched-from-history flag are rejected, so relaunching from recent
        // tasks does not ping again.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            SLog.d("TadUtil", "splashPing from History, return false.");
            return false;
        }
        Uri data = intent.getData();
        SLog.d("TadUtil", "splashPing, uri: " + data);
        if (data == null) {
            SLog.d("TadUtil", "splashPing data is null, return false.");
            return false;
        }

        // Only a ckurl that isHttpUrl accepts starts the ping; params and the cookie manager are
        // prepared before the thread uses them.
        String ckurl = data.getQueryParameter("ckurl");
        SLog.d("TadUtil", "splashPing, ckurl: " + ckurl);
        if (!AdCoreUtils.isHttpUrl(ckurl)) {
            SLog.d("TadUtil", "splashPing not http url, return false.");
            return false;
        }
        AdCoreUtils.initParams(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            AdCookieManager.getInstance().init();
        }

        // Returns true once the thread is started; the intent itself is left unchanged here.
        new SplashPingThread(ckurl, context).start();
        return true;
    }

    public static final boolean cookiePing(Context context, Intent intent) {
        SLog.d("TadUtil", "cookiePing");
        if (intent == null || context == null) {
            return false;
        }
        // History Intent, 直接返回
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            SLog.d("TadUtil", "cookiePing from History!");
            return false;
        }

        boolean isDataCookiePingJump = false;
        Uri data = intent.getData();
        SLog.d("TadUtil", "cookiePingVideo, data: " + data);
        if (data == null) {
            SLog.d("TadUtil", "cookiePing data is null");
        } else {
            String ckurl = data.getQueryParameter("ckurl");
            SLog.d("TadUtil", "ckurl: " + ckurl);

            if (AdCoreUtils.isHttpUrl(ckurl)) {
                isDataCookiePingJump = true;
                // 取ckurl中最后一个"="之后的值作为OS开关
                int index = ckurl.lastIndexOf("=");
                if (index >= 0 && index < (ckurl.length() - 1)) {
                    String os = ckurl.substring(index + 1);
                    if (os != null && !os.equals("0")) {
                        AdCoreStore.getInstance().setOS(true);
                    }
                }

                AdCoreUtils.initParams(context);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    AdCookieManager.getInstance().init();
                }

                // The copy is taken before data and action are cleared on the caller's intent, so
                // the thread still gets the original while the caller's intent no longer carries
                // the link.
                Intent originalIntent = new Intent(intent);
                intent.setData(null);
                intent.setAction(null);
                new CookiePingJumpThread(ckurl, context, data, originalIntent).start();
            }
        }

        // True only when the jump thread was started; otherwise cookiePingBanner gets the intent
        // and false is returned.
        if (isDataCookiePingJump) {
            return true;
        } else {
            cookiePingBanner(context, intent);
        }
        return false;
    }

    public static void cookiePingBanner(Context context, Intent intent) {
        if (intent == null || context == null) {
            return;
        }
        // History Intent, 直接返回
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            SLog.d("TadUtil", "cookiePing from History!");
            return;
        }
        Uri data = intent.getData();
        if (data == null) {
            SLog.d("TadUtil", "cookiePing data is null");
            return;
        }
        String ckurl = data.getQueryParameter("ckurl");
        SLog.d("TadUtil", "ckurl: " + ckurl);

        if (!AdCoreUtils.isHttpUrl(ckurl)) {
            return;
        }

        // Data and action are cleared before the thread starts, so a later pass over the same
        // intent stops at the null-data check; params use the application context.
        intent.setData(null);
        intent.setAction(null);
        AdCoreUtils.initParams(context.getApplicationContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            AdCookieManager.getInstance().init();
        }
        new CookiePingToastThread(ckurl).start();
    }

    public static int getStatusBarHeight() {
        // Any positive cached value is returned directly; a failed lookup leaves 0 and is retried
        // on the next call.
        if (statusBarHeight > 0) {
            return statusBarHeight;
        }
        try {
            Resources resources = CONTEXT.getResources();
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId);
            }
        } catch (Throwable e) {
        }
        return statusBarHeight;
    }

    /**
     * Returns the exception raised while closing instead of throwing it, or null on success or
     * when io is null.
     */
    public static Throwable close(Closeable io) {
        try {
            if (io != null) {
                io.close();
            }
            return null;
        } catch (Throwable e) {
            return e;
        }
    }

    /**
     * Empty or unparsable input returns defVal, e.g. parseInt("12a", 5) gives 5 and parseInt("12",
     * 5) gives 12.
     */
    public static int parseInt(String str, int defVal) {
        if (TextUtils.isEmpty(str)) {
            return defVal;
        }
        try {
            defVal = Integer.parseInt(str);
        } catch (Throwable e) {
        }
        return defVal;
    }

    public static void safeRemoveChildView(View child) {
        if (child == null) {
            return;
        }
        // Only a view whose parent is a ViewGroup is detached; errors from removeView are
        // swallowed.
        if (child.getParent() instanceof ViewGroup) {
            try {
                ((ViewGroup) child.getParent()).removeView(child);
            } catch (Throwable e) {
            }
        }
    }

    public static boolean isOpenAppEnable(TadOrder adOrder) {
        // Name, scheme and package must all be non-empty; openApp is only called when
        // openAppEnable is true, because && short-circuits.
        if (TextUtils.isEmpty(adOrder.openAppName)
                || TextUtils.isEmpty(adOrder.openAppScheme)
                || TextUtils.isEmpty(adOrder.openAppPackage)) {
            return false;
        }
        return adOrder.openAppEnable && AppOpenHelper.openApp(
                CONTEXT, adOrder.openAppScheme, adOrder.openAppPackage);
    }

    public static boolean isOpenAppEnableButNotInstall(TadOrder adOrder) {
        // True when opening is enabled but openAppByUrl reports false for the scheme and package.
        return adOrder.openAppEnable && !AppOpenHelper.openAppByUrl(
                CONTEXT, adOrder.openAppScheme, adOrder.openAppPackage);
    }

    public static boolean isOpenAppEnableButUrlInBlackList(TadOrder adOrder) {
        return adOrder.openAppEnable && AppOpenHelper.isBlacklisted(adOrder.openAppScheme);
    }


    public static boolean canJumpNativeApp(String uri) {
        SLog.d("TadUtil", "canJumpNativeApp, uri: " + uri);
        if (TextUtils.isEmpty(uri)) {
            return false;
        }

        String whiteListStr = SplashConfig.getInstance().getSplashJumpNativeAppWhiteList();
        SLog.d("TadUtil", "canJumpNativeApp, whiteListStr: " + whiteListStr);
        // With no whitelist configured, any non-empty uri may jump.
        if (TextUtils.isEmpty(whiteListStr)) {
            return true;
        }

        // 通过","分隔
        String[] whiteList = whiteListStr.split(",");
        if (whiteList == null || whiteList.length < 1) {
            return true;
        }

        for (String scheme : whiteList) {
            if (uri.startsWith(scheme)) {
                return true;
            }
        }

        return false;
    }

    // 取信息流广告视频的播放地址：视频信息服务在此构建中不可达（替身），回调收不到视频
    public static void getVideoItemByVid(String vid, IAdUtil.VideoUrlCallback callback) {
        SLog.d("TadUtil", "getVideoItemByVid, no video-info service, vid: " + vid);
    }

    public static void setContext(Context mContext) {
        // Sets the shared CONTEXT that getNetStatus, getStatusBarHeight and the open-app checks
        // read.
        CONTEXT = mContext;
    }

    public static String convertStringArrayToString(String[] strArray, String separator) {
        // Returns null for an empty array; otherwise the separator goes only between items, e.g.
        // {"a","b","c"} with "," gives "a,b,c".
        if (isEmpty(strArray)) {
            return null;
        }

        StringBuffer builder = new StringBuffer();
        int size = strArray.length;
        for (int i = 0; i < size; i++) {
            builder.append(strArray[i]);
            if (i != (size - 1)) {
                builder.append(separator);
            }
        }

        return builder.toString();
    }

    public static boolean checkHasWriteExternalStoragePermission(Context context) {
        if (context == null) {
            return false;
        }
        // The first context passed decides the cached answer; later calls reuse it even if the
        // grant changes, and an exception caches false.
        if (writeStoragePermissionCache == null) {
            try {
                int grant = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                writeStoragePermissionCache = grant == PackageManager.PERMISSION_GRANTED;
            } catch (Throwable e) {
                writeStoragePermissionCache = false;
                SLog.e("TadUtil", "checkHasWriteExternalStoragePermission error.", e);
            }
        }

        SLog.d("TadUtil", "checkHasWriteExternalStoragePermission, context: " + context + ", hasExternalStoragePermission: " + writeStoragePermissionCache);
        return writeStoragePermissionCache;
    }

    public static boolean isInShareMode() {
        // Share mode needs both the write-storage permission (checked with the shared CONTEXT) and
        // the shared creative folder setting, and is computed only once.
        if (shareModeCache == null) {
            boolean hasExternalStoragePermission = TadUtil.checkHasWriteExternalStoragePermission(TadUtil.CONTEXT);
            boolean useSharedCreativeFolder = SplashHighSpeedFileUtils.isUseSharedCreativeFolder();
            SLog.d("TadUtil", "isInShareMode, CONTEXT: " + TadUtil.CONTEXT + ", hasExternalStoragePermission: " + hasExternalStoragePermission + ", useSharedCreativeFolder: " + useSharedCreativeFolder);
            shareModeCache = hasExternalStoragePermission && useSharedCreativeFolder;
        }

        SLog.d("TadUtil", "isInShareMode: " + shareModeCache);
        return shareModeCache;
    }

    public static boolean hasNotch() {
        if (hasNotchCache == null) {
            int ret = 0;
            try {
                // Reads an integer system property through reflection; only the value 1 counts as
                // a notch, and any reflection error counts as none and is cached.
                Class SystemProperties = Class.forName("android.os.SystemProperties");
                //小米刘海屏判断
                Method get = SystemProperties.getMethod("getInt", String.class, int.class);
                ret = (Integer) get.invoke(SystemProperties, "ro.miui.notch", 0);
            } catch (Exception e) {
                SLog.e("TadUtil", "hasNotch error.", e);
                ret = 0;
            }

            hasNotchCache = ret == 1;
        }
        return hasNotchCache;
    }

    public static int getNotchHeight(Context context) {
        // Returns the platform notch_height dimension in pixels, or -1 when the context, its
        // resources or the dimension is absent.
        if (context != null && context.getResources() != null) {
            int resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
            if (resourceId > 0) {
                return context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return -1;
    }

    public static String getAdTypeStrByID(int id) {
        String adTypeStr = null;
        // Maps the LOID codes to their LOST names; any other id, e.g. 3, returns null.
        switch (id) {
            case TadUtil.LOID_SPLASH:
                adTypeStr = TadUtil.LOST_SPLASH;
                break;
            case TadUtil.LOID_NEWS_FLOW:
                adTypeStr = TadUtil.LOST_NEWS_FLOW;
                break;
            case TadUtil.LOID_PIC:
                adTypeStr = TadUtil.LOST_PIC;
                break;
            case TadUtil.LOID_FOCUS:
                adTypeStr = TadUtil.LOST_FOCUS;
                break;
            case TadUtil.LOID_VIDEO_PIC:
                adTypeStr = TadUtil.LOST_VIDEO_PIC;
                break;
        }
        return adTypeStr;
    }
}
