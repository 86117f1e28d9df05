// Stand-in for the Super player's player interface (com.tencent.superplayer.api.ISuperPlayer): the members the tree calls.
package com.tencent.superplayer.api;

import android.view.Surface;

import com.tencent.superplayer.view.ISPlayerVideoView;

import java.util.ArrayList;
import java.util.Map;

public interface ISuperPlayer {
    ISPlayerVideoView getVideoView();

    void onPrePlayViewShow();

    void addExtReportData(String key, String val);

    void addExtReportData(Map map);

    void setSurface(Surface surface);

    void setXYaxis(int xyType);

    void setPlaySpeedRatio(float ratio);

    void setBusinessDownloadStrategy(int strategyId, int controlPolicy, int controlThresholdSize, int controlFlowPercent);

    void start();

    void pause();

    void stop();

    void release();

    void reset();

    void seekTo(int msec);

    void seekTo(int msec, int seekMode);

    void setOutputMute(boolean isMute);

    boolean isOutputMute();

    void setLoopback(boolean isLoop);

    void setLoopback(boolean isLoop, long loopStartPositionMs, long loopEndPositionMs);

    void setLoopback(boolean isLoop, long loopStartPositionMs, long loopEndPositionMs, int loopMode);

    boolean isLoopBack();

    long getDurationMs();

    long getCurrentPositionMs();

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

    interface OnDefinitionInfoListener {
        void onDefinitionInfoUpdate(ISuperPlayer player, String currentDefinition, ArrayList<String> definitionList);
    }
}
