/*
 * Stores and reads string values in one private SharedPreferences file named by PREFS_NAME. That
 * field is public and not final, so each call uses whatever value it holds at that moment.
 */
package com.tencent.portfolio.skin.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SkinPreferencesUtils
{
	public static String PREFS_NAME = "qqstock";

    public static boolean saveString(Context context, String key, String value)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes synchronously and returns whether the change reached storage.
        return editor.commit();
    }
    public static String getString(Context context, String key, String defaultValue)
    {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        return settings.getString(key, defaultValue);
    }

    /** getString under the name the legacy-config migration uses (the skin's own preference file). */
    public static String getString2(Context context, String key, String defaultValue)
    {
        // Reads the same PREFS_NAME file as getString.
        return getString(context, key, defaultValue);
    }
}
