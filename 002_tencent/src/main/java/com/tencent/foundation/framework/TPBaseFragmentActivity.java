/*
 * Abstract FragmentActivity base with the same onCreate wiring as TPBaseActivity, plus lifecycle
 * logging through Logger and a single tracked loading dialog. A finish broadcast reaches
 * onFinishActivity, which finishes the activity; the other broadcast callbacks are empty here,
 * ready to override. onThemeUpdate reapplies the skin and the status bar color when skinning is
 * on. Unlike TPBaseActivity, it never calls FrameworkHolder initialize or release.
 */
package com.tencent.foundation.framework;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.foundation.AppEnvironment;
import com.tencent.foundation.FoundationConfig;
import com.tencent.foundation.FrameworkHolder;
import com.tencent.foundation.utility.Logger;
import com.tencent.portfolio.pf.loader.a.PluginBaseFragmentActivity;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.SkinHost;
import com.tencent.portfolio.skin.ThemeUpdateListener;
import com.tencent.portfolio.skin.core.SkinInflaterFactory;
import com.tencent.portfolio.skin.util.ResourceColors;
import com.tencent.portfolio.skin.util.SkinLogger;

/**
 * 
 * 基础FragmentActivity：记录生命周期日志，接收关闭通知广播，提供加载对话框，并支持换肤。
 * 
 */
public abstract class TPBaseFragmentActivity extends PluginBaseFragmentActivity implements ActivityEventListener, SkinHost, ThemeUpdateListener {

	private String className = getClass().getSimpleName(); // 类名
	public int enterAnim = 0; // 进入动画
	public int exitAnim = 0; // 退出动画
	private boolean resumed = false;
	private boolean started = false;
	private boolean created = false;
	/**
	 * Code of the key currently held down: -1 after a key up, 0 before any key event.
	 */
	private int keyCode;
	private TPFoundationBroadcastReceiver finishReceiver = new TPFoundationBroadcastReceiver();
	private String prefix = "";
	private StringBuilder buffer = new StringBuilder(1024);
	private LoadingDialog loadingDialog;

	private SkinInflaterFactory skinFactory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Installed before super.onCreate, since setFactory2 throws IllegalStateException once a
		// factory is set.
		if (FoundationConfig.skinEnabled) {
			skinFactory = new SkinInflaterFactory();
			skinFactory.attach(this);
			getLayoutInflater().setFactory2(skinFactory);
		}
		super.onCreate(savedInstanceState);

		if (FoundationConfig.skinEnabled) {
			// 适配皮肤状态栏
			applyStatusBarColor();
		}
		if (className != null && FrameworkHolder.getInstance() != null) {
			FrameworkHolder.getInstance().logPage(className + " onCreate");
		}

