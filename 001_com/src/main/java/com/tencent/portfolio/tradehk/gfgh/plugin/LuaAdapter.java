/*
 * Answers ILuaAdapter script lookups by name, returning null both for an empty name and for any
 * other name.
 */
package com.tencent.portfolio.tradehk.gfgh.plugin;

import android.text.TextUtils;

import com.tencent.foundation.framework.ILuaAdapter;

public class LuaAdapter implements ILuaAdapter {

	@Override
	public String getLuaScript(String luaScriptName) {
		if(TextUtils.isEmpty(luaScriptName)) {
			return null;
		}

		return null;
	}
	
}
