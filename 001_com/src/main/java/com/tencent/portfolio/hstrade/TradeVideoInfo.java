/*
 * Holds a video path with its width and height, all set by the constructor and still public, so
 * callers can change them later.
 */
package com.tencent.portfolio.hstrade;

public class TradeVideoInfo {
    public String   mVideoPath;
    public int      mVideoWidth;
    public int      mVideoHeight;

    public TradeVideoInfo(String videoPath, int videoWidth, int videoHeight) {
        mVideoPath  = videoPath;
        mVideoWidth = videoWidth;
        mVideoHeight= videoHeight;
    }
}
