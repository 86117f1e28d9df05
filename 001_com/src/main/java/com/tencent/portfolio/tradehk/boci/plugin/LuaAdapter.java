/*
 * Supplies the plugin's Lua script for a password, and returns null for every password, empty or
 * not.
 */
package com.tencent.portfolio.tradehk.boci.plugin;

import android.text.TextUtils;

import com.tencent.foundation.framework.ILuaAdapter;

public class LuaAdapter implements ILuaAdapter {

	@Override
	public String getLuaScript(String pwd) {
		if (TextUtils.isEmpty(pwd)){
			return null;
		}
		return null;
	}

}
