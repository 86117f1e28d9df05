// Stand-in for the LiteAV SDK (the maker's): the RTMP uploader. No server stands behind it: start()
// answers the URL it was given and nothing is sent, so it raises no events.
package com.tencent.liteav.network;

import android.content.Context;

import com.tencent.liteav.basic.event.NotifyListener;
import com.tencent.liteav.basic.structs.TXSNALPacket;

public class TXCStreamUploader {
    public TXCStreamUploader(Context context, UploadConfig config) {
    }

    public void setMode(int mode) {
    }

    public void setID(String id) {
    }

    public void setNotifyListener(NotifyListener listener) {
    }

    public void setAudioInfo(int sampleRate, int channels) {
    }

    public void setRetryInterval(int seconds) {
    }

    public void setRetryTimes(int times) {
    }

    public void setVideoDropParams(boolean enable, int maxFrames, int maxMs) {
    }

    public void setSendStrategy(int strategy, int option) {
    }

    public void setDropEanble(boolean enable) {
    }

    /** Returns the URL the push goes to. */
    public String start(String url, int option, int extraOption) {
        return url;
    }

    public void stop() {
    }

    public void pushNAL(TXSNALPacket packet) {
    }

    public void sendSeiMessage(int payloadType, byte[] data) {
    }
}
