// Stand-in for the Thumb player's data transport manager (com.tencent.thumbplayer.core.datatransport.api.TPDataTransportMgr).
// The stand-in has no native transport, so it has no info to give: every key reads as empty.
package com.tencent.thumbplayer.core.datatransport.api;

public class TPDataTransportMgr {
    public static String getGlobalAccessibleNativeInfo(int key) {
        return "";
    }
}
