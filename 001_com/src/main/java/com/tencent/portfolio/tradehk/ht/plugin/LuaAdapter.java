/*
 * Supplies no Lua script for any type: getLuaScript returns null whether or not the requested type
 * is empty.
 */
package com.tencent.portfolio.tradehk.ht.plugin;

import android.text.TextUtils;

import com.tencent.foundation.framework.ILuaAdapter;

public class LuaAdapter implements ILuaAdapter {
    @Override
    public String getLuaScript(String type) {
        if (TextUtils.isEmpty(type)) return null;
        return null;
    }
}
