package com.tencent.portfolio.tradex.middleware.hstrade;

/**
 * Carries a video path and its width and height, set by the constructor but left public and
 * mutable.
 */
public class TradeVideoInfo {
    public String mVideoPath;
    public int mVideoWidth;
    public int mVideoHeight;

    public TradeVideoInfo(String videoPath, int videoWidth, int videoHeight) {
        mVideoPath = videoPath;
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
    }
}
