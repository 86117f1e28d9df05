// Stand-in for the Super player's player interface (com.tencent.superplayer.api.ISuperPlayer): the members the tree calls,
// each under the one name the tree calls it by most (a_5() start, b_3() pause, d_3() release, a() duration, b_4() position).
package com.tencent.superplayer.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Surface;

import com.tencent.superplayer.view.ISPlayerVideoView;

import java.util.ArrayList;
import java.util.Map;

/**
 * Playback control, state queries, listener setters and frame capture sit in one interface. Each
 * nested listener gets the player as its first argument, so one listener can serve several
 * players.
 */
public interface ISuperPlayer {
    ISPlayerVideoView getVideoView();

    void onPrePlayViewShow();

    void addExtReportData(String key, String val);

    void addExtReportData(Map map);

    void setSurface(Surface surface);

    void setXYaxis(int xyType);

    void setPlaySpeedRatio(float ratio);

    void setBusinessDownloadStrategy(int strategyId, int controlPolicy, int controlThresholdSize, int controlFlowPercent);

    void a_5();

    void b_3();

    void stop();

    void d_3();

    void reset();

    void seekTo(int msec);

    void seekTo(int msec, int seekMode);

    void setOutputMute(boolean isMute);

    boolean isOutputMute();

    void setLoopback(boolean isLoop);

    void setLoopback(boolean isLoop, long loopStartPositionMs, long loopEndPositionMs);

    void setLoopback(boolean isLoop, long loopStartPositionMs, long loopEndPositionMs, int loopMode);

    boolean isLoopBack();

    long a();

    long b_4();

    int getVideoWidth();

    int getVideoHeight();

    boolean isPlaying();

    boolean isPausing();

    boolean isBuffering();

    String getStreamDumpInfo();

    int getVideoRotation();

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnVideoPreparedListener(OnVideoPreparedListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnDefinitionInfoListener(OnDefinitionInfoListener listener);

    void selectTrack(int type, long trackIndex);

    void deselectTrack(int type, long trackIndex);

    void selectProgram(int type, long trackIndex);

    void switchDefinition(String definition, int seekPos);

    void switchDefinitionForUrl(String url, int seekPos);

    String getToken();

    void pauseDownload();

    void resumeDownload();

    int getBufferPercent();

    int getCurrentPlayerState();

    long getFileSizeBytes();

    void setReportContentId(String contentId);

    void setPlayerActive();

    void a(Context context, SuperPlayerVideoInfo videoInfo, long startPositionMs);

    /**
     * Registers the listener that receives the results of the capture call below.
     */
    void a(OnCaptureImageListener listener);

    /** Captures the frame at the position; the result goes to the capture listener under the returned id. */
    int a(long positionMs, int width, int height) throws IllegalAccessException;

    interface OnErrorListener {
        boolean onError(ISuperPlayer player, int what, int extra, int errorCode, String errorMsg);
    }

    interface OnInfoListener {
        boolean onInfo(ISuperPlayer player, int what, long extra, long extraInfo, Object object);
    }

    interface OnCompletionListener {
        void onCompletion(ISuperPlayer player);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(ISuperPlayer player);
    }

    interface OnVideoPreparedListener {
        void onVideoPrepared(ISuperPlayer player);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(ISuperPlayer player, int width, int height);
    }

    interface OnCaptureImageListener {
        void onCaptureImageSucceed(ISuperPlayer player, int id, int width, int height, Bitmap bitmap);

        void onCaptureImageFailed(ISuperPlayer player, int id, int errorCode);
    }

    interface OnDefinitionInfoListener {
        void onDefinitionInfoUpdate(ISuperPlayer player, String currentDefinition, ArrayList<String> definitionList);
    }
}
