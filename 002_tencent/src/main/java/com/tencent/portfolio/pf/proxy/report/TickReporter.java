/*
 * Sends a tick message to a reporting class found by reflection through ContextHolder's class
 * loader, calling its static reportTickInfo(String). Any failure is logged as a warning and the
 * message is dropped.
 */
package com.tencent.portfolio.pf.proxy.report;

import android.util.Log;

import com.tencent.portfolio.pf.context.ContextHolder;

import java.lang.reflect.Method;

public class TickReporter {
    private static final String classTag = TickReporter.class.getSimpleName();
    public static void reportTick(String msg){
        // The array goes in as the whole varargs list, so the reflected call receives exactly one
        // String argument.
        Object [] params = {msg};
        invokeStaticMethod("com.tencent.portfolio.common.report.CBossReporter", "reportTickInfo", new Class[]{String.class}, params);
    }

    /**
     * 通过反射调用指定类的静态方法，失败时记录日志并返回null。
     *
     * @param strClsName  完整的类路径名
     * @param strFncName  方法名
     * @param paramsTypes 传入的参数类型
     * @param paramsValue 传入的参数值
     */
    private static Object invokeStaticMethod(String strClsName, String strFncName, Class<?>[] paramsTypes, Object... paramsValue) {
        Object ret = null;
        try {
            Class<?> curClass = ContextHolder.getClassLoader().loadClass(strClsName);
            if (curClass != null) {
                Method curMothod = curClass.getMethod(strFncName, paramsTypes);
                if (curMothod != null) {
                    /* 强制安全设置处理 */
                    curMothod.setAccessible(true);
                    ret = curMothod.invoke(null, paramsValue);
                }
            }

        } catch (Exception e) {
            // Also covers a null class loader before ContextHolder.init, which surfaces as
            // NullPointerException, and exceptions thrown inside reportTickInfo.
            Log.w(classTag, "invokeStaticMethod got Exception:", e);
        }
        return ret;
    }


}
