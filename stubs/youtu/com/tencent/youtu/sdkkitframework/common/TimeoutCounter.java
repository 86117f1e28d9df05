// Stand-in for the Youtu SDK kit's countdown (Youtu face/OCR SDK, not available); the states only
// set it up.
package com.tencent.youtu.sdkkitframework.common;

public class TimeoutCounter {

    private final String name;
    private long timeoutMillis;
    private boolean enabled;

    public TimeoutCounter(String name) {
        this.name = name;
    }

    public void init(long timeoutMillis, boolean enabled) {
        this.timeoutMillis = timeoutMillis;
        this.enabled = enabled;
    }
}
