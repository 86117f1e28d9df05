// Stand-in for the LiteAV SDK (the maker's): the on-demand player. The stand-in engine decodes nothing:
// it keeps the play state (URL, playing or paused, start time, seek position) and raises no play
// events; a snapshot is taken from the TextureView it draws into, if it has one.
package com.tencent.rtmp;

import android.content.Context;
import android.view.TextureView;

import com.tencent.liteav.txcvodplayer.TextureRenderView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    /** The view frames are drawn into (read by subclasses that take snapshots). */
    private TextureView mTextureView;
    private String mUrl;
    private boolean mPlaying;
    private float mPositionSec;

    public TXVodPlayer(Context context) {
    }

    public void setConfig(TXVodPlayConfig config) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        mTextureView = null;
    }

    public void setPlayerView(TextureRenderView view) {
        mTextureView = view;
    }

    public void setRenderMode(int mode) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void enableHardwareDecode(boolean enable) {
    }

    public void setMirror(boolean mirror) {
    }

    public void setMute(boolean mute) {
    }

    /** Where the next play starts, in seconds. */
    public void setStartTime(float seconds) {
        mPositionSec = seconds;
    }

    /** Returns 0 when the play was taken, -1 for an empty URL. */
    public int startPlay(String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        mUrl = url;
        mPlaying = true;
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        mUrl = null;
        mPlaying = false;
        mPositionSec = 0;
        return 0;
    }

    public void pause() {
        mPlaying = false;
    }

    public void resume() {
        if (mUrl != null) {
            mPlaying = true;
        }
    }

    public void seek(int seconds) {
        mPositionSec = seconds;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public float getCurrentPlaybackTime() {
        return mPositionSec;
    }

    public void snapshot(TXLivePlayer.ITXSnapshotListener listener) {
        if (listener != null) {
            listener.onSnapshot(mTextureView == null ? null : mTextureView.getBitmap());
        }
    }
}
