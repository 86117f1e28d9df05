// Stand-in for Matrix's method tracer (com.tencent.matrix.trace.core.AppMethodBeat): the enter/exit marks
// the instrumented code calls, and the activity focus mark. The stand-in keeps the depth of open marks on
// each thread and the last activity that gained focus.
package com.tencent.matrix.trace.core;

public class AppMethodBeat {
    private static final ThreadLocal<int[]> depth = ThreadLocal.withInitial(() -> new int[1]);

    private static volatile String focusedActivity;

    public static void at(Object activity, boolean hasFocus) {
        if (hasFocus) {
            focusedActivity = activity.getClass().getName();
        }
    }

    public static void i(int methodId) {
        depth.get()[0]++;
    }

    public static void o(int methodId) {
        int[] d = depth.get();
        if (d[0] > 0) {
            d[0]--;
        }
    }
}
