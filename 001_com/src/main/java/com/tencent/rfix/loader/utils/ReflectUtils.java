/*
 * Looks up a field or method by name on an object's runtime class and then on each superclass in
 * turn. It returns the first match, made accessible, or throws once the chain runs out.
 */
package com.tencent.rfix.loader.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Reflect utils.
 */
public class ReflectUtils {

    public static Field findField(Object obj, String name) throws NoSuchFieldException {
        // getDeclaredField sees only members declared by that one class, so walking up the
        // superclasses is what finds inherited private fields. A subclass field hides a same-named
        // field higher up, and a null obj throws NullPointerException here.
        for (Class<?> clazz = obj.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(name);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException e) {
                //ignore, still search the fields of parent class.
            }
        }
        throw new NoSuchFieldException("Field " + name + " not found in " + obj.getClass());
    }

    public static Method findMethod(Object obj, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        for (Class<?> clazz = obj.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                // Parameter types must match the declared ones exactly, and interfaces are not on
                // this chain, so their methods are not searched.
                Method method = clazz.getDeclaredMethod(name, parameterTypes);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method;
            } catch (NoSuchMethodException e) {
                //ignore, still search the methods of parent class.
            }
        }
        throw new NoSuchMethodException("Method "
                + name
                + " with parameters "
                + Arrays.asList(parameterTypes)
                + " not found in " + obj.getClass());
    }
}
