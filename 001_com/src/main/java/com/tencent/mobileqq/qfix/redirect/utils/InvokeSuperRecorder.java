/*
 * Keeps one boolean flag per thread. It starts false, callFromInvokeSuper sets it, and reset
 * clears it, and each thread sees only its own value.
 */
package com.tencent.mobileqq.qfix.redirect.utils;

public class InvokeSuperRecorder {
    private static final ThreadLocal<Boolean> INVOKE_SUPER = new ThreadLocal<Boolean>() {
        @Override
        protected Boolean initialValue() {
            return false;
        }
    };

    public static boolean isCallFromInvokeSuper() {
        return INVOKE_SUPER.get();
    }

    public static void callFromInvokeSuper() {
        INVOKE_SUPER.set(true);
    }

    public static void reset() {
        INVOKE_SUPER.set(false);
    }
}
