// Stand-in for the Hippy UI framework's HippyMap: a string-keyed map of the values passed between
// native code and the script side (written from this project's callers; it holds the values itself).
package com.tencent.mtt.hippy.common;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HippyMap {
    private final HashMap<String, Object> mDatas = new HashMap<>();

    public int size() {
        return mDatas.size();
    }

    public boolean containsKey(String key) {
        return mDatas.containsKey(key);
    }

    public Object get(String key) {
        return mDatas.get(key);
    }

    public Set<String> keySet() {
        return mDatas.keySet();
    }

    public Set<Map.Entry<String, Object>> entrySet() {
        return mDatas.entrySet();
    }

    public void pushAll(HippyMap other) {
        if (other != null) {
            mDatas.putAll(other.mDatas);
        }
    }

    public void remove(String key) {
        mDatas.remove(key);
    }

    public void clear() {
        mDatas.clear();
    }

    public void pushObject(String key, Object value) {
        mDatas.put(key, value);
    }

    public void pushString(String key, String value) {
        mDatas.put(key, value);
    }

    public void pushInt(String key, int value) {
        mDatas.put(key, value);
    }

    public void pushLong(String key, long value) {
        mDatas.put(key, value);
    }

    public void pushDouble(String key, double value) {
        mDatas.put(key, value);
    }

    public void pushBoolean(String key, boolean value) {
        mDatas.put(key, value);
    }

    public void pushMap(String key, HippyMap value) {
        mDatas.put(key, value);
    }

    public void pushArray(String key, HippyArray value) {
        mDatas.put(key, value);
    }

    public String getString(String key) {
        Object value = mDatas.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public int getInt(String key) {
        Object value = mDatas.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public long getLong(String key) {
        Object value = mDatas.get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public double getDouble(String key) {
        Object value = mDatas.get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : 0d;
    }

    public boolean getBoolean(String key) {
        Object value = mDatas.get(key);
        return value instanceof Boolean && (Boolean) value;
    }

    public HippyMap getMap(String key) {
        Object value = mDatas.get(key);
        return value instanceof HippyMap ? (HippyMap) value : null;
    }

    public HippyArray getArray(String key) {
        Object value = mDatas.get(key);
        return value instanceof HippyArray ? (HippyArray) value : null;
    }

    @Override
    public String toString() {
        return HippyArray.toJson(this);
    }
}
