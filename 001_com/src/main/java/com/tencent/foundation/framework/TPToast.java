/*
 * Shows short text notices in two ways: as a platform Toast built from an inflated layout, or as a
 * TextView added to a RelativeLayout or FrameLayout and removed after a set time. The static show
 * methods turn a baseline code into a pixel bottom offset and push a CShowToastTask onto a queue
 * for that parent view, held in a WeakHashMap keyed by ViewGroup. A repeating TPTimer calls
 * timeTicked each tick, which shows the head task of every queue or counts it down and removes it,
 * so each parent shows one notice at a time. initToast should run first so density and preset
 * baselines are loaded, since the no-argument constructor leaves them at zero.
 */
package com.tencent.foundation.framework;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.foundation.JarConfig;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.tpfoundation.R;

import java.util.ArrayList;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Toast
 */
public class TPToast implements TPTimer.TPTimerCallBack {

	/**
	 * 网络错误
	 */
	public static final int ErrorNetConnection = 1;
	/**
	 * 解析错误
	 */
	public static final int ErrorDataParser = 2;

	/**
	 * 低基准线
	 */
	public static final int KLowBaseLine = -1;
	/**
	 * 中基准线
	 */
	public static final int KMidBaseLine = -2;
	/**
	 * 高基准线
	 */
	public static final int KHigBaseLine = -3;

	/**
	 * Single instance used by every static method; initToast creates it, the full showToast
	 * overloads create a bare one lazily, and releaseToast stops its timer and sets it back to
	 * null.
	 */
	private static TPToast sInstance;

	/**
	 * Passed to startTimer as the tick period and also subtracted from a showing task's remaining
	 * duration on every tick, so both use one unit; a 2.0 duration is counted down over four ticks
	 * after the notice appears.
	 */
	private static final float KToastHeartTick = 0.5f;

	private TPTimer mToastTimer = null;
	/**
	 * Display density; it stays 0 when the no-argument constructor built the instance, and then
	 * custom baselines and padding are used unscaled.
	 */
	private float mScale = 0f;

	/**
	 * 低基准线
	 */
	private int mLowBaseLine = 0;
	/**
	 * 中基准线
	 */
	private int mMidBaseLine = 0;
	/**
	 * 高基准线
	 */
	private int mHigBaseLine = 0;

	/**
	 * Screen width in pixels, read from JarEnv at construction; CShowToastTask.showToast uses it
	 * to wrap and cap the notice width.
	 */
	private int mScreenWidth = 0;

	/**
	 * One FIFO queue per parent view; index 0 is the task being shown or the next to show, and
	 * weak keys let an otherwise unreferenced ViewGroup drop out of the map.
	 */
	private WeakHashMap<ViewGroup, ArrayList<CShowToastTask>> mToastTasks = null;

	/**
	 * Fallback used when a show call finds no instance: only the queue and timer are set up, so
	 * all three preset baselines resolve to 0.
	 */
	private TPToast() {
		mToastTasks = new WeakHashMap<ViewGroup, ArrayList<CShowToastTask>>();
		mToastTimer = new TPTimer(this);
		mToastTimer.startTimer(KToastHeartTick);
	}

	private TPToast(final Context aContext) {
		mToastTasks = new WeakHashMap<ViewGroup, ArrayList<CShowToastTask>>();
		mScale = aContext.getResources().getDisplayMetrics().density;
		// getDimension returns pixels for the current density; the cast truncates them to whole
		// pixels.
		mLowBaseLine = (int) aContext.getResources().getDimension(R.dimen.ToastLowBaseLine);
		mMidBaseLine = (int) aContext.getResources().getDimension(R.dimen.ToastMidBaseLine);
		mHigBaseLine = (int) aContext.getResources().getDimension(R.dimen.ToastHighBaseLine);
		mScreenWidth = (int) JarEnv.sScreenWidth;

		mToastTimer = new TPTimer(this);
		mToastTimer.startTimer(KToastHeartTick);
	}

	/**
	 * 必须初始化这个类 App启动时全局初始化
	 * 
	 * @param aAppContext
	 *            App的Context
	 * @return Context为空时返回false
	 */
	public static boolean initToast(final Context aAppContext) {
		boolean rResult = false;

		if (aAppContext == null) {
			return rResult;
		}

		// A repeated call keeps the first instance, so the first context's resources decide the
		// baselines, and the result is true either way.
		if (null == sInstance) {
			sInstance = new TPToast(aAppContext);
		}

		rResult = true;

		return rResult;
	}
	
