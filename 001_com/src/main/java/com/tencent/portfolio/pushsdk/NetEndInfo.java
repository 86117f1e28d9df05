/*
 * Endpoint description: public type, host and extra, plus package-level timestamp, enabled flag
 * and channel.
 */
package com.tencent.portfolio.pushsdk;

public class NetEndInfo {

    public int type;
    public String host;
    long timestamp;
    boolean enabled = false;
    int channel = 1;
    public String extra = "";
}
