/*
 * Holds process-wide static state: device and screen metrics, identifiers and storage paths filled
 * by init(Context), plus weak-reference registries of activities and bitmaps that feed debug text
 * about memory. init has to run before getMemoryInfo, because getMemoryClass2 reaches
 * ActivityManager through appContext. Activities and bitmaps come in through registerActivity and
 * registerBitmap, and cleared references are pruned only when getActivityNames or getBitmapInfo
 * runs. Bitmap references and their names are two parallel lists handled under the bitmapRefs
 * lock: registration appends to both, and pruning removes the same index from each.
 */
package com.tencent.foundation;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.foundation.framework.TPApplication;
import com.tencent.foundation.utility.FileUtils;
import com.tencent.foundation.utility.Logger;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 *
 * 應用里會使用到的一些環境變數（例如螢幕寬度等）、全局變數
 *
 */
public class AppEnvironment {

    public static Context  appContext = null;
    public static String   deviceSerial = "";
    /**
     * After init these hold portrait values, with the shorter side in screenWidth and the longer
     * side in screenHeight.
     */
    public static float 	  	   screenWidth  = 0;   // 螢幕寬（px）
    public static float 	  	   screenHeight = 0;   // 螢幕高（px）
    public static float 		   screenDensity = 0;  // 螢幕邏輯密度（160dpi為1.0）
    public static int 		   	   screenDpi = 0;  // 螢幕密度（dpi）
    public final static int 	   sdkVersion = Build.VERSION.SDK_INT;
    public final static String 	   osVersion = Build.VERSION.RELEASE;
    public static String   	   simOperator = "";
    public static String   	   deviceModel = Build.MODEL;
    public static String   	   deviceId = "";
    public static String   	   loginState = "unlogin";
    public static String   	   userAccount = "";
    public static String   	   userId = "";
    /**
     * The default of 64 stays until init replaces it with ActivityManager.getMemoryClass();
     * getMemoryInfo asks ActivityManager again instead of reading this field.
     */
    public static int 			   memoryClass = 64;  //虛擬機獲取的VM內存，單位是MB
    public static String 		   filesDirPath = null;      // 存放靜態文件的路徑
    public static String 		   dataPath = null;
    public static String 		   cacheDirPath = null;      // 存放數據緩存的路徑
    public static String 		   externalStoragePath = null;  // SD卡的路徑
    public static String 		   logFilePath = null;           // log文件的路徑
    public static String 		   netLogFilePath = null;       // 網路日誌文件的路徑
    public static int 			   pendingCount = 0;

	protected static LinkedList<WeakReference<Activity>> activityRefs = new LinkedList<WeakReference<Activity>>();
	protected static LinkedList<WeakReference<Bitmap>>   bitmapRefs = new LinkedList<WeakReference<Bitmap>>();
	protected static LinkedList<String>   bitmapNames = new LinkedList<String>(); // bitmap名稱列表,和bitmapRefs一一對應
	/**
	 * updateBitmapMemory rebuilds this from zero, so it reflects only the most recent scan.
	 */
	protected static int                      bitmapTotalKb = 0;
	private static int                        peakMemoryMb = 0;

    public static TPApplication application = null;

    public static String appTag = "";

	////////////////////////////////////////////////
	// Activity refs

	public static void registerActivity(Activity act)
	{
			// 輸出到控制台，看看activity創建流程：
			Logger.debugTagged("Foundation", " + refActivity : " + act.toString());
			// A WeakReference keeps registration from holding a finished activity alive; the entry
			// stays listed until getActivityNames prunes it.
			activityRefs.add(new WeakReference<Activity>(act));
	}

	/**
	 * 移除 activityRefs 對象列表中已被 GC 回收的 Activity 對象。
	 */
	private static void removeClearedActivities()
	{
		// Walking from the end keeps the indexes of unvisited entries valid while entries are
		// removed.
		for (int i = activityRefs.size() - 1; i >= 0; i--)
		{
			WeakReference<Activity> ref = activityRefs.get(i);
			if (ref.get() == null) {
				activityRefs.remove(i);
			}
		}
	}

	public static String getMemoryInfo()
	{
		StringBuilder info = new StringBuilder(1024);

		// java heap
		{
			long total = Runtime.getRuntime().totalMemory();
			long free  = Runtime.getRuntime().freeMemory();
			// Used heap is total minus free, and >>20 turns bytes into whole megabytes with
			// truncation, so 50,000,000 bytes gives 47. The limit after the slash comes from
			// ActivityManager and needs appContext to be set.
			info.append("dalvik heap: ").append((total - free)>>20).append("MB/").append(getMemoryClass2()).append("MB\n");
		}

		// native heap
		{
			long total = Debug.getNativeHeapSize();
			long allocated  = Debug.getNativeHeapAllocatedSize();
			info.append("native heap: ").append((allocated)>>20).append("MB/").append((total)>>20).append("MB\n");
		}

		return info.toString();
	}