	/**
	 * 释放UiToast
	 */
	public static void releaseToast() {
		// After release, the short showToast overloads return at once, while the full overloads
		// create a fresh bare instance.
		if (sInstance != null) {
			sInstance.destroy();
			sInstance = null;
		}
	}

	/**
	 * 长时间显示一条提示<br>
	 * 包含焦点，不影响界面显示。显示完毕自动消除
	 * 
	 * @param aContent
	 *            显示内容
	 */
	public static void longTimeShow(final String aContent) {
		// Uses the platform Toast directly, so it works without initToast.
		showDefaultSysToast(JarConfig.sApplicationContext, aContent,
				Toast.LENGTH_LONG);
	}
	
	public static void longTimeShow(final Context mContext,final String aContent) {
	    // A null context falls back to the application context.
	    Context realContext = mContext;
	    if(mContext==null){
	        realContext = JarConfig.sApplicationContext;
	    }
		showDefaultSysToast(realContext, aContent,
				Toast.LENGTH_LONG);
	}

	/**
	 * 短时间显示一条提示<br>
	 * 包含焦点，不影响界面显示。显示完毕自动消除
	 * 
	 * @param aContent
	 *            显示内容
	 */
	public static void shortTimeShow(final String aContent) {
		showDefaultSysToast(JarConfig.sApplicationContext, aContent,
				Toast.LENGTH_SHORT);
	}
	
	/**
	 * 短时间显示一条提示<br>
	 * 传入的Context为空时使用App的Context<br>
	 * 包含焦点，不影响界面显示。显示完毕自动消除
	 * 
	 * @param aContent
	 *            显示内容
	 */
	public static void shortTimeShow(final Context mContext,final String aContent) {
	    // A null context is routed to the one-argument overload, which uses the application
	    // context.
	    if(mContext==null){
	        shortTimeShow(aContent);
	    }else{
	        showDefaultSysToast(mContext, aContent,
	                Toast.LENGTH_SHORT);
	    }
	}

	/**
	 * 获取根视图 给showToastInRoot用
	 * 
	 * @param v
	 * @return 根视图，获取失败时为null
	 */
	private static ViewGroup getRootViewGroup(final View v) {
		// Both a null view and a root that is not a ViewGroup throw inside the try, are logged,
		// and give null, which every caller treats as "show nothing".
		ViewGroup root = null;
		try {
			root = (ViewGroup) v.getRootView();
		} catch (Exception pe) {
			QLog.de("PortfolioException", pe.toString());
		}
		return root;
	}

	/**
	 * 显示一条提示<br>
	 * 这个提示不会影响界面事件 默认显示两秒 默认显示在屏幕底部 如果显示前这个提示已经显示完毕，则这个提示会被加到等待显示队列中<br>
	 * 提示显示在传入视图的根视图上
	 * 
	 * @param v
	 *            当前页面的view
	 * @param aContent
	 *            显示内容
	 */
	public static void showToastInRoot(final View v, final String aContent) {
		ViewGroup root = getRootViewGroup(v);
		if (root != null) {
			showToast(root, aContent);
		}
	}

	/**
	 * 显示一条提示<br>
	 * 传入Root的方法，时间自定义
	 * 
	 * @param v
	 * @param aContent
	 * @param aShowDuration
	 */
	public static void showToastInRoot(final View v, final String aContent,
			final float aShowDuration) {
		ViewGroup root = getRootViewGroup(v);
		if (root != null) {
			// The low baseline is passed already in pixels; being non-negative, showToast treats
			// it as a custom value and multiplies it by mScale once more.
			showToast(root, aContent, aShowDuration, sInstance.mLowBaseLine,
					SkinResourcesUtils
							.getColor(R.color.common_toast_foreground_text_color));
		}
	}

	/**
	 * 显示一条提示<br>
	 * 传入Root的方法，基准线自定义
	 * 
	 * @param v
	 * @param aContent
	 * @param aShowBaseLine
	 */
	public static void showToastInRoot(final View v, final String aContent,
			final int aShowBaseLine) {
		ViewGroup root = getRootViewGroup(v);
		if (root != null) {
			// Fixed 2.0 duration with the skin's default foreground text colour.
			showToast(root, aContent, 2.0f, aShowBaseLine,
					SkinResourcesUtils
							.getColor(R.color.common_toast_foreground_text_color));
		}
	}

