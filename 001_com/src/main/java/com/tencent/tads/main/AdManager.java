/*
 * Entry point for the ad SDK. init stores the application context, runs patch injection and only
 * then builds the utility object, so the later lookup of the utility class by name already sees
 * any patch classes. The utility, config, channel loaders and title bars are each created by
 * reflection from a fixed class name, and any failure is printed and leaves the result null. The
 * utility and config are cached in static fields shared by all callers. Channel loaders and title
 * bars are built fresh on every call.
 */
package com.tencent.tads.main;

import android.content.Context;

import java.lang.reflect.Constructor;

public class AdManager {
	private static AdManager mAdManager = null;
	private static IAdConfig mAdConfig = null;
	private static IAdUtil mAdUtil = null;
	private static Context mContext = null;
	private boolean mInitialiazed = false;

	private AdManager() {
	};

	public static synchronized AdManager getInstance() {
		if (mAdManager == null) {
			mAdManager = new AdManager();
		}
		return mAdManager;
	}

	/**
	 * 初始化SDK，传入applicationContext，以避免泄露某个activity的context引用。
	 * 
	 * @param context
	 *            android applicationContext
	 */
	public synchronized void init(Context context) {
		// The flag sits on the singleton, so only the first call initialises anything and later
		// calls do nothing, whatever context they pass.
		if (!mInitialiazed) {
			mContext = context.getApplicationContext();
			// Injection must come before initAdUtil because the patch puts its dex entries ahead
			// of the app's, and the utility class is looked up by name right after.
			AdPatchManager.getInstance(mContext).injectPatch();
			initAdUtil(mContext);
			mInitialiazed = true;
		}
	}

	/**
	 * 获取IChannelAdLoader对象
	 * 
	 * @param channelId
	 *            频道ID
	 * @return IChannelAdLoader对象
	 */
	public static IChannelAdLoader getChannelAdLoader(String channelId) {
		IChannelAdLoader mChannelAdLoader = null;
		try {
			Constructor<?> loader = Class.forName("com.tencent.tads.data.ChannelAdLoader").getConstructor(String.class);
			mChannelAdLoader = (IChannelAdLoader) loader.newInstance(channelId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mChannelAdLoader;
	}

	/**
	 * 获取默认的TitleBar
	 * @return ICommonLPTitleBar对象
	 */
	public static ICommonLPTitleBar getCommonLPTitleBar() {
		ICommonLPTitleBar mCommonLPTitleBar = null;
		try {
			Constructor<?> loader = Class.forName("com.tencent.tads.main.CommonLPTitleBar").getConstructor();
			mCommonLPTitleBar = (ICommonLPTitleBar) loader.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mCommonLPTitleBar;
	}

	private static void initAdUtil(Context context) {
		try {
			Constructor<?> loader = Class.forName("com.tencent.tads.utility.TadUtilImpl").getConstructor(
					Context.class);
			mAdUtil = (IAdUtil) loader.newInstance(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取IAdUtil对象
	 * 
	 * @return IAdUtil对象
	 */
	public static IAdUtil getAdUtil() {
		// If init has not run yet, mContext is still null and the utility is built with a null
		// context. A failed build leaves the field null, so the next call tries again.
		if (mAdUtil == null) {
			initAdUtil(mContext);
		}
		return mAdUtil;
	}

	/**
	 * 获取IAdConfig对象
	 * 
	 * @return IAdConfig对象
	 */
	public static IAdConfig getAdConfig() {
		// The config comes from the named class's static getInstance and is cached. A failure
		// leaves it null and is retried on the next call.
		if (mAdConfig != null) {
			return mAdConfig;
		}
		try {
			Class<?> clazz = Class.forName("com.tencent.ads.service.AppAdConfig");
			mAdConfig = (IAdConfig) (clazz.getMethod("getInstance").invoke(null));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mAdConfig;
	}
}
