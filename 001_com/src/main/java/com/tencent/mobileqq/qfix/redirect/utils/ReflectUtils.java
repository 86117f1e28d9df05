/*
 * Reads and writes fields and calls methods by reflection. Classes are named by string, and
 * methods by a JVM-style parameter descriptor such as "(Ljava/lang/String;I)V". The invoke methods
 * turn that descriptor into a Class array through parseParamTypes and parseSingleParamType, look
 * up the declared method, make it accessible and call it. Every public method catches the checked
 * reflection exceptions, prints the stack trace and then returns null or does nothing, so a null
 * result can mean either a failure or a real null value.
 */
package com.tencent.mobileqq.qfix.redirect.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReflectUtils {
    private static final String TAG = "ReflectUtils";
    /**
     * Separates the class name from the member name in the single-string spec form, e.g.
     * "a.b.C#field".
     */
    public static final String SPLIT = "#";

    /**
     * spec must contain '#'; without a separator, parts[1] throws ArrayIndexOutOfBoundsException.
     */
    public static Object getField(Object obj, String spec) {
        final String[] parts = spec.split(SPLIT);
        return getField(obj, parts[0], parts[1]);
    }

    /**
     * Uses getDeclaredField, so only fields declared on className itself are found, not inherited
     * ones; obj is ignored for static fields.
     */
    public static Object getField(Object obj, String className, String name) {
        try {
            Field field = Class.forName(className).getDeclaredField(name);
            field.setAccessible(true);
            return field.get(obj);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setField(Object obj, Object value, String className, String name) {
        try {
            Field field = Class.forName(className).getDeclaredField(name);
            field.setAccessible(true);
            field.set(obj, value);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static Object getStaticField(String spec) {
        final String[] parts = spec.split(SPLIT);
        return getStaticField(parts[0], parts[1]);
    }

    /**
     * Passes a null receiver, which Field.get accepts only for static fields.
     */
    public static Object getStaticField(String className, String name) {
        return getField(null, className, name);
    }

    public static void setStaticField(Object value, String className, String name) {
        setField(null, value, className, name);
    }

    /**
     * Works like the name-based setStaticField but takes the Class directly, so no
     * ClassNotFoundException can arise.
     */
    public static void setStaticField(Object value, Class<?> clz, String name) {
        try {
            Field field = clz.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions thrown by the target arrive wrapped in InvocationTargetException and are
     * swallowed. An IllegalArgumentException from mismatched arguments is not caught and
     * propagates.
     */
    public static Object invokeStatic(String className, String name, String paramDesc, Object... args) {
        try {
            Class clz = Class.forName(className);
            Class[] types = parseParamTypes(paramDesc);
            Method m = clz.getDeclaredMethod(name, types);
            m.setAccessible(true);

            // paramDesc is expected to start with '(', which the parser skips, so index 1 is the
            // first parameter's first character. When that single parameter is an array, args[0]
            // goes straight to Method.invoke, which is itself variadic.
            if (types.length == 1 && paramDesc.charAt(1) == '[') {
                return m.invoke(null, args[0]);
            }

            return m.invoke(null, args);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Works like invokeStatic but calls the method on obj; because it uses getDeclaredMethod,
     * inherited methods are not found through a subclass name.
     */
    public static Object invokeVirtual(Object obj, String className, String name, String paramDesc, Object... args) {
        try {
            Class clz = Class.forName(className);
            Class[] types = parseParamTypes(paramDesc);
            Method m = clz.getDeclaredMethod(name, types);
            m.setAccessible(true);
            if (types.length == 1 && paramDesc.charAt(1) == '[') {
                return m.invoke(obj, args[0]);
            }
            return m.invoke(obj, args);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps JVM descriptor letters to primitive classes, e.g. 'J' to long and 'Z' to boolean.
     */
    private static final Map<Character, Class> DESC_TO_CLASS_MAP = new HashMap<>();
    static {
        DESC_TO_CLASS_MAP.put('I', Integer.TYPE);
        DESC_TO_CLASS_MAP.put('S', Short.TYPE);
        DESC_TO_CLASS_MAP.put('B', Byte.TYPE);
        DESC_TO_CLASS_MAP.put('C', Character.TYPE);
        DESC_TO_CLASS_MAP.put('D', Double.TYPE);
        DESC_TO_CLASS_MAP.put('F', Float.TYPE);
        DESC_TO_CLASS_MAP.put('Z', Boolean.TYPE);
        DESC_TO_CLASS_MAP.put('J', Long.TYPE);
    }

    /**
     * Parses one type starting at index, appends its Class and returns where parsing continues.
     * Any other character, such as '(' or ';', is skipped by one position.
     */
    private static int parseSingleParamType(String paramDesc, int index, List<Class> paramTypes) throws ClassNotFoundException {

        char first;

        switch ((first = paramDesc.charAt(index++))) {
            case 'I':
            case 'S':
            case 'B':
            case 'C':
            case 'D':
            case 'F':
            case 'Z':
            case 'J':
                paramTypes.add(DESC_TO_CLASS_MAP.get(first));
                break;
            // For "(Ljava/lang/String;I)V" starting at 1, start is 2 and the loop stops on ';' at
            // 18. "java/lang/String" becomes java.lang.String, and 18 is returned so the next call
            // skips the ';'.
            case 'L':
                int start = index;
                for (; index < paramDesc.length(); ++index) {
                    if (paramDesc.charAt(index) == ';') {
                        break;
                    }
                }

                paramTypes.add(Class.forName(paramDesc.substring(start, index).replace('/', '.')));
                break;
            // Class.forName accepts array names such as "[I" or "[Ljava.lang.String;". For "[[I",
            // end stops on 'I', the substring taken from the first '[' is "[[I" (int[][]), and
            // parsing resumes after it.
            case '[':
            {
                int end = index;
                while (paramDesc.charAt(end) == '[') {
                    ++end;
                }

                if (paramDesc.charAt(end) == 'L') {
                    while (paramDesc.charAt(end) != ';') {
                        ++end;
                    }
                }

                // end points at the element type's last character (primitive or ';')
                paramTypes.add(Class.forName(paramDesc.substring(index - 1, end + 1).replace('/', '.')));
                index = end + 1;
            }
            break;
        }

        return index;
    }

    /**
     * Stops at the first ')', so the return type is never parsed; the result keeps the
     * descriptor's parameter order.
     */
    private static Class[] parseParamTypes(String paramDesc) throws ClassNotFoundException {
        List<Class> paramTypes = new ArrayList<>();
        final char[] chars = paramDesc.toCharArray();
        for (int i = 0; i < chars.length;) {
            if (paramDesc.charAt(i) == ')') {
                break;
            }

            i = parseSingleParamType(paramDesc, i, paramTypes);
        }

        return paramTypes.toArray(new Class[0]);
    }
}
