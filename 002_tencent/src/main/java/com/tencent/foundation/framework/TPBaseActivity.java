/*
 * Abstract activity base that hooks shared behavior into the lifecycle. onCreate installs the skin
 * inflater factory and status bar color, logs the page through FrameworkHolder and registers a
 * permission-protected receiver for the finish broadcast. FrameworkHolder is initialized on each
 * resume and released on each pause. The skin listener is registered on resume and removed on
 * destroy. Key handlers swallow exceptions from the superclass and report the key as unhandled.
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
import com.tencent.portfolio.pf.loader.a.PluginBaseActivity;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.SkinHost;
import com.tencent.portfolio.skin.ThemeUpdateListener;
import com.tencent.portfolio.skin.core.ModuleRegistry;
import com.tencent.portfolio.skin.core.SkinInflaterFactory;
import com.tencent.portfolio.skin.util.ResourceColors;

/**
 * 【说明】
 * 
 * 该Activity集成了页面统计、关闭通知广播的接收和处理功能，并对onKeyDown
 * onKeyUp等函数做了异常保护处理。也支持换肤时适配状态栏颜色。
 * 
 */
public abstract class TPBaseActivity extends PluginBaseActivity implements ActivityEventListener, SkinHost, ThemeUpdateListener {

	/**
	 * Animation ids read from the start intent extras in onCreate; 0 when they are absent.
	 */
	public int enterAnim = 0; // 进入动画
	public int exitAnim = 0; // 退出动画
	private String className = getClass().getSimpleName(); // 类名
	private boolean resumed = false;
	private boolean started = false;
	private boolean created = false;
	/**
	 * Code of the key currently held down, or -1 once its key up has been handled.
	 */
	private int keyCode = -1;
	/**
	 * Created with the instance and registered in onCreate. onDestroy unregisters it and sets the
	 * field to null.
	 */
	private TPFoundationBroadcastReceiver finishReceiver = new TPFoundationBroadcastReceiver();
	private String prefix = "";
	private StringBuilder buffer = new StringBuilder(1024);
	private LoadingDialog loadingDialog;

	private SkinInflaterFactory skinFactory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The factory must be installed before super.onCreate, since setFactory2 throws
		// IllegalStateException once the inflater already has a factory.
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

		try {
			// getExtras returns null when the intent has no extras. The resulting exception is
			// caught, and both ids stay 0.
			Bundle bundle = getIntent().getExtras();
			enterAnim = bundle.getInt("activity_return_enterAnim", 0);
			exitAnim = bundle.getInt("activity_return_exitAnim", 0);
		} catch (Exception e) {
		}

		created = true;
		AppEnvironment.registerActivity(this);

		if (finishReceiver != null) {
			finishReceiver.setListener(this);
			IntentFilter finishIntentFilter = new IntentFilter();
			finishIntentFilter.addAction("com.tencent.foundation.framework.TPFoundationBroadcastReceiver.FINISH_ACTIVITY");
			// Only senders that hold the named permission can deliver the finish action to this
			// receiver.
			registerReceiver(finishReceiver, finishIntentFilter, "com.tencent.portfolio.permission.BROADCAST_RECEIVER", null);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		if (className != null && FrameworkHolder.getInstance() != null) {
			FrameworkHolder.getInstance().logPage(className + " onNewIntent");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		started = true;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		try {
			Resources resources = getResources();
			Configuration configuration = resources.getConfiguration();
			// 防止使用场景变大
			configuration.fontScale = 1.0F;

			// Pushing the changed Configuration back makes sp-sized text ignore the user's font
			// size from here on. Errors are only printed.
			resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();

		if (className != null && FrameworkHolder.getInstance() != null) {
			FrameworkHolder.getInstance().logPage(className + " onResume");
		}

		if (FrameworkHolder.getInstance() != null) {
			// Paired with release in onPause, so initialize and release alternate once per resume
			// and pause cycle.
			FrameworkHolder.getInstance().initialize(this);
		}
		resumed = true;

		if (FoundationConfig.skinEnabled) {
			// Registered as a ThemeUpdateListener on every resume and unregistered in onDestroy.
			ModuleRegistry.getInstance().register((ThemeUpdateListener) this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		resumed = false;

		if (FrameworkHolder.getInstance() != null) {
			FrameworkHolder.getInstance().release(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		started = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		created = false;

		AppEnvironment.updatePeakMemory();

		if (finishReceiver != null) {
			// Nulling the field after unregistering stops a repeat pass from unregistering twice.
			unregisterReceiver(finishReceiver);
			finishReceiver = null;
		}

		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}

		if (FoundationConfig.skinEnabled) {
			ModuleRegistry.getInstance().unregister(this);
			// skinFactory was created in onCreate under the same flag, so it is set here as long
			// as the flag has not changed in between.
			skinFactory.clean();
		}
	}

	/**
	 * Returns prefix followed by the buffer contents; a null or empty prefix yields only the
	 * buffer.
	 */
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
		// Any exception from the superclass handler is swallowed, and the key is reported as
		// unhandled (false).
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

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Puts a fixed entry into outState before the superclass saves, so the saved bundle is
		// never empty.
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}

	// 适配皮肤状态栏
	public void applyStatusBarColor() {
		// setStatusBarColor exists only from API 21, hence the version check. A color of 0 from
		// ResourceColors counts as not set.
		if (SkinConfig.statusBarSkinEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			int statusBarColorId = ResourceColors.getColor("status_bar_color");
			int navigationBarColorId = ResourceColors.getColor("navigation_bar_color");
			if (statusBarColorId != 0 || navigationBarColorId != 0) {
				Window window = getWindow();
				// The window must draw system bar backgrounds for a status bar color to take
				// effect.
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				if (statusBarColorId != 0) {
					window.setStatusBarColor(statusBarColorId);
				}
			}
		}
	}

}
