/*
 * Calls a public static method by class and method name and returns its result, or null if lookup
 * or invocation throws; a void method also yields null.
 */
package com.tencent.portfolio.pf.utils;

import java.lang.reflect.Method;

public class ReflectUtil {

    public static Object invokeStaticMethod(String className, String methodName, Class<?> []paraClass, Object ... args) {
        Object result = null;
        try {
            Class<?> clazz = Class.forName(className);
            if(clazz != null) {
                Method method = clazz.getMethod(methodName, paraClass);
                if (method != null) {
                    method.setAccessible(true);
                    result = method.invoke(null, args);
                }
            }
        } catch (Exception e) { }
        return result;
    }
}
