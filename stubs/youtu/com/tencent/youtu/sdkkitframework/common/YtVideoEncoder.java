// Stand-in for the Youtu SDK kit's video encoder (Youtu face/OCR SDK, not available): the device's
// media encoder is not here, so it keeps only whether encoding was started and writes no file.
package com.tencent.youtu.sdkkitframework.common;

import android.graphics.YuvImage;

import java.io.File;

public class YtVideoEncoder {

    private boolean started;

    public YtVideoEncoder(Object callback, boolean async) {
    }

    public boolean isEncodingStarted() {
        return started;
    }

    public void startEncoding(int width, int height, File output, int bitRate, int frameRate, int iFrameInterval) {
        started = true;
    }

    public void queueFrame(YuvImage frame) {
    }

    public void encode() {
    }

    public void stopEncoding() {
        started = false;
    }

    public void abortEncoding() {
        started = false;
    }
}
