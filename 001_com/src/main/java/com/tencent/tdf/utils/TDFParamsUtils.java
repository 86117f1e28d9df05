/*
 * Picks the TDFListUtils reader that matches a declared parameter type and reads one value from
 * the call list. Primitives and their boxes share a reader and come back boxed; List and Map match
 * only as parameterized List<...> or Map<...>.
 */
package com.tencent.tdf.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * TDF 方法参数解析工具类
 */
public class TDFParamsUtils {

    public static Object parseArgument(List<Object> list, Type paramType, int index) {
        if (paramType == String.class) {
            return TDFListUtils.getString(list, index);
        } else if (paramType == int.class || paramType == Integer.class) {
            return TDFListUtils.getInt(list, index);
        } else if (paramType == long.class || paramType == Long.class) {
            return TDFListUtils.getLong(list, index);
        } else if (paramType == double.class || paramType == Double.class) {
            return TDFListUtils.getDouble(list, index);
        } else if (paramType == boolean.class || paramType == Boolean.class) {
            return TDFListUtils.getBoolean(list, index);
        } else if (paramType == float.class || paramType == Float.class) {
            return TDFListUtils.getFloat(list, index);
        } else if (isListType(paramType)) {
            return TDFListUtils.getList(list, index);
        } else if (isMapType(paramType)) {
            return TDFListUtils.getMap(list, index);
        } else {
            // Any other type, including Object or a custom class, stops argument building with
            // this exception.
            throw new IllegalArgumentException("parseArgument exception, index: " + index + " paramType: " + paramType);
        }
    }

    private static boolean isListType(Type type) {
        return type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == List.class;
    }

    private static boolean isMapType(Type type) {
        return type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == Map.class;
    }
}
