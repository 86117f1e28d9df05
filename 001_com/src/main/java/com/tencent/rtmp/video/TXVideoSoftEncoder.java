/*
 * Bridges a native H.264 encoder to a TXRtmpApi.RecorderListener. init creates a native context
 * whose handle is passed to every later native call, and encode feeds raw frames to it. The
 * private callbacks turn encoder output into a MediaFormat carrying SPS and PPS as csd-0 and
 * csd-1, followed by MediaCodec-style sample buffers. Sample data is forwarded only after the
 * format has reached a listener.
 */
package com.tencent.rtmp.video;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;

import com.tencent.rtmp.TXRtmpApi;

import java.nio.ByteBuffer;

public class TXVideoSoftEncoder {
    public static final String TAG = "TXVideoSoftEncoder";

    /**
     * Handle returned by nativeInit; zero until init runs.
     */
    private long            mNativeContext = 0;
    TXRtmpApi.RecorderListener mListener = null;
    private boolean         mStartRecordVideo = false;
    private boolean         mHasStartRecordVideo = false;
    private int             mVideoWidth = 0;
    private int             mVideoHeight = 0;
    /**
     * Set once a format has been delivered; it gates onH264Data.
     */
    private boolean         mSetMediaData;

    public void init(int width, int height, int fps, int gop) {
        mStartRecordVideo = true;
        mHasStartRecordVideo = false;
        // Must run before encode, setEncInfo or unInit, which all pass this handle.
        mNativeContext = nativeInit(width, height, fps, gop);
        mVideoHeight = height;
        mVideoWidth = width;
        mSetMediaData = false;
    }

    public void unInit() {
        mStartRecordVideo = false;
        mHasStartRecordVideo = false;
        nativeUnInit(mNativeContext);
    }

    public void encode(byte[] data, int size, int idx) {
        nativeEncode(mNativeContext, data, size, idx);
    }

    /**
     * The new size is used for formats built later. mSetMediaData keeps its value, so onSpsPps
     * sends no further format once one went out.
     */
    public void setEncInfo(int width, int height) {
        mVideoHeight = height;;
        mVideoWidth = width;
        nativeSetEncInfo(mNativeContext, width, height);
    }

    public void setRecorderListener(TXRtmpApi.RecorderListener listener) {
        mListener = listener;
    }

    private void onH264Data(byte[] data, int idx) {
        if (mSetMediaData) {
            addMediaData(data, idx);
        }
    }

    private void onSpsPps(byte[] sps, byte[] pps) {
        // mSetMediaData is set only if a listener received the format. Without a listener, each
        // later SPS/PPS call builds the format again and all frame data is dropped.
        if (!mSetMediaData) {
            MediaFormat format = MediaFormat.createVideoFormat("video/avc", mVideoWidth, mVideoHeight);
            format.setByteBuffer("csd-0", ByteBuffer.wrap(sps));
            format.setByteBuffer("csd-1", ByteBuffer.wrap(pps));
            if (mListener != null) {
                mListener.onMediaFormat(0, format);
                mSetMediaData = true;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void parseMediaFormat(byte[] data) {
        boolean hasCSD0 = false;
        boolean hasCSD1 = false;
        // Scans from index 4 for Annex-B start codes (00 00 01 or 00 00 00 01). csd-0 takes the
        // bytes from index 3 up to the first start code found, and csd-1 takes the bytes after
        // that code up to the next one.
        int pos = 4;
        int startPos = 3;
        int spsPos = 0;
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", mVideoWidth, mVideoHeight);
        bpos: {
            while (pos + 3 < data.length) {
                if (data[pos] == 0 && data[pos + 1] == 0 &&
                        data[pos + 2] == 1) {
                    spsPos = 3;
                }
                if (data[pos] == 0 && data[pos + 1] == 0 &&
                        data[pos + 2] == 0 && data[pos + 3] == 1) {
                    spsPos = 4;
                }
                if (spsPos > 0){
                    if (hasCSD0) { // sps, pps
                        hasCSD1 = true;
                        ByteBuffer buffer = ByteBuffer.allocate(pos - startPos);
                        buffer.put(data, startPos, pos - startPos);
                        buffer.flip();
                        format.setByteBuffer("csd-1", buffer);
                        break bpos;
                    }
                    hasCSD0 = true;
                    ByteBuffer buffer = ByteBuffer.allocate(pos - startPos);
                    buffer.put(data, startPos, pos - startPos);
                    buffer.flip();
                    format.setByteBuffer("csd-0", buffer);
                    // spsPos holds the start-code length, so the PPS slice begins right after the
                    // whole code.
                    pos += spsPos;
                    startPos = pos;
                    spsPos = 0;
                }
                pos++;
            }
        }

        // Without a start code after the PPS, no format is sent and the start flags stay
        // unchanged.
        if (hasCSD0 && hasCSD1) {
            if (mListener != null) {
                mListener.onMediaFormat(0, format);
            }
            mStartRecordVideo = false;
            mHasStartRecordVideo = true;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void addMediaData(byte[] data, int idx) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        info.offset = 0;
        // The whole array is one sample at offset 0; the presentation time is left at zero.
        info.size = data.length;
        // Index 0 marks a key frame; every other index is sent with no flags.
        if (idx == 0) {
            info.flags = MediaCodec.BUFFER_FLAG_KEY_FRAME;
        } else {
            info.flags = 0;
        }
        if (mListener != null) {
            mListener.onMediaData(0, ByteBuffer.wrap(data), info);
        }
    }

    private native long nativeInit(int width, int height, int fps, int gop);

    private native void nativeUnInit(long ctx);

    private native void nativeSetEncInfo(long ctx, int width, int height);

    private native void nativeEncode(long ctx, byte[] data, int size, int idx);
}
