/*
 * Holds the plugin framework's shared constants: storage locations for plugin files, the framework
 * action codes, and the intent extra keys that carry a plugin's archive path and class name to
 * TPPluginProxyActivity.
 */
package com.tencent.foundation.plugin.utils;

import android.content.Context;
import android.os.Environment;

/**
 * 
 * 插件框架 常量类
 */

public class TPPluginConstants {

	/** 插件默认路径 */
	public static final String PLUGIN_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/plugin/";

	/** 插件路径 */
	public static String getPluginPath(Context context) {
		// Builds the path from the app's private files directory plus "/plugin/", unlike
		// PLUGIN_PATH, which lies on external storage.
		return context.getFilesDir() + "/plugin/";
	}

	/** 初始化 */
	public static final int PLUGIN_FRAMEWORK_INIT = 0;
	/** 通过插件框架跳转一次 */
	public static final int PLUGIN_FRAMEWORK_STARTACTIVITY = 1;
	/** 安装插件 */
	public static final int PLUGIN_FRAMEWORK_INSTALL = 2;
	/** 卸载插件 */
	public static final int PLUGIN_FRAMEWORK_UNINSTALL = 3;

	/** 插件Dex路径 */
	public static final String EXTRA_DEXPATH = "extra_dexpath";
	/** 插件Class路径 */
	public static final String EXTRA_CLASS = "extra_class";

}
