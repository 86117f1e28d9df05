// Stand-in for the LiteAV SDK (the maker's): the on-demand player's settings. The stand-in engine makes
// no connections, so it keeps no retry settings.
package com.tencent.rtmp;

public class TXVodPlayConfig {
    public void setConnectRetryCount(int count) {
    }

    public void setConnectRetryInterval(int seconds) {
    }
}