		// A missing extras bundle is checked for explicitly. getInt without a default returns 0
		// for an absent key.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			try {
				enterAnim = bundle.getInt("activity_return_enterAnim");
				exitAnim = bundle.getInt("activity_return_exitAnim");
			} catch (Exception e) {
			}
		}

		created = true;
		AppEnvironment.registerActivity(this);

		if (finishReceiver != null) {
			finishReceiver.setListener(this);
			IntentFilter finishIntentFilter = new IntentFilter();
			finishIntentFilter.addAction("com.tencent.foundation.framework.TPFoundationBroadcastReceiver.FINISH_ACTIVITY");
			// Only holders of the named permission can send to this receiver, and only the finish
			// action is registered. So here the receiver only calls onPrepareFinish and then
			// onFinishActivity.
			registerReceiver(finishReceiver, finishIntentFilter, "com.tencent.portfolio.permission.BROADCAST_RECEIVER", null);
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		if (className != null && FrameworkHolder.getInstance() != null) {
			FrameworkHolder.getInstance().logPage(className + " onNewIntent");
		}
		if (className != null) {
			Logger.info(className + " onStart");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (className != null) {
			Logger.info(className + " onStart");
		}

		started = true;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (className != null) {
			Logger.info(className + " onRestart");
		}
	}

	@Override
	protected void onResume() {
		try {
			Resources resources = getResources();
			Configuration configuration = resources.getConfiguration();
			// 防止使用场景变大
			configuration.fontScale = 1.0F;

			// Forces font scale 1.0 into the Resources before the activity resumes. Failures are
			// only printed.
			resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onResume();

		if (className != null) {
			if (FrameworkHolder.getInstance() != null) {
				FrameworkHolder.getInstance().logPage(className + " onResume");
			}
			Logger.info(className + " onResume");
		}

		resumed = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (className != null) {
			Logger.info(className + " onPause");
		}
		resumed = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (className != null) {
			Logger.info(className + " onStop");
		}

		started = false;
	}

	@Override
	protected void onDestroy() {
		// Logged before super.onDestroy, while the activity is still intact.
		if (className != null) {
			Logger.info(className + " onDestroy");
		}

		super.onDestroy();

		created = false;

		if (finishReceiver != null) {
			// Nulling the field after unregistering stops a second pass from unregistering twice.
			unregisterReceiver(finishReceiver);
			finishReceiver = null;
		}

		if (loadingDialog != null) {
			// Dismisses a dialog that showLoading left on screen at destroy time.
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	public String getBufferedText() {
		String header = prefix;
		if (TextUtils.isEmpty(header)) {
			return buffer.toString();
		} else {
			return header + buffer.toString();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		try {
			this.keyCode = keyCode;

			result = super.onKeyDown(keyCode, event);
		} catch (Exception e) {
			result = false;
		}

		return result;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = false;
		try {
			result = super.onKeyUp(keyCode, event);

			this.keyCode = -1;
		} catch (Exception e) {
			result = false;
		}

		return result;
	}

	public void showLoading(String txt) {
		// Dismisses any dialog still tracked, so only one is on screen; the new dialog then
		// replaces the reference.
		dismissLoading();

		// Null or empty txt gives the plain layout; otherwise the message layout shows txt.
		loadingDialog = LoadingDialog.createLoadingDialog(this, txt);
		loadingDialog.show();
	}

	public void dismissLoading() {
		// The reference is kept after dismissing, so a later dismissLoading or onDestroy dismisses
		// the same dialog again.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onPrepareFinish() {

	}

	@Override
	public void onFinishActivity() {
		// Reached when the finish broadcast arrives, right after onPrepareFinish.
		finish();
	}

	@Override
	public void onFlushActivity(String activityName, String realActivityName) {

	}

	@Override
	public void onPopActivity2(String activityName, String realActivityName) {

	}

	@Override
	public void onGoingFront() {

	}

	@Override
	public void onGoingBack() {

	}

	/**
	 * app theme changed
	 */
	@Override
	public void onThemeUpdate() {
		// skinFactory exists only if skinning was on in onCreate, so this flag check guards
		// applySkin.
		if (FoundationConfig.skinEnabled) {
			SkinLogger.log("TPBaseFragmentActivity", "onThemeUpdate");
			skinFactory.applySkin();

			if (FoundationConfig.skinEnabled) {
				// 适配皮肤状态栏
				applyStatusBarColor();
			}
		}
	}

	// 适配皮肤状态栏
	public void applyStatusBarColor() {
		// setStatusBarColor needs API 21. A value of 0 from ResourceColors means no color.
		if (SkinConfig.statusBarSkinEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			int statusBarColorId = ResourceColors.getColor("status_bar_color");
			int navigationBarColorId = ResourceColors.getColor("navigation_bar_color");
			if (statusBarColorId != 0 || navigationBarColorId != 0) {
				Window window = getWindow();
				// Without this flag, the window ignores the status bar color.
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				if (statusBarColorId != 0) {
					window.setStatusBarColor(statusBarColorId);
				}
			}
		}
	}

}
