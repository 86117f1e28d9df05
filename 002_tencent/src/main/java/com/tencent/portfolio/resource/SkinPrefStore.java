package com.tencent.portfolio.resource;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 皮肤相关prefs
 *
 */
public class SkinPrefStore {
    /**
     * Every skin preference goes to this one private prefs file; the field is not final, so
     * reassigning it sends later reads and writes to another file.
     */
    public static String PREF_NAME = "qqstock";

    /**
     * 保存preference
     * @param context
     * @param key
     * @param value
     * @return
     */
    public static boolean savePreference(Context context, String key, String value) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }

    /**
     * 获取保存在prefs中皮肤 信息
     * @param context
     * @param key
     * @param defValue
     * @return
     */
    public static String getPreference(Context context, String key, String defValue) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return pref.getString(key, defValue);
    }
}