	public static String getActivityNames()
	{
		StringBuilder info = new StringBuilder(1024);

		// Pruning first lets n count only references that were live at this point, though one can
		// still be cleared before ref.get().
		removeClearedActivities();
		String prefix = "com.tencent.portfolio.";
		int n = activityRefs.size();
		String actName = null;
		WeakReference<Activity> ref;
		for (int i = 0; i < n; i++) {
			ref = activityRefs.get(i);
			Activity act = ref.get();
			if (act != null) {
				// ref.get().toString() 的形式為：com.example.test.MainActivity@4053f198
				// 將長長的公用字串都去掉，提高打印log的效率：
				actName = act.toString();
				// For example, com.tencent.portfolio.main.MainActivity@4053f198 prints as
				// main.MainActivity@4053f198; names without the prefix print in full.
				if (actName.startsWith(prefix)) {
					actName = actName.substring(prefix.length());
				}
				info.append(actName).append("\n");
			}
		}
		return info.toString();
	}

	/////////////////////////////////////////////////
	// bitmaps
	public static void registerBitmap(Bitmap bmp, String name)
	{
		synchronized(bitmapRefs) {

			Logger.debugTagged("Foundation", " + refBitmap : " + name + "wh:" + bmp.getWidth() + "x" + bmp.getHeight());

			// Both lists grow under the same lock, so a bitmap and its name share one index.
			bitmapRefs.add(new WeakReference<Bitmap>(bmp));
			bitmapNames.add(name);
		}
	}

	private static void updateBitmapMemory()
	{
		synchronized(bitmapRefs) {

			int n = bitmapRefs.size();
			bitmapTotalKb = 0;
			// The backward walk keeps the indexes of unvisited entries valid, and a cleared
			// bitmap's name is removed at the same index to keep the pairing.
			for (int i = n - 1; i >= 0; i--) {

				WeakReference<Bitmap> ref = bitmapRefs.get(i);
				Bitmap bmp = ref.get();
				if (bmp == null) {

					bitmapRefs.remove(i);
					if (i < bitmapNames.size()) {
						bitmapNames.remove(i);
					} else {
						Toast.makeText(appContext, "bitmap refs inner error!", Toast.LENGTH_LONG).show();
					}

				} else {
					// Bytes are row bytes times height, shifted to KB for each bitmap. A bitmap
					// with 4320 row bytes and 1920 rows holds 8,294,400 bytes, and >>10 gives 8100
					// KB.
					bitmapTotalKb += (bmp.getRowBytes() * bmp.getHeight()) >> 10;
				}
			}
		}
	}

	public static Bitmap getBitmap(int index)
	{
		Bitmap info = null;
		// Reads under the bitmapRefs lock; an out-of-range index or a collected bitmap yields
		// null.
		synchronized(bitmapRefs) {
			if (index >= 0 && index < bitmapRefs.size())
			{
				WeakReference<Bitmap> ref = bitmapRefs.get(index);
				info = ref.get();
			}
		}

		return info;
	}

	public static int getBitmapCount()
	{
		return bitmapRefs.size();
	}

