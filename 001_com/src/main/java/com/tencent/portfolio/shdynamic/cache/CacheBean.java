/*
 * Pairs one cached object with a caller-supplied timestamp, returning the object cast to the
 * caller's expected type.
 */
package com.tencent.portfolio.shdynamic.cache;

public class CacheBean {
    private Object    value;
    private long      timestamp;

    @SuppressWarnings("unchecked")
    public <T> T getValue() {
        return (T)value;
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
