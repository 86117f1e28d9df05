// Stand-in for the LiteAV SDK (the maker's): the camera capture and video encoder of a push. The
// stand-in captures and encodes nothing and hands on no packets; its frame size is the configured one.
package com.tencent.liteav;

import android.content.Context;

import com.tencent.liteav.basic.structs.TXSNALPacket;

public class VideoSource {
    /** Receives the encoded packets. */
    public interface Listener {
        void onVideoPacket(TXSNALPacket packet);
    }

    private PusherConfig mConfig;

    public VideoSource(Context context) {
    }

    public void setID(String id) {
    }

    public void setListener(Listener listener) {
    }

    public void setConfig(PusherConfig config) {
        mConfig = config;
    }

    public void setConfigChanged(boolean changed) {
    }

    public void setFps(int fps) {
    }

    public void setBitrate(int bitrate) {
    }

    public void setMute(boolean mute) {
    }

    public void setPaused(boolean paused) {
    }

    public void start() {
    }

    public void stop() {
    }

    public int getVideoWidth() {
        return mConfig == null ? 0 : mConfig.videoWidth;
    }

    public int getVideoHeight() {
        return mConfig == null ? 0 : mConfig.videoHeight;
    }
}
