/*
 * Base snapshot type: a timestamp field and a text description.
 */
package com.tencent.portfolio.appinit.tail;

public abstract class TailRecode {
    /**
     * 时间
     */
    public long timestamp;

    public abstract String describe();
}
