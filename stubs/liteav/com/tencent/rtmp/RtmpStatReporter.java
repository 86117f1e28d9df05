// Stand-in for the LiteAV engine's play statistics (com.tencent.rtmp.RtmpStatReporter): no statistics are sent,
// the video size is only logged.
package com.tencent.rtmp;

public class RtmpStatReporter {
    public static void setVideoSize(String playUrl, int width, int height) {
        TXLog.d("RtmpStatReporter", "video size " + width + "x" + height + " of " + playUrl);
    }
}
