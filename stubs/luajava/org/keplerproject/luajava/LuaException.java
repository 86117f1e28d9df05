// Stand-in for LuaJava (org.keplerproject.luajava): there is no Lua engine here; scripts load and run nowhere.
package org.keplerproject.luajava;

public class LuaException extends Exception {
    public LuaException(String message) {
        super(message);
    }
}
