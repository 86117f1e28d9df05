/*
 * Receives playback events from the player service: track index changes, pause position, progress
 * in milliseconds, completion, errors, start, resume and stop, preparation, and quitting.
 */
package com.tencent.portfolio.audioplayer;

public interface AudioPlayerCallback {
    void onTrackChanged(int index);

    void onPaused(int index, int position);

    void onProgress(int progress);

    void onPlaybackCompleted();

    void onError(int what);

    void onQuit();

    void onStopped(int index);

    void onStarted(int index);

    void onResumed(int index);

    void onPrepared(int index);
}
