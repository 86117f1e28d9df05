/*
 * Helpers for querying and launching installed apps, checking running services and top activities,
 * and adapting screen density. Package checks and launches go through PackageManager; service and
 * task checks use the ActivityManager from JarConfig.sApplicationContext. setDensity rewrites the
 * application's and an activity's DisplayMetrics so that 360 dp span the shorter screen side,
 * scaled by 0.96. The first call saves the original values in static fields so resetDensity can
 * restore them later. resetDensity does nothing until setDensity has captured those originals.
 */
package com.tencent.foundation.utility;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.tencent.foundation.JarConfig;

import java.util.List;

public class TPApkUtil {
	/** 按照宽度360进行密度适配 */
	private static final int INVAILD_DENSITY = -1;
	/**
	 * Design width in dp that the shorter screen side is mapped to.
	 */
	private static final float WIDTH = 360.0f;

	/**
	 * Whether this process may still switch the wider-screen density mode; the remote config turns
	 * it off when the stored mode changes mid-run (the new mode then applies from the next launch).
	 */
	public static boolean canChangeWiderScreenDensityMode = true;

	/** 需要重置密度的类的class name */
	private static String[] sResetDensityClassNameList = new String[]{"CircleImageDetailActivity"};
	/**
	 * These four values stay at -1 until the first setDensity, which captures them once. Later
	 * calls never overwrite them, so they keep the pre-adaptation values.
	 */
	private static float sOriginApplicationDensity = INVAILD_DENSITY;
	private static int sOriginApplicationDensityDpi = INVAILD_DENSITY;
	private static float sOriginActivityDensity = INVAILD_DENSITY;
	private static int sOriginActivityDensityDpi = INVAILD_DENSITY;
	