	/**
	 * 显示一条提示<br>
	 * 传入Root的方法，时间，基准线自定义
	 * 
	 * @param v
	 * @param aContent
	 * @param aShowDuration
	 * @param aShowBaseLine
	 */
	public static void showToastInRoot(final View v, final String aContent,
			final float aShowDuration, final int aShowBaseLine) {
		ViewGroup root = getRootViewGroup(v);
		if (root != null) {
			showToast(root, aContent, aShowDuration, aShowBaseLine,
					SkinResourcesUtils
							.getColor(R.color.common_toast_foreground_text_color));
		}

	}

	/**
	 * 显示一条提示<br>
	 * 传入Root的方法，时间，基准线,前景文字颜色
	 * 
	 * @param v
	 * @param aContent
	 * @param aShowDuration
	 * @param aShowBaseLine
	 * @param aTextColor
	 */
	public static void showToastInRoot(final View v, final String aContent,
			final float aShowDuration, final int aShowBaseLine,
			final int aTextColor) {
		ViewGroup root = getRootViewGroup(v);
		if (root != null) {
			showToast(root, aContent, aShowDuration, aShowBaseLine, aTextColor);
		}
	}

	/**
	 * 显示一条提示<br>
	 * 传入Root的方法，时间，基准线,前景文字颜色，背景
	 * 
	 * @param v
	 * @param aContent
	 * @param aShowDuration
	 * @param aShowBaseLine
	 * @param aTextColor
	 * @param aTextBackGround
	 */
	public static void showToastInRoot(final View v,final String aContent,final float aShowDuration,final int aShowBaseLine,
			final int aTextColor,final int aTextBackGround) {
		ViewGroup root = getRootViewGroup(v);
		if (root != null) {
			showToast(root, aContent, aShowDuration, aShowBaseLine, aTextColor, aTextBackGround);
		}
	}
	
	/**
	 * 显示错误提示
	 * 
	 * @param v
	 * @param pErrorType
	 */
	public static void showErrorToastInRoot(final View v, final int pErrorType) {
		ViewGroup root = getRootViewGroup(v);
		if (root != null) {
			// -1 equals KLowBaseLine.
			showErrorToast(root, pErrorType, -1);
		}
	}

	/**
	 * 显示错误提示
	 * 
	 * @param v
	 * @param pErrorType
	 * @param aShowBaseLine
	 */
	public static void showErrorToastInRoot(final View v, final int pErrorType, final int aShowBaseLine) {
		ViewGroup root = getRootViewGroup(v);
		if (root != null) {
			showErrorToast(root, pErrorType, aShowBaseLine);
		}
	}

	/**
	 * 显示错误提示
	 * 
	 * @param v
	 * @param pErrorType
	 * @param aShowBaseLine
	 * @param aTextColor
	 * @param aTextBackGround
	 */
	public static void showErrorToastInRoot(final View v, final int pErrorType, final int aShowBaseLine,
			final int aTextColor, final int aTextBackGround) {
		ViewGroup root = getRootViewGroup(v);
		if (root != null) {
			showErrorToast(root, pErrorType, aShowBaseLine, aTextColor, aTextBackGround);
		}
	}

	/**
	 * 显示一条提示<br>
	 * 这个提示不会影响界面事件 默认显示两秒 默认显示在屏幕底部 如果显示前这个提示已经显示完毕，则这个提示会被加到等待显示队列中
	 * 
	 * @param onWhich
	 *            显示在那个视图出现<br>
	 *            这里需要传入一个视图的父视图，我们将提示视图加入到这个父视图中
	 * @param aContent
	 *            显示内容
	 */
	public static void showToast(final ViewGroup onWhich, final String aContent) {
		// Returns silently before initToast or after releaseToast; mLowBaseLine is passed as a
		// non-negative pixel value and is therefore scaled again by mScale.
		if (null == sInstance) {
			return;
		}
		showToast(onWhich, aContent, 2.0f, sInstance.mLowBaseLine,
				SkinResourcesUtils
						.getColor(R.color.common_toast_foreground_text_color));
	}

	/**
	 * 显示一条提示<br>
	 * 这个提示不会影响界面事件 显示时间自定 默认显示在屏幕底部 如果显示前这个提示已经显示完毕，则这个提示会被加到等待显示队列中
	 * 
	 * @param onWhich
	 *            显示在那个视图出现<br>
	 *            这里需要传入一个视图的父视图，我们将提示视图加入到这个父视图中
	 * @param aContent
	 *            显示内容
	 * @param aShowDuration
	 *            显示多久后消除
	 */
	public static void showToast(final ViewGroup onWhich,
			final String aContent, final float aShowDuration) {
		if (null == sInstance) {
			return;
		}
		showToast(onWhich, aContent, aShowDuration, sInstance.mLowBaseLine,
				SkinResourcesUtils
						.getColor(R.color.common_toast_foreground_text_color));
	}

