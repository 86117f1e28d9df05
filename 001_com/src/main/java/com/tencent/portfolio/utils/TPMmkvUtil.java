/*
 * Wraps MMKV key-value storage with two stores: the multi_process instance, opened in
 * MULTI_PROCESS_MODE so other processes share its data, and the default instance. Each put returns
 * MMKV's encode result and each get passes its default through to the decode call. MMKV has to be
 * initialised before any of these methods run.
 */
package com.tencent.portfolio.utils;

import com.tencent.mmkv.MMKV;

public class TPMmkvUtil {

    /**
     * 默认mmkv，在一些需要与其他进程多进程共享数据的情况下
     */
    private static final String MMKV_MULTI_PROCESS = "multi_process";


    public static boolean putMultiProcessString(String key, String value) {
        // mmkvWithID is called on every access rather than kept in a field, so the store is looked
        // up by its ID each time.
        return MMKV.mmkvWithID(MMKV_MULTI_PROCESS, MMKV.MULTI_PROCESS_MODE).encode(key, value);
    }

    public static String getMultiProcessString(String key, String defaultValue) {
        return MMKV.mmkvWithID(MMKV_MULTI_PROCESS, MMKV.MULTI_PROCESS_MODE).decodeString(key, defaultValue);
    }

    public static String getMultiProcessString(String key) {
        return MMKV.mmkvWithID(MMKV_MULTI_PROCESS, MMKV.MULTI_PROCESS_MODE).decodeString(key);
    }

    public static boolean putMultiProcessBoolean(String key, boolean value) {
        return MMKV.mmkvWithID(MMKV_MULTI_PROCESS, MMKV.MULTI_PROCESS_MODE).encode(key, value);
    }

    public static boolean getMultiProcessBoolean(String key, boolean defaultValue) {
        return MMKV.mmkvWithID(MMKV_MULTI_PROCESS, MMKV.MULTI_PROCESS_MODE).decodeBool(key, defaultValue);
    }

    public static boolean putMultiProcessInt(String key, int value) {
        return MMKV.mmkvWithID(MMKV_MULTI_PROCESS, MMKV.MULTI_PROCESS_MODE).encode(key, value);
    }

    public static int getMultiProcessInt(String key, int defaultValue) {
        return MMKV.mmkvWithID(MMKV_MULTI_PROCESS, MMKV.MULTI_PROCESS_MODE).decodeInt(key, defaultValue);
    }

    /**
     * Here and in getMultiProcessLong the boxed Long is unboxed for MMKV, so a null value or
     * default throws a NullPointerException.
     */
    public static boolean putMultiProcessLong(String key, Long value) {
        return MMKV.mmkvWithID(MMKV_MULTI_PROCESS, MMKV.MULTI_PROCESS_MODE).encode(key, value);
    }

    public static Long getMultiProcessLong(String key, Long defaultValue) {
        return MMKV.mmkvWithID(MMKV_MULTI_PROCESS, MMKV.MULTI_PROCESS_MODE).decodeLong(key, defaultValue);
    }

    /**
     * The default-store methods below mirror the multi-process ones but use MMKV.defaultMMKV(), so
     * a key written here is separate from the same key in multi_process.
     */
    public static boolean putString(String key, String value) {
        return MMKV.defaultMMKV().encode(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return MMKV.defaultMMKV().decodeString(key, defaultValue);
    }

    public static String getString(String key) {
        return MMKV.defaultMMKV().decodeString(key);
    }

    public static boolean putBoolean(String key, boolean value) {
        return MMKV.defaultMMKV().encode(key, value);
    }


    /** false when the key is unset. */
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return MMKV.defaultMMKV().decodeBool(key, defaultValue);
    }

    public static boolean containsKey(String key) {
        return MMKV.defaultMMKV().a(key);
    }

    public static boolean putInt(String key, int value) {
        return MMKV.defaultMMKV().encode(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        return MMKV.defaultMMKV().decodeInt(key, defaultValue);
    }

    /**
     * putLong takes a primitive, so unlike putMultiProcessLong it cannot receive null.
     */
    public static boolean putLong(String key, long value) {
        return MMKV.defaultMMKV().encode(key, value);
    }

    public static long getLong(String key, long defaultValue) {
        return MMKV.defaultMMKV().decodeLong(key, defaultValue);
    }

    public static long getLong(String key) {
        return MMKV.defaultMMKV().decodeLong(key);
    }

    public static boolean removeKey(String key) {
        return MMKV.defaultMMKV().b(key);
    }


}
