/*
 * Opens a named private SharedPreferences file through the application context held by
 * TPPluginEnv.
 */
package com.tencent.portfolio.pf.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.portfolio.pf.TPPluginEnv;

public final class Pref {

	public static SharedPreferences getPreferences(String name) {
		Context context = TPPluginEnv.getAppContext();
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

}