	/**
	 * 显示一条提示<br>
	 * 这个提示不会影响界面事件 默认显示两秒 显示位置自定 如果显示前这个提示已经显示完毕，则这个提示会被加到等待显示队列中
	 * 
	 * @param onWhich
	 *            显示在那个视图出现<br>
	 *            这里需要传入一个视图的父视图，我们将提示视图加入到这个父视图中
	 * @param aContent
	 *            显示内容
	 * @param aShowBaseLine
	 *            显示位置（底部向上）可以传入 KLowBaseLine， KMidBaseLine， KHigBaseLine 三种预设的基准线<br>
	 *            或者传入整数使用自定义基准线长度
	 */
	public static void showToast(final ViewGroup onWhich,
			final String aContent, final int aShowBaseLine) {
		if (null == sInstance) {
			return;
		}
		showToast(onWhich, aContent, 2.0f, aShowBaseLine,
				SkinResourcesUtils
						.getColor(R.color.common_toast_foreground_text_color));
	}

	/**
	 * 显示一条提示<br>
	 * 这个提示不会影响界面事件 显示时间自定 显示位置自定 如果显示前这个提示已经显示完毕，则这个提示会被加到等待显示队列中
	 * 
	 * @param onWhich
	 *            显示在那个视图出现<br>
	 *            这里需要传入一个视图的父视图，我们将提示视图加入到这个父视图中
	 * @param aContent
	 *            显示内容
	 * @param aShowDuration
	 *            显示多久后消除
	 * @param aShowBaseLine
	 *            显示位置（底部向上）可以传入 KLowBaseLine， KMidBaseLine， KHigBaseLine 三种预设的基准线<br>
	 *            或者传入整数使用自定义基准线长度
	 */
	public static void showToast(final ViewGroup onWhich,
			final String aContent, final float aShowDuration,
			final int aShowBaseLine) {
		if (null == sInstance) {
			return;
		}
		showToast(onWhich, aContent, aShowDuration, aShowBaseLine,
				SkinResourcesUtils
						.getColor(R.color.common_toast_foreground_text_color));
	}

	/**
	 * 显示一条提示<br>
	 * 这个提示不会影响界面事件 显示时间自定 显示位置自定 字体颜色自定 如果显示前这个提示已经显示完毕，则这个提示会被加到等待显示队列中
	 * 
	 * @param onWhich
	 *            显示在那个视图出现<br>
	 *            这里需要传入一个视图的父视图，我们将提示视图加入到这个父视图中
	 * @param aContent
	 *            显示内容
	 * @param aShowDuration
	 *            显示多久后消除
	 * @param aShowBaseLine
	 *            显示位置（底部向上）可以传入 KLowBaseLine， KMidBaseLine， KHigBaseLine 三种预设的基准线<br>
	 *            或者传入整数使用自定义基准线长度
	 * @param aTextColor
	 *            字体颜色
	 */
	public static void showToast(final ViewGroup onWhich,
			final String aContent, final float aShowDuration,
			final int aShowBaseLine, final int aTextColor) {
		// A null parent is logged and the notice is dropped.
		if (onWhich == null) {
			QLog.e("showToast use parameter onWhich is null!");
			return;
		}

		// Only these two layouts are accepted because CShowToastTask.showToast builds layout
		// params for just these two.
		if (!(onWhich instanceof RelativeLayout)
				&& !(onWhich instanceof FrameLayout)) {
			QLog.e("showToast is only working on RelativeLayout View!");
			return;
		}

		// Lazily created instance has zero density and zero preset baselines.
		if (null == sInstance) {
			sInstance = new TPToast();
		}

		int lBaseLine = aShowBaseLine;

		// Non-negative values are taken as density-independent and scaled, e.g. 50 at density 2.0
		// becomes 100 px; -1 picks the low preset, -2 the mid, and any other negative value (such
		// as -3 or -7) the high preset.
		if (lBaseLine >= 0) {
			if (sInstance.mScale > 0.f) {
				lBaseLine = (int) (sInstance.mScale * lBaseLine);
			}
		} else {
			if (lBaseLine == KLowBaseLine) {
				lBaseLine = sInstance.mLowBaseLine;
			} else if (lBaseLine == KMidBaseLine) {
				lBaseLine = sInstance.mMidBaseLine;
			} else {
				lBaseLine = sInstance.mHigBaseLine;
			}
		}

		// Background 0 makes pushATask use the default drawable; width and height 0 mean the size
		// is computed from the text.
		sInstance.pushATask(onWhich, aContent, aShowDuration, lBaseLine,
				aTextColor, 0, Gravity.CENTER, 0, 0);

	}

