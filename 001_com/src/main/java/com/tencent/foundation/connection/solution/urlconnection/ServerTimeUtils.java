package com.tencent.foundation.connection.solution.urlconnection;

/**
 * The time in seconds that requests stamp (x-timestamp) and that trading-hours checks read. The
 * tree holds no clock synchronised with the server, so this is the device clock.
 */
public class ServerTimeUtils {

    public static long getServerTime() {
        return System.currentTimeMillis() / 1000;
    }
}
