/*
 * Reads Android TrafficStats byte counters for the whole device, for mobile interfaces only, and
 * for this app's uid. Each getter reads once, keeps no state, and turns an UNSUPPORTED reading
 * into zero, so callers never see that marker.
 */
package com.tencent.foundation.connection;

import android.net.TrafficStats;

public class TPTrafficStats {

    public TPTrafficStats() {
        
    }

    public long getTotalRxBytes() {
        long total_bytes = TrafficStats.getTotalRxBytes();
        // UNSUPPORTED is -1. Mapping it to 0 means a caller that subtracts two readings on such a
        // device gets 0 rather than a negative count.
        if (total_bytes == TrafficStats.UNSUPPORTED)
            total_bytes = 0L;
        return total_bytes;
    }

    public long getTotalTxBytes() {
        long total_bytes = TrafficStats.getTotalTxBytes();
        if (total_bytes == TrafficStats.UNSUPPORTED)
            total_bytes = 0L;
        return total_bytes;
    }


     public long getMobileRxBytes() {
         // Only mobile interfaces are counted, so these values are part of the totals above.
         long total_bytes = TrafficStats.getMobileRxBytes();
         if (total_bytes == TrafficStats.UNSUPPORTED)
             total_bytes = 0L;
         return total_bytes;
     }

     public long getMobileTxBytes() {
         long total_bytes = TrafficStats.getMobileTxBytes();
         if (total_bytes == TrafficStats.UNSUPPORTED)
             total_bytes = 0L;
         return total_bytes;
     }

     public long getQQStockRxBytes() {
         // myUid() gives this process's uid, so the count covers traffic charged to this app's
         // uid, not the whole device.
         long total_bytes = TrafficStats.getUidRxBytes(android.os.Process. myUid());
         if (total_bytes == TrafficStats.UNSUPPORTED)
             total_bytes = 0L;
         return total_bytes;
     }

     public long getQQStockTxBytes() {
         long total_bytes = TrafficStats.getUidTxBytes(android.os.Process. myUid());
         if (total_bytes == TrafficStats.UNSUPPORTED)
             total_bytes = 0L;
         return total_bytes;
     }
}
