/*
 * Keeps process-wide device and app state in static fields and provides helpers that read it:
 * screen size and density, unit conversion, heap, storage and OS-version checks, and text reports
 * of tracked activities and bitmaps. initEnv must be called with a context before most helpers,
 * because screen metrics, heap limits and sandbox paths are all derived from sApplicationContext.
 * refActivity and refBitmap record activities and bitmaps as weak references, and each
 * refreshAndGet method first prunes collected references, then renders the survivors as debug
 * text. Bitmaps and their tags sit in two index-aligned lists guarded by the bitmap list's
 * monitor.
 */
package com.tencent.foundation;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.toastcompat.ToastCompat;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.portfolio.utils.ReflectHelper;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.qmethod.pandoraex.monitor.DeviceInfoMonitor;
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.Random;

public class JarEnv {
    /** 话机型号 **/
    public static String getDeviceName() {
        // Reads the model through DeviceInfoMonitor on each call rather than from sDeviceName, so
        // a value stored by setDeviceName is not what this returns.
        return DeviceInfoMonitor.getModel();
    }
    public static void setDeviceName(String deviceName) {
        sDeviceName = deviceName;
    }
    /**
     * Written by setDeviceName; no method in this class reads it.
     */
    public static String sDeviceName = "";
    /** The device's advertising ids (OAID, VAID) on ROMs that give them; empty until read. */
    public static String oaid = "";
    public static String vaid = "";

    /** 设备品牌 **/
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /** 操作系统版本 **/
    public static final int S_OS_VERSION_INT = android.os.Build.VERSION.SDK_INT;
    /** 操作系统版本 **/
    public static final String S_OS_VERSION_STRING = android.os.Build.VERSION.RELEASE;
    public static final String sOsVersionString = S_OS_VERSION_STRING;
    public static final int sOsVersionInt = S_OS_VERSION_INT;

