package com.tencent.rtmp.player;

import android.media.AudioManager;

/**
 * Pauses the player when another app takes the audio focus and resumes it when the focus comes back, if the
 * loss was what paused it.
 */
class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    private final TXFFPlayer player;

    AudioFocusListener(TXFFPlayer player) {
        this.player = player;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            if (player.isPlaying()) {
                player.mPauseByAudioLost = true;
                player.pause();
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN && player.mPauseByAudioLost) {
            player.mPauseByAudioLost = false;
            player.resume();
        }
    }
}
