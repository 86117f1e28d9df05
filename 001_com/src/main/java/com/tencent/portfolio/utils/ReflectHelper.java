/*
 * Wraps Java reflection for calling methods and reading or writing fields by name. Each helper
 * catches exceptions, prints the stack trace, and returns null (the setter just returns). A null
 * result therefore cannot tell a missing member apart from a member that returned or held null.
 * Method calls go through ReflectMonitor.invoke rather than Method.invoke.
 */
package com.tencent.portfolio.utils;

import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectHelper {

    /**
     * getMethod sees only public methods, inherited ones included; argumentTypes must match the
     * declared parameter types exactly.
     */
    public static Object invokeMethod(Object object, String methodName,
                                      Class<?>[] argumentTypes,
                                      Object[] params) {
        Object returnObject = null;
        // getClass runs outside the try, so a null object throws instead of returning null.
        Class<?> clazz = object.getClass();
        try {
            Method method = clazz.getMethod(methodName, argumentTypes);
            returnObject = ReflectMonitor.invoke(method, object, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnObject;
    }

    /**
     * getDeclaredMethod finds methods of any visibility, but only those declared on the object's
     * runtime class, not on its superclasses.
     */
    public static Object invokeDeclaredMethod(Object object, String methodName,
                                      Class<?>[] argumentTypes,
                                      Object[] params) {
        Object returnObject = null;
        Class<?> clazz = object.getClass();
        try {
            Method method = clazz.getDeclaredMethod(methodName, argumentTypes);
            method.setAccessible(true);
            returnObject = ReflectMonitor.invoke(method, object, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnObject;
    }

    /**
     * Looks only at fields declared on the runtime class; getFieldValueFromClass reaches a field
     * declared in a superclass.
     */
    public static Object getFieldValue(Object object, String filedName) {
        Object returnObject = null;
        Class<?> clazz = object.getClass();

        try {
            Field field = clazz.getDeclaredField(filedName);
            field.setAccessible(true);
            returnObject = field.get(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnObject;
    }

    /**
     * object may be null when the field is static on clazz.
     */
    public static Object getFieldValueFromClass(Object object, Class<?> clazz,
                                                String fieldName) {
        Object returnObject = null;

        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            returnObject = field.get(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnObject;
    }

    /**
     * Both catches only print, so a failed write leaves the field unchanged and the caller is not
     * told.
     */
    public static void setFieldValue(Object object, Class<?> clazz,
                                     String filedName, Object value) {

        try {
            Field field = clazz.getDeclaredField(filedName);
            field.setAccessible(true);
            field.set(object, value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
