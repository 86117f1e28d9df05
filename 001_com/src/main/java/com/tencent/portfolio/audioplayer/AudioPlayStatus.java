/*
 * Two playback states that pick the notification's icon and its play or pause button action.
 */
package com.tencent.portfolio.audioplayer;

public enum AudioPlayStatus {
    PLAYING,
    PAUSED
}