	/**
	 * 增加传入TextBackground
	 * 
	 * @param onWhich
	 * @param aContent
	 * @param aShowDuration
	 * @param aShowBaseLine
	 * @param aTextColor
	 * @param aTextBackground
	 */
	public static void showToast(final ViewGroup onWhich,
			final String aContent, final float aShowDuration,
			final int aShowBaseLine, final int aTextColor, final int aTextBackground) {
		// Defaults to centred text and a size computed from the text.
		showToast(onWhich, aContent, aShowDuration, aShowBaseLine, aTextColor, aTextBackground,
				Gravity.CENTER, 0, 0);
	}

	/**
	 * 增加传入文字对齐方式(Gravity)和提示框宽高(像素)；宽或高为0时按文字内容计算
	 *
	 * @param onWhich
	 * @param aContent
	 * @param aShowDuration
	 * @param aShowBaseLine
	 * @param aTextColor
	 * @param aTextBackground
	 * @param aTextGravity
	 * @param aWidth
	 * @param aHeight
	 */
	public static void showToast(final ViewGroup onWhich,
			final String aContent, final float aShowDuration,
			final int aShowBaseLine, final int aTextColor, final int aTextBackground,
			final int aTextGravity, final int aWidth, final int aHeight) {
		// Same checks and baseline resolution as the five-argument overload, with the caller's
		// gravity and size passed through.
		if (onWhich == null) {
			QLog.e("showToast use parameter onWhich is null!");
			return;
		}

		if (!(onWhich instanceof RelativeLayout)
				&& !(onWhich instanceof FrameLayout)) {
			QLog.e("showToast is only working on RelativeLayout View!");
			return;
		}

		if (null == sInstance) {
			sInstance = new TPToast();
		}

		int lBaseLine = aShowBaseLine;

		if (lBaseLine >= 0) {
			if (sInstance.mScale > 0.f) {
				lBaseLine = (int) (sInstance.mScale * lBaseLine);
			}
		} else {
			if (lBaseLine == KLowBaseLine) {
				lBaseLine = sInstance.mLowBaseLine;
			} else if (lBaseLine == KMidBaseLine) {
				lBaseLine = sInstance.mMidBaseLine;
			} else {
				lBaseLine = sInstance.mHigBaseLine;
			}
		}

		sInstance.pushATask(onWhich, aContent, aShowDuration, lBaseLine,
				aTextColor, aTextBackground, aTextGravity, aWidth, aHeight);
	}

	/**
	 * 显示错误提示
	 * 
	 * @param onWhich
	 * @param pErrorType
	 */
	public static void showErrorToast(final ViewGroup onWhich, final int pErrorType) {
		// -1 selects the low preset baseline.
		showErrorToast(onWhich, pErrorType, -1);
	}

	/**
	 * 显示错误提示
	 * 
	 * @param onWhich
	 * @param pErrorType
	 * @param aShowBaseLine
	 */
	public static void showErrorToast(final ViewGroup onWhich, final int pErrorType, final int aShowBaseLine) {
		// Needs an existing instance; an error type other than the two constants shows nothing.
		if (null == sInstance) {
			return;
		}
		if (pErrorType == ErrorNetConnection) {
			String lContent = "网络错误，请检查网络设置";
			// The network error uses the error text colour, while the data-parse error goes
			// through the overload that applies the default foreground colour.
			showToast(onWhich, lContent, 2.0f, aShowBaseLine, SkinResourcesUtils.getColor(R.color.common_error_toast_foreground_text_color));
		} else if (pErrorType == ErrorDataParser) {
			String lContent = "获取数据失败";
			showToast(onWhich, lContent, 2.0f, aShowBaseLine);
		}
	}

	/**
	 * 显示错误提示
	 * 
	 * @param onWhich
	 * @param pErrorType
	 * @param aShowBaseLine
	 */
	public static void showNetErrorToast(final ViewGroup onWhich, final int pErrorType, final int aShowBaseLine) {
		// Same two messages as showErrorToast, but both use the default foreground text colour.
		if (null == sInstance) {
			return;
		}
		if (pErrorType == ErrorNetConnection) {
			String lContent = "网络错误，请检查网络设置";
			showToast(onWhich, lContent, 2.0f, aShowBaseLine);
		} else if (pErrorType == ErrorDataParser) {
			String lContent = "获取数据失败";
			showToast(onWhich, lContent, 2.0f, aShowBaseLine);
		}
	}

