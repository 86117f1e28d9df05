// Stand-in for the LiteAV engine's player base (com.tencent.rtmp.player.BasePlayer): holds the state the engine's
// players share (URL, play type, surface, decoder choice, reconnect counts) and logs their play events.
package com.tencent.rtmp.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.Surface;

import com.tencent.rtmp.TXLog;

public abstract class BasePlayer {
    /** Draws the decoded frames; told the video size. */
    public interface VideoRender {
        void setVideoSize(int width, int height);
    }

    protected final Context mAppContext;
    protected final boolean mMultiProcess;
    protected boolean mIsPlaying;
    protected String mPlayUrl;
    protected int mPlayType;
    protected Surface mSurface;
    protected boolean mEnableHWDec;
    protected VideoRender mVideoRender;
    protected int mConnectRetryCount = 3;
    protected int mConnectRetryLeftCount = 3;
    protected int mConnectRetryInterval = 3;

    public BasePlayer(Context context, boolean multiProcess) {
        mAppContext = context == null ? null : context.getApplicationContext();
        mMultiProcess = multiProcess;
    }

    public void setSurface(Surface surface) {
        mSurface = surface;
    }

    public void setHWDec(boolean hwDec) {
        mEnableHWDec = hwDec;
    }

    public abstract int start(String playUrl, boolean isResume);

    public void stop() {
        mIsPlaying = false;
    }

    public abstract void pause();

    public abstract void resume();

    public abstract void seek(long position);

    public boolean isPlaying() {
        return mIsPlaying;
    }

    public abstract void setMute(boolean mute);

    public void onPlayEvent(int event, Bundle bundle) {
        TXLog.d("BasePlayer", "play event " + event + " " + (bundle == null ? "" : bundle.getString("EVT_DESCRIPTION", "")));
    }

    public void onSurfaceTextureReady(SurfaceTexture surfaceTexture, int width, int height) {
    }
}
