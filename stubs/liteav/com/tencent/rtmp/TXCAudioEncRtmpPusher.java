// Stand-in for the LiteAV SDK (the maker's): the audio capture and encoder of an RTMP push. The
// stand-in records and encodes nothing.
package com.tencent.rtmp;

import android.content.Context;

public class TXCAudioEncRtmpPusher {
    public TXCAudioEncRtmpPusher(Context context) {
    }

    public void start(int sampleRate, int channels, boolean noHeadSet) {
        TXLog.i("TXCAudioEncRtmpPusher", "start " + sampleRate + " Hz, " + channels + " channel(s)");
    }

    public void stop() {
    }
}