	/**
	 * 显示错误提示
	 * 
	 * @param onWhich
	 * @param pErrorType
	 * @param aShowBaseLine
	 * @param aTextColor
	 * @param aTextBackground
	 */
	public static void showErrorToast(final ViewGroup onWhich, final int pErrorType, final int aShowBaseLine,
			final int aTextColor, final int aTextBackground) {
		// Caller's colour and background are used for both error types.
		if (null == sInstance) {
			return;
		}
		if (pErrorType == ErrorNetConnection) {
			String lContent = "网络错误，请检查网络设置";
			showToast(onWhich, lContent, 2.0f, aShowBaseLine, aTextColor, aTextBackground);
		} else if (pErrorType == ErrorDataParser) {
			String lContent = "获取数据失败";
			showToast(onWhich, lContent, 2.0f, aShowBaseLine, aTextColor, aTextBackground);
		}
	}

	/**
	 * 显示一条系统的toast
	 * 
	 * @param aToastStr
	 * @param aToastDuration
	 */
	private static void showDefaultSysToast(final Context aContext,
			final String aToastStr, final int aToastDuration) {
		// A finishing activity gets no toast.
		if (aContext instanceof Activity) {
			if (((Activity) aContext).isFinishing()) {
				return;
			}
		}
		// Inflated with a null parent, so the root view keeps no parent layout params; the cast
		// requires the layout root to be a RelativeLayout.
		RelativeLayout sysToastView = (RelativeLayout) LayoutInflater.from(
				aContext).inflate(R.layout.tp_toast, null);

		if (sysToastView != null) {
			TextView aContent = (TextView) sysToastView
					.findViewById(R.id.tp_toast_txt);
			aContent.setText(aToastStr);

		}
		// Shown through the platform Toast with the inflated view in place of the default one.
		Toast toast = new Toast(aContext);
		toast.setDuration(aToastDuration);
		toast.setView(sysToastView);
		toast.show();
	}

	/**
	 * 清除指定视图上的提示
	 * 
	 * @param onWhich
	 */
	public static void clearToast(final ViewGroup onWhich) {
		// Does nothing when no instance exists.
		if (sInstance != null) {
			sInstance.clearToastImpl(onWhich);
		}
	}

	/**
	 * 清除所有提示
	 */
	public static void clearAllToast() {
		// Does nothing when no instance exists.
		if (sInstance != null) {
			sInstance.clearAllToastImpl();
		}
	}

	/*************************非静态方法*****************************/

	private synchronized void destroy() {
		// Stopping the timer first means no further ticks run; with mToastTasks set to null,
		// timeTicked, pushATask and clearToastImpl return early.
		if (mToastTimer != null) {
			mToastTimer.stopTimer();
			mToastTimer = null;
		}
		if (mToastTasks != null) {
			mToastTasks.clear();
			mToastTasks = null;
		}
	}

	/**
	 * Runs once per timer tick under the instance lock, so it never interleaves with pushATask or
	 * the clear methods; each tick moves every parent's head task one step: show it, count it
	 * down, or remove it.
	 */
	@Override
	public synchronized void timeTicked(final TPTimer aObj) {
		if (mToastTasks == null) {
			return;
		}
		Set<ViewGroup> lViewGroups = mToastTasks.keySet();
		// Empty parents are collected and removed after the loop because removing map keys while
		// iterating the key set would throw ConcurrentModificationException.
		ArrayList<ViewGroup> lRemoveViewParents = new ArrayList<ViewGroup>();
		for (ViewGroup aViewParent : lViewGroups) {
			ArrayList<CShowToastTask> lShowTasks = mToastTasks.get(aViewParent);
			if (lShowTasks != null && lShowTasks.size() > 0) {
				CShowToastTask lHeadTask = lShowTasks.get(0);
				if (lHeadTask.mShowing) {
					// Example: duration 2.0 goes 1.5, 1.0, 0.5, 0.0, and at 0.0 the task is
					// removed on that same tick.
					lHeadTask.mShowDuration -= KToastHeartTick;
					if (lHeadTask.mShowDuration <= 0) {
						// The task leaves the queue before hiding, so the next task is shown on
						// the following tick at the earliest.
						lShowTasks.remove(0);
						lHeadTask.hideToast(aViewParent); // 包含了移除动画
						lHeadTask.destroy();
					}
				} else {
					// The tick that shows a task does not count down; the countdown starts on the
					// next tick.
					lHeadTask.showToast(aViewParent); // 包含了加入动画
				}
			}

			// A parent whose queue is empty leaves the map; a later pushATask builds a new list
			// for it.
			if (lShowTasks == null || lShowTasks.size() == 0) {
				lRemoveViewParents.add(aViewParent);
			}
		}

		if (lRemoveViewParents.size() > 0) {
			for (ViewGroup aRemovedParent : lRemoveViewParents) {
				mToastTasks.remove(aRemovedParent);
			}
		}

		lRemoveViewParents.clear();
	}

