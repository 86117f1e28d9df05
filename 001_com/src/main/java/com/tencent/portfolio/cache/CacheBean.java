/*
 * Pairs a cached value with its store time in milliseconds; getValue casts unchecked to whatever
 * type the caller expects.
 */
package com.tencent.portfolio.cache;

/**
 * 缓存Bean对象
 */
public class CacheBean {
    /* 值 */
    private Object value;
    /* 时间戳 */
    private long timestamp;

    public <T> T getValue() {
        return (T) value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
