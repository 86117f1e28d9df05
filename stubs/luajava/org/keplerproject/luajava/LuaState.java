// Stand-in for LuaJava (org.keplerproject.luajava): there is no Lua engine here; scripts load and run nowhere.
package org.keplerproject.luajava;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A Lua state without an interpreter: loading a script reports a run-time error, looking up a
 * global pushes nil, and calling nil raises LuaException. The value stack itself works.
 */
public class LuaState {
    public static final int LUA_GLOBALSINDEX = -10002;
    public static final int LUA_ERRRUN = 2;

    private final Deque<Object> stack = new ArrayDeque<>();
    private boolean closed = false;

    LuaState() {
    }

    /** Loads and runs a chunk; with no interpreter it always fails with LUA_ERRRUN. */
    public int LdoString(String script) {
        return LUA_ERRRUN;
    }

    /** Pushes the field of the table at index; no table holds anything, so it pushes nil. */
    public void getField(int index, String name) {
        stack.push(Nil.NIL);
    }

    public void pushJavaObject(Object object) {
        stack.push(object);
    }

    /** Calls the function under nArgs arguments; only nil can be there, so it raises. */
    public void call(int nArgs, int nResults) throws LuaException {
        for (int i = 0; i < nArgs && !stack.isEmpty(); i++) {
            stack.pop();
        }
        Object function = stack.isEmpty() ? Nil.NIL : stack.pop();
        if (function == Nil.NIL) {
            throw new LuaException("attempt to call a nil value");
        }
    }

    public void close() {
        stack.clear();
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    private enum Nil { NIL }
}
