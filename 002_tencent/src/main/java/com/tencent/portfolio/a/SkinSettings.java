package com.tencent.portfolio.a;

import android.content.Context;

import com.tencent.portfolio.resource.SkinPrefStore;

/**
 * Static accessors for the skin path kept in preferences, plus global switches.
 */
public class SkinSettings {
	/**
	 * custom skin root path
	 * */
	private static final String PREF_CUSTOM_SKIN_PATH = "skin_custom_path";
	
	/**
	 * Sentinel stored in place of a real path. getCustomPath returns it when nothing was saved,
	 * and isDefaultSkin compares against it.
	 */
	private static final String PREF_DEFAULT_SKIN_PATH = "skin_default";
	
	/**
	 * whether drawable cache is used, default is true.
	 * */
	public static boolean cacheEnabled = true;
	
	/**
	 * whether anim is enabled while switching theme.
	 * */
	public static boolean animEnabled = true;
	
	private static boolean loaded = false;
	
	/**
	 * get current selected skin path.
	 * @param context The Context to use.</br>
	 * @return The path of the skin saved in preferences.
	 * */
	public static String getCustomPath(Context context) {
		return SkinPrefStore.getPreference(context, SkinSettings.PREF_CUSTOM_SKIN_PATH, SkinSettings.PREF_DEFAULT_SKIN_PATH);
	}
	
	/**
	 * save the current selected skin path.
	 * @param context The Context to use.</br>
	 * @param value The path to be saved.
	 * */
	public static void setCustomPath(Context context, String value) {
		SkinPrefStore.savePreference(context, SkinSettings.PREF_CUSTOM_SKIN_PATH, value);
	}
	
	
	/**
	 * whether the selected skin is default skin.
	 * @param context The Context to use.</br>
	 * @return true if default skin is used.
	 * */
	public static boolean isDefaultSkin(Context context) {
		String value = SkinSettings.getCustomPath(context);
		// This is also true if a caller saved the sentinel itself through setCustomPath.
		return SkinSettings.PREF_DEFAULT_SKIN_PATH.equals(value);
	}
}