    /**
     * How many emulator traits the build shows (generic fingerprint, emulator model or hardware,
     * SDK product); 0 on a real device.
     */
    public static int isEmulator(Context context) {
        // Each of the four checks below adds at most one, so the result ranges from 0 to 4; for
        // example, a generic fingerprint with goldfish hardware gives 2. A null Build field is
        // skipped rather than counted.
        int hits = 0;
        if (Build.FINGERPRINT != null && (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator"))) hits++;
        if (Build.MODEL != null && (Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for"))) hits++;
        if (Build.HARDWARE != null && (Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu"))) hits++;
        if (Build.PRODUCT != null && (Build.PRODUCT.contains("sdk") || Build.PRODUCT.contains("emulator"))) hits++;
        return hits;
    }
    /** 渠道id **/
    public static String sChannelID = "76";
    /**
     * Application
     **/
    public static Context sApplicationContext = null;
    /** app版本 **/
    public static String sAppVersion = "";
    /** 屏幕宽度，取短边 **/
    public static float sScreenWidth = 0;
    /** 屏幕高度，取长边 **/
    public static float sScreenHeight = 0;
    /** dpi对应的屏幕宽度 **/
    public static float sScreenWidthDP = 0;
    /** dpi对应的屏幕高度 **/
    public static float sScreenHeightDP = 0;
    /** 像素密度 **/
    public static float sScreenDensity = 0;
    /** dip像素密度 **/
    public static int sScreenDensityDPI = 0;
    /** 运营商名称 **/
    public static String sCellPhoneCarrierName = "";
    /** 设备Imei **/
    public static String sDeviceIMEI = "";
    /** 用户信息 **/
    public static String sUserInfo = "unlogin";
    public static String sMid = "";
    public static String sOmgId = "";
    public static String gOpenid = "";
    /** app堆内存上限(MB) **/
    public static int sAppHeapMB = JarEnv.CONST_LOWER_MACHINE;
    /** 沙盒文档路径 **/
    public static String sandboxFilesPath = null;
    /** 沙盒数据库路径 **/
    public static String sandboxDatabasePath = null;
    /** 沙盒缓存路径 **/
    public static String sandboxCachePath = null;
    /** 当前语种 **/
    public static int sLangurageType = 0;

    private static final String IMEI_LOG = "imei_log";
    /**
     * Highest used Java heap seen by updateMemPeak, in MB; stays 0 until that method is called.
     */
    private static int mMemPeak = 0; // (MB)

    public static String OOM_STR = "";

    public static String currentTab;

    /** 绑定的宿主 Application **/
    public static Application mApplication = null;
    /** 语种 **/
    public static String sLanguageStr = "";
    public static int mQbSdkVersion = 0;
    /**
     * Index values for mQQStockMainTabIndex, which starts on the main page (1).
     */
    public static final int QQ_STOCK_INDEX_PERSONAL_CENTER = 0;
    public static final int QQ_STOCK_INDEX_MAIN_PAGE = 1;
    public static int mQQStockMainTabIndex = QQ_STOCK_INDEX_MAIN_PAGE;
    // 小内存机器，堆内存上限小于64M机器
    public static final int CONST_LOWER_MACHINE = 64;
    /**
     * Weak references let the list record created activities without keeping them alive; cleared
     * entries are removed lazily by scanActivity.
     */
    protected static LinkedList<WeakReference<Activity>> mActivityRefs = new LinkedList<WeakReference<Activity>>();
    /**
     * Parallel to mBitmapRefTags: the tag at index i describes the bitmap at index i, so both
     * lists must be added to and removed from together under the mBitmapRefs lock.
     */
    protected static LinkedList<WeakReference<Bitmap>> mBitmapRefs = new LinkedList<WeakReference<Bitmap>>();
    protected static LinkedList<String> mBitmapRefTags = new LinkedList<String>();
    /**
     * Total bitmap memory in KB, not bytes, as last summed by scanBitmap; it is rebuilt from zero
     * on each scan.
     */
    protected static int mBmpBytes = 0;
    public static volatile String mOpenid = "";

    public static void refActivity(Activity act) {
        // act must not be null, since its toString is logged before it is stored.
        QLog.dd("Foundation", " + refActivity : " + act.toString());
        // Appends in creation order, which is the order refreshAndGetActivityRefPath prints.
        mActivityRefs.add(new WeakReference<Activity>(act));
    }

    private static void scanActivity() {
        // Walks from the end so that removing index i does not shift the entries not yet visited.
        int si = mActivityRefs.size() - 1;
        for (int i = si; i >= 0; i--) {
            WeakReference<Activity> ref = mActivityRefs.get(i);
            if (ref.get() == null) {
                mActivityRefs.remove(i);
            }
        }

    }

    /** 获取环境内存信息 **/
    public static String getEnvMemoryInfo() {
        StringBuilder sb = new StringBuilder(1024);
        long dalvikUse = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        long nativeCur = Debug.getNativeHeapSize();
        long nativeUse = Debug.getNativeHeapAllocatedSize();
        // Used Java heap is total minus free; shifting by 20 turns bytes into MB, so 52,428,800
        // bytes prints as 50. The native line shows allocated bytes over the current native heap
        // size.
        sb.append("dalvik heap: ").append(dalvikUse >> 20).append("MB/").append(JarEnv.getMemHeapMB()).append("MB\n");
        sb.append("native heap: ").append(nativeUse >> 20).append("MB/").append(nativeCur >> 20).append("MB\n");
        return sb.toString();
    }

    /** 获取当前已创建的Activity对象文本 **/
    public static String refreshAndGetActivityRefs() {
        StringBuilder sb = new StringBuilder(1024);
        // Prunes cleared references first so the size read next covers only live entries. get() is
        // still checked because collection can happen between the scan and the loop.
        scanActivity();
        int si = mActivityRefs.size();
        for (int i = 0; i < si; i++) {
            WeakReference<Activity> ref = mActivityRefs.get(i);
            if (ref.get() != null) {
                Activity act = ref.get();
                String label = "";
                // Base activities supply their own description via getInfor; any other activity
                // falls back to its class name relative to the package.
                if (act instanceof TPBaseFragmentActivity) {
                    label = ((TPBaseFragmentActivity) act).getInfor();
                } else if (ref.get() instanceof TPBaseActivity) {
                    label = ((TPBaseActivity) act).getInfor();
                } else {
                    label = act.getLocalClassName();
                }

                sb.append(label);

                sb.append("\n");
            }

        }
        return sb.toString();
    }

    /** 获取当前已创建的Activity的Sequence **/
    public static String refreshAndGetActivityRefPath() {
        StringBuilder sb = new StringBuilder(1024);
        scanActivity();
        int si = mActivityRefs.size();
        for (int i = 0; i < si; i++) {
            WeakReference<Activity> ref = mActivityRefs.get(i);
            if (ref.get() != null) {
                Activity act = ref.get();
                // The separator is keyed to the index, giving text such as A->B->C.
                if (i > 0) {
                    sb.append("->");
                }
                sb.append(act.getLocalClassName());
                if(act.getLocalClassName().contains("SHYActivity"))
                {
                    // For these two activity kinds, extra detail is fetched by reflection and
                    // appended after a bar, as in A->B|value; the casts assume the reflected
                    // methods return String.
                    String shyPackageName = (String) ReflectHelper.invokeMethod(act, "getShyPackageName", new Class[0], new Object[0]);
                    sb.append("|");
                    sb.append(shyPackageName);
                }
                else if(act.getLocalClassName().contains("SHDHippyActivity"))
                {
                    Object pageBeanObj = ReflectHelper.invokeMethod(act, "getPageBean", new Class[0], new Object[0]);
                    String moduleName = (String) ReflectHelper.invokeMethod(pageBeanObj, "toJson", new Class[0], new Object[0]);
                    sb.append("|");
                    sb.append(moduleName);
                }


            }
        }
        return sb.toString();
    }

    public static void refBitmap(Bitmap bmp, String tag) {
        // Adds the bitmap and its tag under the same lock so the two lists stay index-aligned for
        // scanBitmap and refreshAndGetBitmapRefs; bmp must be non-null because its size is logged.
        synchronized (mBitmapRefs) {
            QLog.dd("Foundation", " + refBitmap : " + tag + "wh:" + bmp.getWidth() + "x" + bmp.getHeight());
            mBitmapRefs.add(new WeakReference<Bitmap>(bmp));
            mBitmapRefTags.add(tag);
        }
    }

    private static void scanBitmap() {
        synchronized (mBitmapRefs) {
            int si = mBitmapRefs.size();
            // Resets the total before summing so each scan reports only bitmaps still alive.
            mBmpBytes = 0;
            for (int i = si - 1; i >= 0; i--) {
                WeakReference<Bitmap> ref = mBitmapRefs.get(i);
                Bitmap bmp = ref.get();
                if (bmp == null) {
                    mBitmapRefs.remove(i);

                    // Removes the tag at the same index to keep the lists aligned; if the tag list
                    // is shorter, only a toast is shown.
                    if (i < mBitmapRefTags.size()) {
                        mBitmapRefTags.remove(i);
                    } else {
                        ToastCompat.makeText(JarEnv.sApplicationContext, "bitmap refs inner error!", Toast.LENGTH_LONG)
                                .show();
                    }
                } else {
                    // Each live bitmap adds rowBytes × height / 1024 KB with integer division,
                    // e.g. 400 bytes per row × 100 rows = 40,000 bytes → 39 KB.
                    mBmpBytes += bmp.getRowBytes() * bmp.getHeight() / 1024;
                }
            }
        }
    }

    public static Bitmap getRefBitmap(int index) {
        // Returns null for an out-of-range index or for a bitmap already collected; indices follow
        // the list as the latest scan left it.
        if (index >= 0 && index < mBitmapRefs.size()) {
            return mBitmapRefs.get(index).get();
        }
        return null;
    }

    public static int refBitmapSize() {
        return mBitmapRefs.size();
    }

    public static void updateMemPeak() {
        // Subtraction binds before the shift, so this is used heap in bytes shifted right by 20,
        // i.e. whole MB.
        int used = (int) (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory() >> 20);
        // Keeps the maximum only across calls to this method; usage between calls is not seen.
        if (used > mMemPeak) {
            mMemPeak = used;
        }
    }

    public static String getSimpleMemoryUseLevelStr() {
        int used = (int) (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory() >> 20);
        int peak = mMemPeak;
        StringBuilder sb = new StringBuilder(32);
        // Produces used/peak/limit in MB, e.g. 42/57/256; peak is 0 if updateMemPeak has never
        // run.
        return sb.append(used).append("/").append(peak).append("/").append(getMemHeapMB()).toString();
    }

    /** 获取Bitmap资源总消耗 **/
    public static String refreshAndGetBitmapRefs(boolean showDetail) {
        // Scanning first drops cleared references and refreshes mBmpBytes, so the indices printed
        // below match getRefBitmap until the next scan.
        scanBitmap();
        StringBuilder sb = new StringBuilder(1024);
        sb.append("bitmap: ").append(mBmpBytes).append("KB\n");

        if (showDetail) {
            synchronized (mBitmapRefs) {
                int si = mBitmapRefs.size();
                for (int i = 0; i < si; i++) {
                    WeakReference<Bitmap> ref = mBitmapRefs.get(i);
                    Bitmap bmp = ref.get();
                    if (bmp == null) {
                        continue;
                    }
                    // Safe to index by i because refBitmap and scanBitmap keep tags aligned with
                    // the bitmap list.
                    String tag = mBitmapRefTags.get(i);

                    sb.append("[").append(i).append("]").append(tag).append(" ").append(bmp.getWidth()).append("x")
                            .append(bmp.getHeight()).append("\n");
                }
            }

        }

        return sb.toString();
    }

    /** 初始化环境信息 **/
    public static void initEnv(Context col) {
        // The context must be stored first, because computeCurrentScreenParams, getMemHeapMB and
        // the sandbox path helpers all read sApplicationContext.
        JarEnv.sApplicationContext = col;
        computeCurrentScreenParams();

        sandboxFilesPath = JarEnv.sApplicationContext.getFilesDir().getAbsolutePath();
        sandboxCachePath = JarEnv.sApplicationContext.getCacheDir().getAbsolutePath();

        TPFileSysUtil.createDir(sandboxFilesPath);
        TPFileSysUtil.createDir(sandboxCachePath);

        // Replaces the default of CONST_LOWER_MACHINE with the device's real per-app heap class,
        // which isLowerMachine then compares.
        sAppHeapMB = getMemHeapMB();

        // Restores the language string cached in MMKV under system_language_cache.
        sLanguageStr = TPMmkvUtil.getString("system_language_cache");

    }
    /** 计算当前屏幕相关信息 **/
    public static void computeCurrentScreenParams() {
        // 计算屏幕宽度
        final DisplayMetrics dis = sApplicationContext.getResources().getDisplayMetrics();
        // In portrait the metrics are taken as they are; otherwise width and height are swapped,
        // so landscape 2340×1080 gives width 1080 and height 2340.
        if (sApplicationContext.getResources() != null
                && sApplicationContext.getResources().getConfiguration() != null
                && Configuration.ORIENTATION_PORTRAIT == sApplicationContext.getResources().getConfiguration().orientation) {
            sScreenWidth = dis.widthPixels;
            sScreenHeight = dis.heightPixels;
        } else {
            sScreenWidth = dis.heightPixels;
            sScreenHeight = dis.widthPixels;
        }
        // Only when the metrics give a non-positive size does it query the display directly: raw
        // size by reflection on API 14–16, real size on API 17 and up. A failed call leaves the
        // earlier values.
        if (sScreenWidth <= 0 || sScreenHeight <= 0) {
            final Display display = ((WindowManager) sApplicationContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            //14-16 使用非公开api获取
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    Method mRawWidth = Display.class.getMethod("getRawWidth");
                    sScreenWidth = (Integer) ReflectMonitor.invoke(mRawWidth, display);
                    Method mRawHeight = Display.class.getMethod("getRawHeight");
                    sScreenHeight = (Integer) ReflectMonitor.invoke(mRawHeight, display);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //17以上使用公开api获取全尺寸
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    Point point = new Point();
                    Method mGetRealSize = Display.class.getMethod("getRealSize", Point.class);
                    ReflectMonitor.invoke(mGetRealSize, display, point);
                    sScreenWidth = point.x;
                    sScreenHeight = point.y;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        // Final step that makes sScreenWidth the short edge and sScreenHeight the long one,
        // whichever path set them.
        if (sScreenWidth > sScreenHeight) {
            float tmp = sScreenWidth;
            sScreenWidth = sScreenHeight;
            sScreenHeight = tmp;
        }
        // 计算屏幕像素等密度

        sScreenDensity = dis.density;
        sScreenDensityDPI = dis.densityDpi;

        // Converts px to dp as px / dpi × 160, e.g. 1080 px at 480 dpi gives 360 dp.
        sScreenWidthDP = sScreenWidth / sScreenDensityDPI * 160;
        sScreenHeightDP = sScreenHeight / sScreenDensityDPI * 160;
    }

    /** 获取应用堆内存上限(MB) **/
    public static int getMemHeapMB() {
        // Needs sApplicationContext to be set; returns the standard per-app heap limit in MB from
        // ActivityManager.
        final ActivityManager am = (ActivityManager) sApplicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        return am.getMemoryClass();
    }

    /** 获取largeHeap下的应用堆内存上限(MB) **/
    public static int getMemHeapMBLarge() {
        final ActivityManager am = (ActivityManager) sApplicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns the limit that applies when the app requests a large heap, in MB.
        return am.getLargeMemoryClass();
    }

    /** 沙盒生成文档路径 **/
    public static String genSandboxFilesPath(String fileName) {
        // Joins with a slash; until initEnv sets sandboxFilesPath, string concatenation yields a
        // path beginning with null/.
        return sandboxFilesPath + "/" + fileName;
    }
    public static int dip2px(Context context, float dpVal) {
        // Rounds to nearest by adding 0.5 before truncating, e.g. 10.3 dp at density 2.0 → 21.1 →
        // 21; it reads density from the given context, not the cached value.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
    /** 沙盒生成缓存路径 **/
    public static String genSandboxCachePath(String fileName) {
        return sandboxCachePath + "/" + fileName;
    }

    /** 把px 转化为dip 单元 **/
    public static int pix2dip(float pixValue) {
        // Truncates rather than rounds and uses the density cached by computeCurrentScreenParams,
        // e.g. 31 px at 3.0 → 10.33 → 10.
        return (int) (pixValue / sScreenDensity);
    }

    public static int px2dip(Context context, float pxValue) {
        // 获取屏幕密度比
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale);
    }

    /** 把dip 转化为px 单元 **/
    public static int dip2pix(float dipValue) {
        // Rounds to nearest with +0.5 using the cached density, e.g. 10 dp at 2.75 → 28.0 → 28.
        return (int) (dipValue * sScreenDensity + 0.5f);
    }

    /** 把sp 转化为px 单元 **/
    public static float sp2px(float spValue) {
        // Returns an unrounded float; SP scaling also applies the user's font scale, unlike
        // dip2pix.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, JarEnv.sApplicationContext.getResources()
                .getDisplayMetrics());
    }

    /** 把dp 转化为px 单元 **/
    public static float dp2px(float dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, JarEnv.sApplicationContext
                .getResources().getDisplayMetrics());
    }

    /** 短暂震动一下**/
    public static void shortVibrate() {
        Vibrator vibrator = (Vibrator) JarEnv.sApplicationContext.getSystemService(Context.VIBRATOR_SERVICE);
        // Waits 20 ms, vibrates 800 ms, pauses 300 ms, then vibrates 300 ms; the repeat index -1
        // plays the pattern once.
        long[] pattern = { 20, 800, 300, 300 }; // OFF/ON/OFF/ON...
        vibrator.vibrate(pattern, -1);
    }

    /** 默认铃声 **/
    public static int playDefaultBell() {
        NotificationManager notificationManager = (NotificationManager) sApplicationContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification();
        notification.defaults = Notification.DEFAULT_SOUND;
        // A random non-negative id is posted as a new notification each time, so calls do not
        // replace one another; the id is returned to the caller.
        int r = (new Random(System.currentTimeMillis()).nextInt(Integer.MAX_VALUE));
        notificationManager.notify(r, notification);
        return r;
    }

    public static void tryToGetImei() {
        // 缓存有值则直接使用缓存
        String imeiCache = TPMmkvUtil.getString("device_imei", "");
        // Only a non-empty cached value is used; otherwise sDeviceIMEI keeps whatever it already
        // held.
        if (!TextUtils.isEmpty(imeiCache)) {
            JarEnv.sDeviceIMEI = imeiCache;
            QLog.d(IMEI_LOG, "tryToGetImei():缓存imei非空，直接读取缓存");
        }
    }

    /** Android 2.2 **/
    public static boolean hasFroyo() {
        // These checks compare against the SDK level captured at class load; 8, 9, 11, 12 and 16
        // are the API levels of the named releases.
        int sdkInt = S_OS_VERSION_INT;
        return sdkInt >= 8;
    }

    /** Android 2.3 **/
    public static boolean hasGingerbread() {
        int sdkInt = S_OS_VERSION_INT;
        return sdkInt >= 9;
    }

    /** Android 3.0 **/
    public static boolean hasHoneycomb() {
        int sdkInt = S_OS_VERSION_INT;
        return sdkInt >= 11;
    }

    /** HoneycombMR1  **/
    public static boolean hasHoneycombMR1() {
        int sdkInt = S_OS_VERSION_INT;
        return sdkInt >= 12;
    }

    /** Android 4.1 **/
    public static boolean hasJellyBean() {
        int sdkInt = S_OS_VERSION_INT;
        return sdkInt >= 16;
    }

    public static boolean isLowerMachine() {
        // True on systems below API 11 or when the heap class is below 64 MB. Before initEnv,
        // sAppHeapMB equals 64, so the heap test is false.
        return !JarEnv.hasHoneycomb() || JarEnv.sAppHeapMB < CONST_LOWER_MACHINE;
    }

    // 获取存储卡的剩余/总容量
    public static String getSDCardInfo() {
        String str = "SDCard: ";
        // Reports figures only when external storage is mounted; otherwise it returns the bare
        // prefix "SDCard: ".
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long totalBytes;
            long availBytes;
            // API 18 added byte-level getters; older systems multiply block counts by block size
            // in long arithmetic.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                totalBytes = sf.getTotalBytes();
                availBytes = sf.getAvailableBytes();
            } else {
                // 获取单个数据块的大小(Byte)
                long blockSize = sf.getBlockSize();
                totalBytes = sf.getBlockCount() * blockSize;
                // 空闲的数据块的数量
                availBytes = sf.getAvailableBlocks() * blockSize;
            }
            // 单位MB
            long freeSpace = availBytes / 1024 / 1024;
            // Divides twice by 1024 to get whole MB, e.g. 64 GiB → 65536 MB.
            long allSapce = totalBytes / 1024 / 1024;
            str = "SDCard: " + freeSpace + "MB/" + allSapce + "MB;";
        }
        return str;
    }

    public static String getPhoneStorageInfo() {
        // Measures the system root partition, not the app's data storage.
        StatFs stat = new StatFs(Environment.getRootDirectory().getPath());
        long totalBytes;
        long availBytes;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            totalBytes = stat.getTotalBytes();
            availBytes = stat.getAvailableBytes();
        } else {
            // 获取单个数据块的大小(Byte)
            long blockSize = stat.getBlockSize();
            totalBytes = stat.getBlockCount() * blockSize;
            // 空闲的数据块的数量
            availBytes = stat.getAvailableBlocks() * blockSize;
        }
        // 单位MB
        long freeSpace = availBytes / 1024 / 1024;
        long allSapce = totalBytes / 1024 / 1024;
        return "Phone Storage: " + freeSpace + "MB/" + allSapce + "MB;";
    }

    //判断7.0/8.0系统
    public static boolean isSevenOrMoreOsVersion() {
        // Looks only at the first character of the release string, so 7.1.2 and 8.0.0 pass while 9
        // or 10 do not.
        if (S_OS_VERSION_STRING != null &&
                (S_OS_VERSION_STRING.startsWith("7") || S_OS_VERSION_STRING.startsWith("8"))) {
            return true;
        } else {
            return false;
        }
    }

    public static void lowVersionDetect(Activity memeoryPage) {
        // Acts only below API 19: it reports a tick by reflection and, in the finally block,
        // closes the page whether or not the report succeeded.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            try {
                Class cls = Class.forName("com.example.func_bossreportmodule.CBossReporter");
                Method mReportTickInfo = cls.getMethod("reportTickInfo", String.class, boolean.class);
                ReflectMonitor.invoke(mReportTickInfo, null, "low_version_detect", true);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                TPActivityHelper.closeActivity(memeoryPage);
            }
        }
    }

    /**
     * 是否大屏
     */
    public static boolean isBigScreenStatus() {
        // sScreenWidth holds the short edge in pixels, so this means a short side longer than 1500
        // px.
        return sScreenWidth > 1500;
    }

    public static int getScreenWidth(Context context){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Reads the context's current metrics on each call; min and max make the result
        // independent of orientation, unlike the cached fields.
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    public static int getScreenHeight(Context context){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.max(dm.widthPixels, dm.heightPixels);
    }


    public static boolean isInMagicWindow(Context context) {
        // Matches marker substrings in the configuration's text form.
        String configuration = context.getResources().getConfiguration().toString();

        return configuration.contains("hwMultiwindow-magic") || configuration.contains("hw-magic-windows");
    }
}