	public static void updatePeakMemory()
	{
		// This is measured in whole MB like getMemoryInfo, and peakMemoryMb is only ever raised.
		int used = (int) ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())>>20);
		if (used > peakMemoryMb)
		{
			peakMemoryMb = used;
		}
	}

	public static String getBitmapInfo(boolean isVerbose)
	{
		// This prunes cleared bitmaps and refreshes bitmapTotalKb before printing, so each listed
		// index is a position in the compacted list that getBitmap accepts.
		updateBitmapMemory();
		StringBuilder info = new StringBuilder(1024);
		info.append("bitmap: ").append(bitmapTotalKb).append("KB\n");

		if (isVerbose) {

			synchronized(bitmapRefs) {

				int n = bitmapRefs.size();
				for (int i = 0; i < n; i++) {

					WeakReference<Bitmap> ref = bitmapRefs.get(i);
					Bitmap bmp = ref.get();
					if (bmp != null) {

						String name = bitmapNames.get(i);
						info.append("[").append(i).append("]").append(name).append(" ")
								.append(bmp.getWidth()).append("x")
								.append(bmp.getHeight()).append("\n");
					}
				}
			}
		}
		return info.toString();
	}


	public static void init(Context ctx)
	{
		assert (ctx != null);
		appContext = ctx;
		TelephonyManager telManager = (TelephonyManager)appContext.getSystemService(Context.TELEPHONY_SERVICE);
		// A missing telephony service leaves simOperator empty instead of failing.
		simOperator = (telManager == null) ? "" : telManager.getSimOperatorName();

		WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		Display display = wm.getDefaultDisplay();
		display.getMetrics(dm);

		// 螢幕分為竪屏和橫屏兩種情況，要分開處理：
		if(appContext.getResources() != null && appContext.getResources().getConfiguration() != null
				&& appContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			//竪屏：
			screenWidth  = dm.widthPixels;
			screenHeight = dm.heightPixels;
		}
		else
		{
			//橫屏:
			screenWidth  = dm.heightPixels;
			// In landscape, or when resources or configuration are null, the metric sides are
			// swapped, so a 1920x1080 report becomes 1080 wide and 1920 high.
			screenHeight = dm.widthPixels;

		}

		// 真實分辨率：
		if(screenWidth <= 0 || screenHeight <= 0)
		{
			// This runs only when the metrics gave a side of zero or less. API 14 to 16 read the
			// raw size through reflected getRawWidth and getRawHeight, and API 17 and up use
			// getRealSize. Any reflection failure is swallowed and keeps the earlier values.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
			{
				try	{
					Method mGetRawWidth = Display.class.getMethod("getRawWidth");
					screenWidth = (Integer) mGetRawWidth.invoke(display);
					Method mGetRawHeight = Display.class.getMethod("getRawHeight");
					screenHeight = (Integer) mGetRawHeight.invoke(display);
				} catch (Exception e) {}
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			{
				try {
					Point realSize = new Point();
					Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
					screenWidth = realSize.x;
					screenHeight = realSize.y;
				} catch (Exception e) {}
			}
		}

		// 永遠把螢幕寬高按竪屏狀態保存
		if(screenWidth > screenHeight)
		{
			// The final swap makes screenWidth the shorter side whichever path set it, because the
			// raw-size fallback ignores orientation.
			float widthTemp = screenWidth;
			screenWidth = screenHeight;
			screenHeight = widthTemp;
		}

		screenDensity = dm.density;
        screenDpi = dm.densityDpi;

		// 獲取設備 ID
		// A missing service, a denied permission or a null device id keeps the previous deviceId.
		String tmDevice = null;
		try {
			tmDevice = (telManager == null) ? null : telManager.getDeviceId();
		} catch (SecurityException e) {}

		if (tmDevice != null) {
			deviceId = tmDevice;
		}

		filesDirPath = appContext.getFilesDir().getAbsolutePath();
		cacheDirPath = appContext.getCacheDir().getAbsolutePath();

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			externalStoragePath = Environment.getExternalStorageDirectory().toString();
		}

		// 創建應用內路徑
		FileUtils.makeDirs(filesDirPath);
		FileUtils.makeDirs(cacheDirPath);

		// Without mounted external storage, logFilePath and netLogFilePath keep what they already
		// held, which is null on the first init.
		if (externalStoragePath != null) {

			logFilePath = externalStoragePath + "/portfolio_log.txt";
			netLogFilePath = externalStoragePath + "/portfolio_net.txt";
		}

		memoryClass = getMemoryClass2();
	}
	
	private static int getMemoryClass2()
	{
		ActivityManager am = (ActivityManager)appContext.getSystemService(Context.ACTIVITY_SERVICE);
		// This returns the per-app heap limit in MB; it fails while appContext is still null.
		return am.getMemoryClass();
	}
	
	public static int dpToPx(float dp)
	{
		// Adding 0.5 before the int cast rounds positive results to the nearest integer, so 10 dp
		// at density 2.75 gives 27.5 + 0.5 = 28. Before init the density is 0, so the result is 0.
		return (int) (dp * AppEnvironment.screenDensity + 0.5F);
	}

	public static String getSdCardInfo(){
		String result = "SDCard: ";
		// 判斷sd卡是否存在
		boolean sdCardExist = android.os.Environment.MEDIA_MOUNTED.equals(
				Environment.getExternalStorageState());
		// When storage is not mounted, only the label is returned. Otherwise the text gives
		// available space and then total space in whole MB, for example SDCard: 1200MB/29000MB;.
		if (sdCardExist) {
			File sdcardDir = Environment.getExternalStorageDirectory();

			StatFs sf = new StatFs(sdcardDir.getPath());

			long totalSpace,availableSpace;
			// API 18 and up report bytes directly; older releases multiply block counts by block
			// size in long arithmetic.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
				totalSpace = sf.getTotalBytes();
				availableSpace = sf.getAvailableBytes();
			}else{
				long blockSize = sf.getBlockSize();
				long blockCount = sf.getBlockCount();
				long availCount = sf.getAvailableBlocks();
				totalSpace = blockCount * blockSize;
				availableSpace = availCount * blockSize;
			}

			// 空閒空間
			result += (availableSpace / 1024 / 1024) + "MB/";

			// SDCard的總空間
			result += (totalSpace / 1024 / 1024) + "MB;";
		}
		return result;
	}

	public static String getPhoneStorageInfo(){
		String result = "Phone Storage: ";
		// This reports the partition of the system root directory in the same available/total MB
		// format as getSdCardInfo.
		File phoneStorageDir = Environment.getRootDirectory();
		StatFs sf = new StatFs(phoneStorageDir.getPath());
		long totalSpace,availableSpace;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
			totalSpace = sf.getTotalBytes();
			availableSpace = sf.getAvailableBytes();
		}else{
			long blockSize = sf.getBlockSize();
			long blockCount = sf.getBlockCount();
			long availCount = sf.getAvailableBlocks();
			totalSpace = blockCount * blockSize;
			availableSpace = availCount * blockSize;
		}

		// 空閒空間
		result += (availableSpace / 1024 / 1024) + "MB/";

		// 總空間
		result += (totalSpace / 1024 / 1024) + "MB;";

		return result;
	}
}
