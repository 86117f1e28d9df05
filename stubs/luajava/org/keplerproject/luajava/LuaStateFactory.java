// Stand-in for LuaJava (org.keplerproject.luajava): there is no Lua engine here; scripts load and run nowhere.
package org.keplerproject.luajava;

public final class LuaStateFactory {
    private LuaStateFactory() {
    }

    public static LuaState newLuaState() {
        return new LuaState();
    }
}
