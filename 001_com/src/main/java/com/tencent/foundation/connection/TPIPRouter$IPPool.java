/*
 * Cached addresses for one host; strategy indexes the one in use, and lastUseTime drives eviction.
 */
package com.tencent.foundation.connection;

import java.util.ArrayList;

public class TPIPRouter$IPPool {
    public ArrayList ips;
    public int strategy;
    public long lastUseTime;

    public TPIPRouter$IPPool() {
        ips = new ArrayList(8);
        strategy = 0;
        lastUseTime = 0;
    }
}
