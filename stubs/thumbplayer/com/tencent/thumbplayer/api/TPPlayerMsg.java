// Stand-in for the Thumb player's message payloads (com.tencent.thumbplayer.api.TPPlayerMsg).
package com.tencent.thumbplayer.api;

public class TPPlayerMsg {
    /** SEI data found in the video stream (info message 126). */
    public static class TPVideoSeiInfo {
        public int videoSeiType;
        public byte[] seiData;
    }
}
