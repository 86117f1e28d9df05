// Stand-in for the LiteAV SDK (the maker's): the live pusher API that a pusher implements.
package com.tencent.live2;

import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.view.SurfaceView;
import android.view.TextureView;

import com.tencent.rtmp.ui.TXCloudVideoView;

public abstract class V2TXLivePusher {
    public abstract void setObserver(V2TXLivePusherObserver observer);

    public abstract int startPush(String url);

    public abstract int stopPush();

    public abstract int getPushingState();

    public abstract void release();

    public abstract int setVideoMute(boolean mute);

    public abstract int setPauseImage(Bitmap image);

    public abstract int stopPauseImage();

    public abstract void setOutputFormat(MediaFormat mediaFormat);

    public abstract int setMuteAudio(boolean mute);

    public abstract void setAudioEnabled(boolean enable);

    public abstract int setAudioQuality(V2TXLiveDef.V2TXLiveAudioQuality quality);

    public abstract int setVideoEncoderParam(V2TXLiveDef.V2TXLiveVideoEncoderParam param);

    public abstract int enableCustomVideoProcess(boolean enable, V2TXLiveDef.V2TXLivePixelFormat pixelFormat, V2TXLiveDef.V2TXLiveBufferType bufferType);

    public abstract int setBeautyLevel(int level);

    public abstract int setFilter();

    public abstract int setFilterStrength();

    public abstract int setWhitenessLevel();

    public abstract int setRuddyLevel();

    public abstract int setSmoothLevel();

    public abstract int setEyeScaleLevel();

    public abstract int setFaceSlimLevel();

    public abstract int setFaceVLevel();

    public abstract int setNoseSlimLevel();

    public abstract int setMotionTmpl();

    public abstract int setWatermark(Bitmap image, float x, float y, float scale);

    public abstract int setRenderView(SurfaceView view);

    public abstract int setRenderView(TextureView view);

    public abstract int setRenderView(TXCloudVideoView view);

    public abstract int setRenderMirror(V2TXLiveDef.V2TXLiveMirrorType mirrorType);

    public abstract int setRenderRotation(V2TXLiveDef.V2TXLiveRotation rotation);

    public abstract int getStatus();

    public abstract int setTranscodingConfig(V2TXLiveDef.V2TXLiveTranscodingConfig config);

    public abstract int setProperty(String key, Object value);

    public abstract int setCustomBitrate(boolean enable);

    public abstract int setFlagEnabled(boolean enable);

    public abstract int sendSeiMessage(int payloadType, byte[] data);

    public abstract int getVideoBitrate();

    public abstract int getSendBitrate();

    public abstract int getAudioBitrate();

    public abstract int getVideoFps();

    public abstract int getAudioFps();

    public abstract int getDroppedFrames();
}
