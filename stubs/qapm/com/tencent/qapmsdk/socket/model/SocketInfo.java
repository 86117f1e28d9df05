// Stand-in for QAPM (the maker's performance monitor): what is known of one socket's traffic.
package com.tencent.qapmsdk.socket.model;

public class SocketInfo {

    /** Elapsed-realtime of the first read (the first package), 0 before. */
    public long firstPackageTime;
    /** Elapsed-realtime of the latest read. */
    public long lastReadTime;

    public void readStamp(long elapsedRealtime) {
        if (firstPackageTime == 0) {
            firstPackageTime = elapsedRealtime;
        }
        lastReadTime = elapsedRealtime;
    }
}
