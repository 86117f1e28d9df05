/*
 * Implements the Lua script lookup, but returns null for every requested name, whether it is empty
 * or not.
 */
package com.tencent.portfolio.tradehk.ax.plugin;

import android.text.TextUtils;

import com.tencent.foundation.framework.ILuaAdapter;

public class LuaAdapter implements ILuaAdapter {
    @Override
    public String getLuaScript(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return null;
    }
}
