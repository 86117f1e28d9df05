/*
 * Keeps values in one static map shared by all callers; take returns a value and removes it, so
 * each put can be taken once.
 */
package com.tencent.open.utils;

import java.util.HashMap;

public class TemporaryStorage {
    private static HashMap storage = new HashMap();

    public static Object put(String key, Object value) {
        return storage.put(key, value);
    }

    public static Object take(String key) {
        return storage.remove(key);
    }

    public static void remove(String key) {
        storage.remove(key);
    }
}
