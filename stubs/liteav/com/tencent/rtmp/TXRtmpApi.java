// Stand-in for the LiteAV engine's native entry points (com.tencent.rtmp.TXRtmpApi). No engine stands behind it:
// it logs what it is told, compiles no GL program and encodes nothing.
package com.tencent.rtmp;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public class TXRtmpApi {
    /** Receives what a recorder (encoder) produces. */
    public interface RecorderListener {
        void onMediaFormat(int trackType, MediaFormat format);

        void onMediaData(int trackType, ByteBuffer data, MediaCodec.BufferInfo info);
    }

    public static void startPlay(String playUrl, int playType, boolean multiProcess) {
        TXLog.i("TXRtmpApi", "startPlay " + playUrl + " type " + playType);
    }

    public static void setVodDuration(String playUrl, int duration) {
        TXLog.d("TXRtmpApi", "vod duration " + duration + " of " + playUrl);
    }

    /** Returns the id of a built-in GL program; the stand-in has none, so 0 (not loaded). */
    public static int loadGLProgram(int type) {
        return 0;
    }
}