	/**
	 * Builds a task from already resolved values; a null parent or null content is dropped, and
	 * background 0 selects the default drawable.
	 */
	private synchronized void pushATask(final ViewGroup onWhich,
			final String aContent, final float aShowDuation,
			final int aShowBaseLine, final int aTextColor, final int aTextBackground,
			final int aTextGravity, final int aWidth, final int aHeight) {
		if (mToastTasks == null || onWhich == null || aContent == null) {
			return;
		}
		
		CShowToastTask lTask = new CShowToastTask();
		lTask.mShowContent = aContent;
		lTask.mShowDuration = aShowDuation;
		lTask.mShowBaseLine = aShowBaseLine;
		lTask.mTextColor = aTextColor;
		lTask.mTextGravity = aTextGravity;
		lTask.mWidth = aWidth;
		lTask.mHeight = aHeight;
		
		if(aTextBackground != 0){
			lTask.mTextBackGround = aTextBackground;
		}else{
			lTask.mTextBackGround = R.drawable.foundation_tipsbackground; 
		}

		// A parent with no queue gets a new list holding just this task.
		ArrayList<CShowToastTask> lTasks = mToastTasks.get(onWhich);
		if (lTasks == null) {
			lTasks = new ArrayList<CShowToastTask>();
			lTasks.add(lTask);

			mToastTasks.put(onWhich, lTasks);
		} else {
			int lSize = lTasks.size();
			boolean ltaskceptable = true;

			if (lSize > 0) {
				// Compares only with the last queued task, which may be the one on screen: pushing
				// "A","A" queues one task, while "A","B","A" queues three.
				if ((lTasks.get(lSize - 1)).mShowContent.equals(aContent)) {
					ltaskceptable = false;
				}
			}

			// 不能连续重复添加同样的提示
			if (ltaskceptable) {
				lTasks.add(lTask);
			}
		}

	}

	/**
	 * A showing head is removed from its parent at once, with no fade; if nothing is showing, all
	 * pending tasks are cleared.
	 */
	private synchronized void clearToastImpl(final ViewGroup onWhich) {
		if (mToastTasks == null || onWhich == null) {
			return;
		}

		ArrayList<CShowToastTask> lTasks = mToastTasks.get(onWhich);

		if (lTasks != null && lTasks.size() > 0) {
			CShowToastTask lShowingTask = lTasks.get(0);
			if (lShowingTask.mShowing) {
				lShowingTask = lTasks.remove(0);
				// The view is null only if showToast never added one, so there is nothing to
				// remove from the parent.
				if (lShowingTask.mTextView != null) {
					onWhich.removeView(lShowingTask.mTextView);
					lShowingTask.destroy();
				}
			} else {
				lTasks.clear();
			}
		}

		// Removing the key also discards any tasks still queued behind the removed head.
		mToastTasks.remove(onWhich);
	}

	private synchronized void clearAllToastImpl() {
		// Iterates over a copy of the keys because clearToastImpl removes keys from the map.
		for (ViewGroup aViewParent : new ArrayList<ViewGroup>(mToastTasks.keySet())) {
			clearToastImpl(aViewParent);
		}
		mToastTasks.clear();
	}

	/**
	 * Inner class so it can read the outer mScale and mScreenWidth when sizing the view.
	 */
	public class CShowToastTask{
		public CShowToastTask() {

		}

		public String mShowContent = "";
		/**
		 * Defaults that pushATask overwrites for every queued task.
		 */
		public float mShowDuration = 2.0f;
		public int mShowBaseLine = 0;

		public TextView mTextView = null;
		public int mTextColor = SkinResourcesUtils
				.getColor(R.color.common_toast_foreground_text_color);
		/**
		 * A drawable resource id, not a colour; it is resolved through
		 * SkinResourcesUtils.getDrawable when shown.
		 */
		public int mTextBackGround = R.drawable.foundation_tipsbackground;
		public int mTextGravity = Gravity.CENTER;
		// 0 = computed from the text
		public int mWidth = 0;
		public int mHeight = 0;

		/**
		 * Set once the view is added; timeTicked reads it to choose between showing and counting
		 * down.
		 */
		public boolean mShowing = false;
		/**
		 * True from the start of a fade until its listener sees the end.
		 */
		public boolean mToastAnimating = false;

