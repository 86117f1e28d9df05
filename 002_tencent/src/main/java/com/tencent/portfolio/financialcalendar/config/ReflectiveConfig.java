/*
 * Reaches a configuration class by reflection through the class loader stored in ContextHolder, so
 * ContextHolder.init must have run first or every lookup yields null. ConfigConstants calls that
 * class's static no-argument getConstant method and returns the result only when it is an Object
 * array; the index fields name positions in that array.
 */
package com.tencent.portfolio.financialcalendar.config;

import com.tencent.portfolio.pf.context.ContextHolder;

import java.lang.reflect.Method;

/**
 * 用于通过反射取出需要的常量
 */
public class ReflectiveConfig {

    private static final String classTag = ReflectiveConfig.class.getSimpleName();

    /**
     * 通过反射调用指定类的静态方法，失败时返回null。
     *
     * @param strClsName  完整的类路径名
     * @param strFncName  方法名
     * @param paramsTypes 传入的参数类型
     * @param paramsValue 传入的参数值
     */
    private static Object invokeStaticMethod(String strClsName, String strFncName, Class<?>[] paramsTypes, Object... paramsValue) {
        // Any failure leaves null as the result, from a missing class or method to a null class
        // loader to an exception thrown by the invoked method.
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
        }
        return ret;
    }

    /**
     * 获取配置常量集合
     */
    public static class ConfigConstants {

        public static Object [] getConstants(){
            // Null parameter types select the no-argument method, and the null value list passes
            // no arguments.
            Object configClass = invokeStaticMethod("com.tencent.portfolio.plugin.util.PConfigurationProxy", "getConstant", null, null);
            if(configClass != null && configClass instanceof Object[]){
                return (Object []) configClass;
            }else {
                return null;
            }
        }

        //常量集合中，对应的index
        public static int indexFirst = 0;
        public static int indexSecond = 1;
        public static int indexUrlFlag = 2;
        public static int indexFourth = 3;
    }
}
