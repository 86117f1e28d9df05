package com.tencent.mtt.log.plugin.useraction;

import com.tencent.mtt.log.internal.logging.InternalLogger;

import java.lang.reflect.Method;

/**
 * Calls a public method by name, so WebActionListener works with any web view class.
 */
class ReflectionHelper {

    /** The method's result, or null when the target has no such method or the call fails. */
    static Object invoke(Object target, String methodName, Object[] args, Class<?>[] parameterTypes) {
        try {
            Method method = target.getClass().getMethod(methodName, parameterTypes);
            return method.invoke(target, args);
        } catch (Exception e) {
            InternalLogger.error("LOGSDK_ReflectionHelper", "invoke " + methodName + " failed: " + e);
            return null;
        }
    }
}
