/*
 * Builds, for each plugin file path, a class loader, an asset manager and a Resources object, and
 * bundles them into a TPPluginContext. Each context is cached weakly by path, so repeated loads
 * reuse it while something still references it. A single instance serves the process and holds the
 * application context.
 */
package com.tencent.foundation.plugin;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 插件加载器
 * 加载指定路径的插件APK DEX文件
 */
public class TPPluginLoader
{
	private Context mContext;
	private final HashMap<String, WeakReference<TPPluginContext>> mPackagesHolder = new HashMap<String, WeakReference<TPPluginContext>>();
	
	private static TPPluginLoader sInstance;

	public static synchronized TPPluginLoader getInstance(Context context)
	{
		if (sInstance == null) {
			sInstance = new TPPluginLoader(context);
		}

		return sInstance;
	}

	private TPPluginLoader(Context context)
	{	
		// Keeping the application context avoids retaining whichever activity first called
		// getInstance.
		this.mContext = context.getApplicationContext();
	}

	public TPPluginContext loadApk(String dexPath)
	{
		WeakReference<TPPluginContext> ref = mPackagesHolder.get(dexPath);
		TPPluginContext pluginContext = (ref == null) ? null : ref.get();
		// A missing entry and a garbage-collected context both lead here, and the new context
		// replaces the stale entry under the same key.
		if (pluginContext == null) {
			DexClassLoader loader = createDexClassLoader(dexPath);
			AssetManager assetManager = createAssetManager(dexPath);
			Resources resources = createResources(assetManager);
			pluginContext = new TPPluginContext(dexPath, loader, assetManager, resources);
			
			ref = new WeakReference<TPPluginContext>(pluginContext);
			mPackagesHolder.put(dexPath, ref);
		}
		
		return pluginContext;
	}

	private DexClassLoader createDexClassLoader(String dexPath)
	{
		File file = new File(dexPath);
		String outputDir = mContext.getDir("dex", Context.MODE_PRIVATE).getAbsolutePath();
		// Optimized dex output goes to the app's private dex directory. The parent is this class's
		// loader, so classes it can find are used before the plugin's copies.
		DexClassLoader dexClassLoader = new DexClassLoader(file.getAbsolutePath(), outputDir, null, this.getClass().getClassLoader());
	
		return dexClassLoader;
	}

	private AssetManager createAssetManager(String dexPath)
	{
		AssetManager assetManager = null;
	
		try {
			assetManager = AssetManager.class.newInstance();
			Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", new Class[] { String.class });
			// The plugin path is added before the host's APK so that both packages' resources are
			// reachable through one manager; any reflective failure yields null.
			addAssetPath.invoke(assetManager, dexPath);
			addAssetPath.invoke(assetManager, mContext.getPackageResourcePath());
		} catch (Exception e) {
			e.printStackTrace();
			assetManager = null;
		}
		
		return assetManager;
	}

	private Resources createResources(AssetManager assetManager)
	{
		Resources superRes = mContext.getResources();
		// Uses the host's current display metrics and configuration so that plugin resources
		// resolve to the same qualifiers.
		Resources resources = new Resources(assetManager, superRes.getDisplayMetrics(), superRes.getConfiguration());
		
		return resources;
	}
}
