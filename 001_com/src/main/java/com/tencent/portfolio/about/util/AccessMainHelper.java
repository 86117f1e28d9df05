/*
 * Bridges the plugin to static methods of classes in the main client, found by class name through
 * Plugin.sMainClassLoader and called by reflection. Every nested proxy builds an argument-type
 * array and a matching value array and hands both to invokeStaticMethod, which loads the class,
 * looks up the public method and invokes it with no receiver. Any failure is swallowed there, so
 * each proxy turns a null or wrongly typed result into its own fallback: null, false or nothing.
 * While Plugin.sMainClassLoader is null, the loadClass call throws inside the try and every proxy
 * gets that fallback.
 */
package com.tencent.portfolio.about.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.portfolio.about.Plugin;
import com.tencent.portfolio.about.VersionCheckData;

import java.lang.reflect.Method;

/**
 * 通过反射调用主客户端中各代理类的静态方法.
 */
public class AccessMainHelper {
    private static final String TAG = AccessMainHelper.class.getSimpleName();

    /**
     * Returns the invoked method's result, or null when the class or method is not found, the call
     * throws, or the method is void. getMethod sees only public methods, inherited ones included,
     * and treats a null type array as no parameters; the null receiver passed to invoke means the
     * target must be static.
     */
    private static Object invokeStaticMethod(
        String clzName, String methodName, Class<?>[] methodParamTypes, final Object... methodParamValues) {
        Object o = null;
        try {
            Class<?> clz = Plugin.sMainClassLoader.loadClass(clzName);
            if (clz != null) {
                Method med = clz.getMethod(methodName, methodParamTypes);
                if (med != null) {
                    // Lets the call go through even when the declaring class itself is not public.
                    med.setAccessible(true);
                    o = med.invoke(null, methodParamValues);
                }
            }
        } catch (Exception ex) {
            // do nothing
        }
        return o;
    }

    public static class TPToastProxy {
        public static void shortTimeShow(String txt) {
            Object[] argValues = {txt};
            Class<?>[] argTypes = {String.class};
            // The result is ignored, so if the lookup or call fails no toast appears and no error
            // reaches the caller.
            invokeStaticMethod("com.tencent.portfolio.plugin.util.TPToastProxy", "shortTimeShow", argTypes, argValues);
        }
    }

    public static class PMIGReportProxy {
        public static String combineUrl(String originalUrl) {
            Object[] argValues = {originalUrl};
            Class<?>[] argTypes = {String.class};
            Object obj = invokeStaticMethod("com.tencent.portfolio.plugin.util.PMIGReportProxy", "combineUrl", argTypes, argValues);
            // A null or non-String result gives null, so callers must handle a missing URL.
            return (obj != null && obj instanceof String) ? (String) obj : null;
        }
    }

    public static class VersionAPKManagerProxy {
        public static boolean hasNewVersion() {
            // Both arrays null select the no-argument hasNewVersion; any failure reads as no new
            // version.
            Object[] argValues = null;
            Class<?>[] argTypes = null;
            Object obj = invokeStaticMethod("com.tencent.portfolio.plugin.util.VersionAPKManagerProxy", "hasNewVersion", argTypes, argValues);
            return (obj != null && obj instanceof Boolean) ? (boolean) obj : false;
        }

        public static void setInstallNowWhenDownOK(boolean is) {
            Object[] argValues = {is};
            Class<?>[] argTypes = {Boolean.class};
            invokeStaticMethod("com.tencent.portfolio.plugin.util.VersionAPKManagerProxy", "setInstallNowWhenDownOK", argTypes, argValues);
        }

        public static void openVersionUpdateInfoPromoting(final Context context, boolean isFromSettingPage) {
            Object[] argValues = {context, isFromSettingPage};
            Class<?>[] argTypes = {Context.class, Boolean.class};
            invokeStaticMethod("com.tencent.portfolio.plugin.util.VersionAPKManagerProxy", "openVersionUpdateInfoPromoting", argTypes, argValues);
        }

        /**
         * 设置更新 App 版本的数据
         */
        public static void setVersionCheckData(VersionCheckData obj) {
            Object[] argValues = {obj};
            Class<?>[] argTypes = {Object.class};
            invokeStaticMethod("com.tencent.portfolio.plugin.util.VersionAPKManagerProxy", "setVersionCheckData", argTypes, argValues);
        }
    }

    public static class PConfigurationProxy {
        public static int APP_VERSION = 0;
        public static int CHANNEL_ID = 1;
        public static int ENV_USE_RELEASE_URL = 2;
        public static int OEM_MODE_FLAG = 3;

        /**
         * Calls the main client's getConstant and returns its array, or null when the call fails
         * or yields something other than an Object[].
         */
        public static Object[] getConstants() {
            Object[] os = null;
            Object obj = null;
            Object[] argValues = null;
            Class<?>[] argTypes = null;
            obj = invokeStaticMethod("com.tencent.portfolio.plugin.util.PConfigurationProxy", "getConstant", argTypes, argValues);
            if (obj != null && obj instanceof Object[]) {
                obj = (Object[]) obj;
                os = (Object[]) obj;
            }
            return os;
        }

        public static SharedPreferences getSharedPreferences() {
            SharedPreferences result = null;
            Object[] argValues = null;
            Class<?>[] argTypes = null;
            // The target method is named getSharedPreference; a non-null result is cast directly,
            // and null comes back when the call fails.
            Object obj = invokeStaticMethod("com.tencent.portfolio.plugin.util.PConfigurationProxy", "getSharedPreference", argTypes, argValues);
            if (obj != null) {
                result = (SharedPreferences) obj;
            }
            return result;
        }
    }
}
