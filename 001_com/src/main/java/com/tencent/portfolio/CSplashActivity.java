/*
 * Runs the launch splash screen and decides when to move on to QQStockActivity. Opened as a
 * launcher entry on top of an existing task, it finishes at once; when the application's launch
 * state is 2, it quits after a short delay. Otherwise it shows the splash views and either
 * requests a splash ad, if the start guide was shown before, or starts its timer directly. The ad
 * callbacks and the timer both end in applyStatusBarColor, which acts only once timeoutReached is
 * set: it moves a native library file, may create a home-screen shortcut, marks the guide shown
 * and opens the main screen. onStart also counts launches and stores the first-run time in shared
 * preferences.
 */
package com.tencent.portfolio;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarConfig;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPTimer;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.common.AppGuideStatusCtrl;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.graphics.view.VerticalGraphViewCache;
import com.example.funcshymodule.SHYWebViewPool;
import com.example.funcshymodule.packagemanage.SHYPackageManager;
import com.tencent.portfolio.tads.ADUtil;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.tads.main.AdManager;
import com.tencent.tads.main.IAdUtil;
import com.tencent.tads.main.SLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CSplashActivity extends TPBaseActivity implements TPTimer.TPTimerCallBack {

	/**
	 * These are the launcher broadcast action used by createShortcut and the extra that it sets to
	 * false to mark the shortcut as not to be duplicated.
	 */
	private final String shortcutAction = "com.android.launcher.action.INSTALL_SHORTCUT";
	private final String shortcutDuplicateKey = "duplicate";

	TPTimer splashTimer = null; // 启动画计时器
	float splashDelay = 1.5f; // 启动定时器时间

	boolean timeoutReached = false; // 定时器是否到时
	private volatile boolean stateFlag = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		QLog.dd("123456","CSplashActivity--CREATE",true);
		// A launcher intent arriving when this activity is not the task root means other
		// activities already sit below it; finishing only in that case leaves the existing task
		// showing instead of running the splash again.
		if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    //finish current splash activity if it is not root activity
                    QLog.dd("123456","If CSplashActivity is not at root, finish it",true);
                    finish();
                    return;
                }
            }
        }

		// In launch state 2 no splash views, timer or ad are set up, so splashTimer stays null and
		// the activity just quits.
		if (((QQStockApplication)getApplication()).getLaunchState() == 2){
			TPActivityHelper.delaySilentQuitActivity(this, 10);
		} else {
			setContentView(R.layout.splash);
			setupSplashViews();
			AppRunningStatus.shared().setQQStockCurrentTab(0);

			// The timer is created before the ad request, so onNonAd can start it; timeTicked on
			// this activity receives its tick.
			splashTimer = new TPTimer(this);
			if (!PConfiguration.__env_use_release_server_urls) {
				showTestServerWarning();
			}

			ADUtil.INSTANCE.configAD(this);
			if (AppGuideStatusCtrl.isStartGuideAlreadyShown()){   //如果欢迎页面已经显示过则请求广告，否则直接进入tab页面
				showSplashAd();
			}else{
				// No ad is shown on this path, so back navigation is allowed at once.
				adFinished = true;
				splashTimer.startTimer(splashDelay);
			}

			CBossReporter.reportActive(1);

			QLog.de("webviewinit","initX5Environment_start_time="+System.currentTimeMillis());
			// The X5 callbacks only log timings, except the view-init one, which prepares the web
			// view pool and records the TBS version into JarEnv.
			QbSdk.initX5Environment(JarConfig.sApplicationContext, new QbSdk.PreInitCallback() {

				/**
				 *  x5內核初始化完成的回调
				 */
				@Override
				public void onCoreInitFinished() {
					QLog.de("webviewinit","initX5Environment_onCoreInitFinished_time="+System.currentTimeMillis());
				}

				/**
				 *  内核初始化完毕的回调
				 */
				@Override
				public void onViewInitFinished(boolean b) {
					QLog.de("webviewinit","initX5Environment_onViewInitFinished_time="+System.currentTimeMillis());

					SHYWebViewPool.getInstance().prepareContext(getApplicationContext());
					JarEnv.mQbSdkVersion = QbSdk.getTbsVersion(JarConfig.sApplicationContext);
				}
			});

			if (PConfiguration.__open_news_hybrid_swtich){
				SHYPackageManager.shared().getAllPackageUpdateInfo();
			}

		}
	}

	private void showSplashAd(){
		AdManager.getAdUtil().requestSplashAd(new IAdUtil.OnSplashAdShowListener() {
			@Override
			public void onStart(View view) {
				// The ad view is added full-screen on top of the splash layout, not in place of
				// it.
				SLog.d("CSplashActivity", "requestSplashAd onStart");
				//开屏广告有数据，可以显示开屏广告了
				CSplashActivity.this.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
			}
			@Override
			public void onNonAd() {
				// With no ad, the normal splash timer runs. If the timer is already gone, because
				// onDestroy nulled it, the activity proceeds at once.
				SLog.d("CSplashActivity", "requestSplashAd onNonAd");
				//没有开屏广告，可以进行下一步操作了
				if(splashTimer != null){
					splashTimer.startTimer(splashDelay);
				}else{
					adFinished = true;
					timeoutReached = true;
					applyStatusBarColor();
				}

			}
			@Override
			public void onEnd() {
				// Ad finished: back is unblocked and the hand-off runs immediately.
				SLog.d("CSplashActivity", "requestSplashAd onEnd");
				//广告结束，进入下一个页面
				adFinished = true;
				timeoutReached = true;
				applyStatusBarColor();
			}

			@Override
			public void onJump() {
				// Skipping sets timeoutReached but not adFinished, so back stays ignored until the
				// activity leaves.
				SLog.d("CSplashActivity", "requestSplashAd onJump");
				//用户跳过广告
				timeoutReached = true;
				applyStatusBarColor();
			}
		},this);
	}

	private void showTestServerWarning() {
		Context ctx = getApplicationContext();
		String content = "当前使用测试环境服务器，非正式版本！";
		Toast.makeText(ctx, content, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onStart() {
		super.onStart();
		QLog.dd("123456","CSplashActivity--onStart",true);
		QLog.dd("diana","splash  onStart--"+toString(),true);
		// Returning to a splash whose timer or ad has already finished goes straight on to the
		// main screen.
		if(timeoutReached){
			applyStatusBarColor();
		}
		// The count is read, incremented and written back on every onStart, not just on first
		// creation, so coming back from the background also counts: a stored 4 becomes 5 both in
		// memory and in preferences.
		PConfiguration.sTotalLaunchTimes = PConfiguration.sSharedPreferences.getInt("totalLaunchTimes", 0);
		String firstInstallStr = PConfiguration.sSharedPreferences.getString("firstInstallRun", "");
		// An empty first-run string means this is the first launch, so the current time is
		// formatted as yyyy-MM-dd HH:mm:ss, kept in PConfiguration and saved.
		if (TextUtils.isEmpty(firstInstallStr)) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
			firstInstallStr = sdf.format(new Date());
			PConfiguration.sFirstInstallTime = firstInstallStr;
			PConfiguration.sSharedPreferences.edit().putString("firstInstallRun", firstInstallStr).
					putInt("totalLaunchTimes", ++PConfiguration.sTotalLaunchTimes).commit();
		} else {
			PConfiguration.sFirstInstallTime = firstInstallStr;
			PConfiguration.sSharedPreferences.edit().
					putInt("totalLaunchTimes", ++PConfiguration.sTotalLaunchTimes).commit();
		}
	}

	@SuppressLint("NewApi")
	private void setupSplashViews() {
		// The slogan width is the screen width minus 20dp converted to pixels with rounding. At
		// density 3.0, 20*3+0.5=60.5 truncates to 60, so a 1080-wide screen gives 1020, which is
		// passed with size 14 to setAndShrinkTextSize.
		int expectedSloganWidth = (int) JarEnv.sScreenWidth
				- (int) ((20 * this.getResources().getDisplayMetrics().density) + 0.5f);
		String sloganStock = getResources().getString(R.string.slogan_stock_account);
		TextView slogan = (TextView) findViewById(R.id.splash_slogan);
		if (slogan != null) {
			TextViewUtil.setAndShrinkTextSize(
					slogan,expectedSloganWidth, sloganStock, 14);
		}

		ImageView slogan_BottomLeft = (ImageView) findViewById(R.id.splash_slogan_bottom_left);
		if (slogan_BottomLeft != null) {
			slogan_BottomLeft.setVisibility(View.GONE);
		}

		String logoFileName = "first_day_logo";
		ImageView slogan_BottomRight = (ImageView) findViewById(R.id.splash_slogan_bottom_right);
		if (slogan_BottomRight != null) {
			Resources resources = getResources();
			String packageName = "com.tencent.portfolio";
			// getIdentifier returns 0 when no drawable of that name exists. In that case the right
			// logo is made INVISIBLE, keeping its layout space, whereas the left one is GONE.
			int imageResId = resources.getIdentifier(logoFileName, "drawable", packageName);
			if (imageResId > 0) {
				slogan_BottomRight.setVisibility(View.VISIBLE);
				slogan_BottomRight.setBackgroundResource(imageResId);
			} else {
				slogan_BottomRight.setVisibility(View.INVISIBLE);
			}
		}

		// 隐藏底部中间的logo
		RelativeLayout bottomCenterLogo= (RelativeLayout) findViewById(R.id.splash_slogan_bottom_center_rl);
		if (bottomCenterLogo != null) {
			bottomCenterLogo.setVisibility(View.GONE);
		}

	}

	/**
	 * Moves libqqstockpdf27.so between the two paths TPPathUtil builds from the given codes. It
	 * creates the target's parent directory (everything before the last "/") if missing, copies
	 * the file, then deletes the source. Once the source has been deleted, later calls do nothing.
	 */
	private void copyPdfLibrary(){
		final String PdfLibFileName = "libqqstockpdf27.so";
		String srcPath = TPPathUtil.getFullPath(PdfLibFileName,8577915);
		String tgtPath = TPPathUtil.getFullPath(PdfLibFileName,8577914);
		if(TPFileSysUtil.isDirFileExist(srcPath)){
			String  dirPath = tgtPath.substring(0,tgtPath.lastIndexOf("/"));
			if(TPFileSysUtil.isDirFileExist(dirPath) == false){
				TPFileSysUtil.createDir(dirPath);
			}

			//拷贝原先的文件
			TPFileSysUtil.copyFile(srcPath, tgtPath);

			//删除资源文件
			TPFileSysUtil.deleteFile(srcPath);
		}
	}

	// //////////////定时器的处理//////////////////////////

	@Override
	public void timeTicked(TPTimer timer) {
		// Stops the timer on its first tick, initialises the graph view cache, then sets
		// timeoutReached so that applyStatusBarColor goes ahead.
		if (splashTimer != null) {
			splashTimer.stopTimer();
		}
		// 放一个缓存初始化的地方
		VerticalGraphViewCache.INSTANCE.initCache();
		timeoutReached = true;
		applyStatusBarColor();
	}

	final void applyStatusBarColor() {
		// Calls made while timeoutReached is false, such as from onStart before the timer fires,
		// do nothing.
		if (timeoutReached) {
			copyPdfLibrary();
			// 自选股第一次启动时创建桌面快捷图标
			if (!PConfiguration.sSharedPreferences.getBoolean("is_created_shortcut", false)) {
				String poolName = this.getPackageName();
				String activityName = this.getLocalClassName();
				// The component is the package name plus the class name relative to it, e.g.
				// com.tencent.portfolio and CSplashActivity give
				// com.tencent.portfolio.CSplashActivity.
				ComponentName localComponentName = new ComponentName(poolName, poolName + "." + activityName);
				if (!hasShortcut(localComponentName)) {
					createShortcut(localComponentName);
				}
			}

			// The earlier guide state is read before it is forced to true; both branches open
			// QQStockActivity and quit this activity after a delay of 50.
			final boolean isStartGuideShown = AppGuideStatusCtrl.isStartGuideAlreadyShown();

			AppGuideStatusCtrl.setStartGuideShown(true);
			if (!isStartGuideShown){
				TPActivityHelper.showActivity(this, QQStockActivity.class,
						null, 108,
						110);
				TPActivityHelper.delaySilentQuitActivity(this, 50);
			}else{
				TPActivityHelper.showActivity(this, QQStockActivity.class,
						null, 108,
						110);
				TPActivityHelper.delaySilentQuitActivity(this, 50);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Nulling the timer makes a late onNonAd callback take the direct path instead of starting
		// the timer again.
		if (splashTimer != null) {
			splashTimer.stopTimer();
			splashTimer = null;
		}
		CBossReporter.reportDeactive(0);
	}

	/**
	 * 判断是否存在桌面快捷方式
	 *
	 * @param cmp
	 * @return boolean 可能比较耗时
	 */
	private boolean hasShortcut(ComponentName cmp) {

		// result starts true, so when no launcher provider is found the shortcut is treated as
		// existing and none is created. A null cursor counts as absent, and an empty cursor gives
		// false from moveToFirst.
		boolean result = true;
		ContentResolver cr = this.getContentResolver();
		String className = null;
		try {
			className = findLauncherAuthority(this, "com.android.launcher.permission.READ_SETTINGS");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (className != null) {
			// The launcher favorites table is queried for rows whose title equals this app's name.
			String AUTHORITY = "content://" + className + "/favorites?notify=true";
			Uri CONTENT_URI = Uri.parse(AUTHORITY);
			Cursor c = null;
			try {
				c = cr.query(CONTENT_URI, null, "title=?", new String[] { this.getString(R.string.app_name)},
						null);
				if (c != null)
					result = c.moveToFirst();
				else
					result = false;
			} catch (Exception e) {
				// 查询失败时按已存在处理
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
		return result;
	}

	/*
	 * 查找读或写权限与指定权限匹配的 ContentProvider 的 authority
	 */
	private String findLauncherAuthority(Context context, String launcherPermission) {
		// Returns the authority of the first provider, in getInstalledPackages order, whose read
		// or write permission equals the given one, or null if none matches; exceptions reach the
		// caller, which catches them.
		if (launcherPermission == null)
			return null;
		List<PackageInfo> packInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
		if (packInfos != null) {
			for (PackageInfo info : packInfos) {
				if (info.providers != null)
					for (ProviderInfo provider : info.providers) {
						if (launcherPermission.equals(provider.readPermission))
							return provider.authority;
						if (launcherPermission.equals(provider.writePermission))
							return provider.authority;
					}
			}
		}
		return null;
	}

	/**
	 * 创建桌面快捷方式
	 *
	 * @param mComponentName
	 */
	private void createShortcut(ComponentName mComponentName) {

		// The broadcast asks the launcher for an icon that starts the given component with MAIN
		// and LAUNCHER. Any exception skips saving the flag, so the next start tries again.
		try {
			// 创建快捷方式的Intent
			Intent shortcutIntent = new Intent(shortcutAction);
			// 快捷方式名称
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
			// 标识是否允许重复创建的快捷方式
			shortcutIntent.putExtra(shortcutDuplicateKey, false);
			/*
			 * 配置启动的Intent
			 */
			Intent targetIntent = new Intent(Intent.ACTION_MAIN);
			targetIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			targetIntent.setComponent(mComponentName);
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, targetIntent);
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					Intent.ShortcutIconResource.fromContext(this, R.drawable.qq_stock));
			// send the intent to system, tell system added shortcut
			sendBroadcast(shortcutIntent);
			PConfiguration.sSharedPreferences.edit().putBoolean("is_created_shortcut", true).commit();
		} catch (Exception e) {
			// ignore exception
		}
	}

	@Override
	public void onBackPressed() {
		// Back is ignored until adFinished is set, which happens on the first-run path, on onEnd,
		// or on onNonAd with no timer; the timer path and onJump never set it.
		if (adFinished) {
			super.onBackPressed();
		}
	}

	boolean adFinished;
}