		/**
		 * Drops the text and view references once the task leaves its queue.
		 */
		public void destroy() {
			mShowContent = null;
			mShowDuration = 0;
			mShowBaseLine = 0;
			mTextView = null;
		}

		public void showToast(final ViewGroup onWhich) {
			// A finishing activity returns without setting mShowing, so the next tick tries to
			// show the same task again.
			if (onWhich.getContext() instanceof Activity) {
				if (((Activity) onWhich.getContext()).isFinishing()) {
					return;
				}
			}

			mTextView = new TextView(onWhich.getContext());

			// Caculate size
			float lToastWidth = mTextView.getPaint().measureText(mShowContent);
			int lTextLength = (int) (lToastWidth / (mScreenWidth - 40)) + 1;
			float lPadding = 20f;
			if (mScale != 0) {
				lPadding = mScale * lPadding;
			}
			// Height is padding times (lines + 1): at density 3 padding is 60, so one line gives
			// 120 px; width is text plus 1.5 padding, 900 + 90 = 990, capped at 1080 - 60 = 1020.
			int lToastHeight = (int) lPadding * (lTextLength + 1);
			int lWidth = (int) ((lToastWidth + lPadding * 1.5));
			if (lWidth > mScreenWidth - lPadding) {
				lWidth = (int) (mScreenWidth - lPadding);
			}
			// A positive width or height from the caller replaces the computed one.
			if (mWidth > 0) {
				lWidth = mWidth;
			}
			if (mHeight > 0) {
				lToastHeight = mHeight;
			}

			mTextView.setBackgroundDrawable(SkinResourcesUtils.getDrawable(mTextBackGround));
			if (mTextView.getBackground() != null) {
				// Background alpha 245 of 255, so it is almost opaque.
				mTextView.getBackground().setAlpha(245);
			}
			mTextView.setGravity(mTextGravity);
			// setTextSize with a bare float uses scaled pixels, so this is 13 sp.
			mTextView.setTextSize(13);
			mTextView.setText(mShowContent);
			mTextView.setTextColor(mTextColor);

			if (onWhich instanceof RelativeLayout) {
				RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(lWidth, lToastHeight);

				// Anchored to the bottom and centred, raised above the bottom edge by the baseline
				// margin.
				lParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				lParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				lParams.setMargins(0, 0, 0, mShowBaseLine);

				onWhich.addView(mTextView, lParams);
			} else if (onWhich instanceof FrameLayout) {
				FrameLayout.LayoutParams lParams2 = new FrameLayout.LayoutParams(lWidth, lToastHeight);
				
				// 按窗口可见区域的高度计算上边距，使提示水平居中并位于基准线之上
				Rect rect = new Rect();
				// Example: visible height 1920, toast height 120 and baseline 150 give a top
				// margin of 1650; parent width 1080 and toast width 990 give a left margin of 45.
				onWhich.getWindowVisibleDisplayFrame(rect);
				int top = rect.height();
				int width = onWhich.getWidth();
				lParams2.setMargins((width - lWidth) / 2, top - lToastHeight - mShowBaseLine, (width + lWidth) / 2,
						mShowBaseLine);
				lParams2.gravity = Gravity.NO_GRAVITY;
				
				onWhich.addView(mTextView, lParams2);
			}

			mShowing = true;

			// Fades from 0 to 0.5 alpha over 350 ms; the animation does not fill after, so when it
			// ends the view draws at its own alpha again.
			AlphaAnimation lAlphaEntering = new AlphaAnimation(0f, 0.5f);
			lAlphaEntering.setAnimationListener(new AlphaAnimation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mToastAnimating = false;
				}
			});
			// Clears any earlier animation before starting the fade-in.
			mTextView.clearAnimation();
			lAlphaEntering.setDuration(350);
			mTextView.startAnimation(lAlphaEntering);
			mToastAnimating = true;
		}

		public void hideToast(final ViewGroup onWhich) {
			// Starts a 350 ms fade from 0.5 to 0 and removes the view from its parent within the
			// same call.
			mTextView.clearAnimation();

			AlphaAnimation lAlphaEntering = new AlphaAnimation(0.5f, 0);
			lAlphaEntering.setAnimationListener(new AlphaAnimation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mToastAnimating = false;
				}
			});
			lAlphaEntering.setDuration(350);
			mToastAnimating = true;

			if (mTextView != null) {
				mTextView.startAnimation(lAlphaEntering);
				onWhich.removeView(mTextView);
			}
		}
	}
}