	/**
	 * 判断应用是否已安装
	 * 
	 * @param context
	 *            上下文
	 * @param packageName
	 *            包名
	 * @return 安装状态
	 */
	public static boolean checkAppInstalled(Context context, String packageName) {

		// An empty or null package name returns false without querying PackageManager.
		if (TextUtils.isEmpty(packageName))
			return false;
		PackageInfo info = null;
		try {
			// Flags 0 only test that the package exists; NameNotFoundException leaves info null,
			// so the result is false.
			info = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (info == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 启动Apk主Activity
	 * 
	 * @param pContext
	 *            打开接口入参
	 * @param packageName
	 *            包名（Apk包名信息）
	 */
	public static void startApkActivity(Context pContext, String packageName) {
		// Uses the default flags: new task plus reset-task-if-needed.
		startApkActivity(pContext, packageName, false);
	}

	/**
	 * 启动Apk主Activity
	 *  
	 * @param pContext
	 *            打开接口入参
	 * @param packageName
	 *            包名（Apk包名信息）
	 * @param needSingleInstance
	 *            是否只使用新任务标志启动
	 */
	public static void startApkActivity(Context pContext, String packageName, boolean needSingleInstance) {
		PackageManager pManager = pContext.getPackageManager();
		PackageInfo pInfo = null;
		try {
			// An uninstalled package throws NameNotFoundException; it is logged and nothing is
			// launched.
			pInfo = pManager.getPackageInfo(packageName, 0);
			// MAIN plus LAUNCHER, limited by setPackage, finds the package's launcher activity.
			Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
			resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			if (needSingleInstance) {
				resolveIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				resolveIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} else {
				// NEW_TASK lets this start from a non-Activity context.
				resolveIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			}
			resolveIntent.setPackage(pInfo.packageName);

			List<ResolveInfo> apps = pManager.queryIntentActivities(resolveIntent, 0);
			// The first matching activity is used; if the package has no launcher activity,
			// nothing is started.
			ResolveInfo ri = apps.isEmpty() ? null : apps.iterator().next();
			if (ri != null) {
				String currentPackage = ri.activityInfo.name;
				// Sets an explicit component so only that activity can receive the intent.
				resolveIntent.setComponent(new ComponentName(packageName, currentPackage));
				pContext.startActivity(resolveIntent);
			}

		} catch (PackageManager.NameNotFoundException e) {
			QLog.e("NameNotFoundException", e);

		}
	}
	

	/**
	 * 检测指定的服务在系统中是否正在运行
	 * @param serviceName 服务名
	 * @return 是否正在运行
	 */
	public static boolean isServiceRunning(String serviceName) {
		ActivityManager myManager = (ActivityManager) JarConfig.sApplicationContext.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 50 running services are checked, matched by their full class name.
		List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(50);
		if (runningService.size() <= 0) {
			return false;
		}
		
		for (int i = 0; i < runningService.size(); i++) {
			if (runningService.get(i).service.getClassName().equals(serviceName)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Whether the named service is running as a foreground service.
	 */
	public static boolean isServiceRunningForeground(String serviceName) {
		ActivityManager myManager = (ActivityManager) JarConfig.sApplicationContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(50);
		for (int i = 0; i < runningService.size(); i++) {
			ActivityManager.RunningServiceInfo info = runningService.get(i);
			// Returns the foreground flag of the first service whose class name matches.
			if (info.service.getClassName().equals(serviceName)) {
				return info.foreground;
			}
		}
		return false;
	}
	
	/**
	 * 判断某个Activity是否在屏幕前面
	 * @param activityName 类名
	 * @return 是否在屏幕前面 
	 */
	public static boolean isActivityInScreenFront(String activityName){
		ActivityManager am = (ActivityManager) JarConfig.sApplicationContext.getSystemService(Context.ACTIVITY_SERVICE);
		// With no running tasks, nothing is considered in front.
		if(am.getRunningTasks(10).size() <= 0){
			return false;
		}
		// 直接获取到当前Activity名称
		return am.getRunningTasks(1).get(0).topActivity.getClassName().equals(activityName);
	}
	
	/**
	 * 判断APP是否处于前台
	 * @param className 栈顶Activity类名应有的前缀
	 * @return 是否在前台
	 */
	public static boolean isAppActivityInScreenFront(String className) {
		ActivityManager am = (ActivityManager) JarConfig.sApplicationContext.getSystemService(Context.ACTIVITY_SERVICE);
		if (am.getRunningTasks(10).size() <= 0) {
			return false;
		}
		// Reads the class name of the top activity of the most recent task.
		String activityName = am.getRunningTasks(1).get(0).topActivity.getClassName();
		// This is a prefix match, so a package-like prefix matches every activity under it.
		return activityName.startsWith(className);
	}
	
	/**
	 * 对应用进行宽度为360的密度适配
	 * @param application 应用的APP
	 * @param activityResources 前台的Activity的Resources
	 */
	/** The application's density before setDensity adapted it; -1 until then. */
	public static float getOriginApplicationDensity() {
		// Returns -1 until setDensity has run once.
		return sOriginApplicationDensity;
	}

	/** setDensity when the activity's metrics are not yet on the adapted density. */
	public static void setDensityIfNeed(Application application, Resources activityResources) {
		if (application == null || activityResources == null) {
			return;
		}
		// Adapts when nothing has been adapted yet, or when the activity's density differs from
		// the application's already adapted density, as with a new activity still on system
		// metrics.
		if (sOriginActivityDensity == INVAILD_DENSITY
				|| activityResources.getDisplayMetrics().density != application.getResources().getDisplayMetrics().density) {
			setDensity(application, activityResources);
		}
	}

	public static void setDensity(Application application, Resources activityResources) {
		if (application == null || activityResources == null) {
			return;
		}
		
		final DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
		// 屏幕宽度
		int displayWidth = appDisplayMetrics.widthPixels > appDisplayMetrics.heightPixels ? appDisplayMetrics.heightPixels : appDisplayMetrics.widthPixels;
		if (sOriginApplicationDensity == INVAILD_DENSITY) {
			sOriginApplicationDensity = appDisplayMetrics.density;
			sOriginApplicationDensityDpi = appDisplayMetrics.densityDpi;
		}
		
		// Example: a shorter side of 1080 px gives 1080 / 360 = 3.0, times 0.96 = 2.88, and a dpi
		// of (int)(2.88 * 160) = 460.
		float targetScaledDensity = (displayWidth / WIDTH) * 0.96f;
		int targetDensityDpi = (int) (targetScaledDensity * 160);
		// Setting scaledDensity equal to density makes sp sizes scale exactly like dp.
		appDisplayMetrics.scaledDensity = targetScaledDensity;
		appDisplayMetrics.density = targetScaledDensity;
		appDisplayMetrics.densityDpi = targetDensityDpi;
		
		final DisplayMetrics activityDisplayMetrics = activityResources.getDisplayMetrics();
		// The activity's original metrics are captured only once, like the application's.
		if (sOriginActivityDensity == INVAILD_DENSITY) {
			sOriginActivityDensity = activityDisplayMetrics.density;
			sOriginActivityDensityDpi = activityDisplayMetrics.densityDpi;
		}
		
		// Both sets of metrics must end up equal; otherwise setDensityIfNeed sees a mismatch and
		// adapts again.
		activityDisplayMetrics.scaledDensity = targetScaledDensity;
		activityDisplayMetrics.density = targetScaledDensity;
		activityDisplayMetrics.densityDpi = targetDensityDpi;
	}
	
	/**
	 * 对应用进行恢复密度适配
	 * @param application 应用的APP
	 * @param activityResources 前台的Activity的Resources
	 */
	public static void resetDensity(Application application, Resources activityResources) {
		// Restoring only happens once all four originals have been captured.
		if (sOriginActivityDensity == INVAILD_DENSITY
				|| sOriginActivityDensityDpi == INVAILD_DENSITY
				|| sOriginApplicationDensity == INVAILD_DENSITY
				|| sOriginApplicationDensityDpi == INVAILD_DENSITY) {
			return;
		}
		if (application == null || activityResources == null) {
			return;
		}
		
		final DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
		// scaledDensity is restored to the original density value, not to a separately saved
		// scaledDensity.
		appDisplayMetrics.scaledDensity = sOriginApplicationDensity;
		appDisplayMetrics.density = sOriginApplicationDensity;
		appDisplayMetrics.densityDpi = sOriginApplicationDensityDpi;
		
		final DisplayMetrics activityDisplayMetrics = activityResources.getDisplayMetrics();
		activityDisplayMetrics.scaledDensity = sOriginActivityDensity;
		activityDisplayMetrics.density = sOriginActivityDensity;
		activityDisplayMetrics.densityDpi = sOriginActivityDensityDpi;
	}
	
	/**
	 * 判断这个Activity是否需要重置
	 * @param context 需要判断的context
	 * @return 是否重置密度
	 */
	public static boolean needResetDensity(Context context) {
		if (context == null) {
			return false;
		}
		
		// Compares the context's simple class name, so "CircleImageDetailActivity" in any package
		// matches.
		for (String resetClassName : sResetDensityClassNameList) {
			if (context.getClass().getSimpleName().equals(resetClassName)) {
				return true;
			}
		}
		
		return false;
	}
}
