// Stand-in for the LiteAV SDK (the maker's): the QoS module that adapts the bitrate to the network. The
// stand-in measures no network, so it never asks for a change.
package com.tencent.liteav.qos;

public class TXCQoS {
    public TXCQoS(boolean isPusher) {
    }

    public void setListener(QosListener listener) {
    }

    public void setAutoAdjustBitrate(boolean enable) {
    }

    public void setAutoAdjustStrategy(int strategy) {
    }

    public void setDefaultVideoResolution(int resolution) {
    }

    public void setVideoEncBitrate(int min, int max, int current) {
    }

    public void setHasVideo(boolean hasVideo) {
    }

    public void start(long periodMs) {
    }

    public void stop() {
    }
}
