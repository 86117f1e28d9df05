// Stand-in for the Super player's player interface (com.tencent.superplayer.api.ISuperPlayer): the members the tree calls.
// Some callers write members by short names (a_5(), b_4(), listener a(...)): those are the same members, so each
// short name hands on to the full one (listeners the other way round: the player calls the full name).
package com.tencent.superplayer.api;

import android.content.Context;
import android.graphics.Bitmap;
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

    void openMediaPlayer(Context context, SuperPlayerVideoInfo videoInfo, long startPositionMs);

    void setOnCaptureImageListener(OnCaptureImageListener listener);

    /** Captures the frame at the position; the result goes to the capture listener under the returned id. */
    int captureImageInTime(long positionMs, int width, int height) throws IllegalAccessException;

    default void a(Context context, SuperPlayerVideoInfo videoInfo, long startPositionMs) {
        openMediaPlayer(context, videoInfo, startPositionMs);
    }

    default void a_5() {
        start();
    }

    default void b_3() {
        pause();
    }

    default void e() {
        stop();
    }

    default void c_3() {
        reset();
    }

    default void d_3() {
        release();
    }

    default long a() {
        return getDurationMs();
    }

    default long b_4() {
        return getCurrentPositionMs();
    }

    default void a(int msec, int seekMode) {
        seekTo(msec, seekMode);
    }

    default void a_6(boolean isMute) {
        setOutputMute(isMute);
    }

    default void b(boolean isLoop) {
        setLoopback(isLoop);
    }

    default int a(long positionMs, int width, int height) throws IllegalAccessException {
        return captureImageInTime(positionMs, width, height);
    }

    default void a(OnVideoPreparedListener listener) {
        setOnVideoPreparedListener(listener);
    }

    default void a(OnVideoSizeChangedListener listener) {
        setOnVideoSizeChangedListener(listener);
    }

    default void a(OnCompletionListener listener) {
        setOnCompletionListener(listener);
    }

    default void a(OnErrorListener listener) {
        setOnErrorListener(listener);
    }

    default void a(OnInfoListener listener) {
        setOnInfoListener(listener);
    }

    default void a(OnCaptureImageListener listener) {
        setOnCaptureImageListener(listener);
    }

    interface OnErrorListener {
        default boolean onError(ISuperPlayer player, int what, int extra, int errorCode, String errorMsg) {
            return a(player, what, extra, errorCode, errorMsg);
        }

        default boolean a(ISuperPlayer player, int what, int extra, int errorCode, String errorMsg) {
            return false;
        }
    }

    interface OnInfoListener {
        default boolean onInfo(ISuperPlayer player, int what, long extra, long extraInfo, Object object) {
            return a(player, what, extra, extraInfo, object);
        }

        default boolean a(ISuperPlayer player, int what, long extra, long extraInfo, Object object) {
            return false;
        }
    }

    interface OnCompletionListener {
        default void onCompletion(ISuperPlayer player) {
            a(player);
        }

        default void a(ISuperPlayer player) {
        }
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(ISuperPlayer player);
    }

    interface OnVideoPreparedListener {
        default void onVideoPrepared(ISuperPlayer player) {
            a_(player);
        }

        default void a_(ISuperPlayer player) {
        }
    }

    interface OnVideoSizeChangedListener {
        default void onVideoSizeChanged(ISuperPlayer player, int width, int height) {
            a_(player, width, height);
        }

        default void a_(ISuperPlayer player, int width, int height) {
        }
    }

    interface OnCaptureImageListener {
        default void onCaptureImageSucceed(ISuperPlayer player, int id, int width, int height, Bitmap bitmap) {
            a(player, id, width, height, bitmap);
        }

        default void onCaptureImageFailed(ISuperPlayer player, int id, int errorCode) {
            a(player, id, errorCode);
        }

        default void a(ISuperPlayer player, int id, int width, int height, Bitmap bitmap) {
        }

        default void a(ISuperPlayer player, int id, int errorCode) {
        }
    }

    interface OnDefinitionInfoListener {
        void onDefinitionInfoUpdate(ISuperPlayer player, String currentDefinition, ArrayList<String> definitionList);
    }
}
