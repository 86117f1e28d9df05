/*
 * Wraps the system AudioManager for recording and playback on the music stream. It lifts the
 * volume to 80% of maximum, switches to communication mode with loudspeaker output while saving
 * the prior mode, holds transient audio focus, and can pause other players. enterCallAudioMode
 * must come before restoreAudioMode, because restore writes back only what enter saved.
 * requestAudioFocus and release form a similar pair around the shared focusRequest.
 */
package com.tencent.portfolio.tradex.hs.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;

import com.tencent.foundation.utility.QLog;

public class TPAudioManager {

    private static final String TAG = TPAudioManager.class.getSimpleName();

    private final AudioManager audioManager;
    private final Context context;

    /**
     * These defaults are what restoreAudioMode applies if it runs before any enterCallAudioMode.
     */
    private int savedMode = AudioManager.MODE_NORMAL;
    private boolean savedSpeakerphoneOn = false;
    private AudioFocusRequest focusRequest;

    public TPAudioManager(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * The threshold is 80% of the music-stream maximum, truncated. With a maximum of 15, 15 * 0.8
     * = 12, so a current level of 10 is raised to 12 and the system volume panel is shown. A level
     * of 12 or more is left alone, and the volume is never lowered.
     */
    public void raiseVolumeIfLow() {
        int maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int expectedVolume = (int) (maxVolume * 0.8f);
        if (currentVolume < expectedVolume) {
            /**
             * setting (current < 80%)
             */
            setVolume(expectedVolume, AudioManager.FLAG_SHOW_UI);
        }
    }

    /**
     * Uses the same 80% threshold as raiseVolumeIfLow, but flags 0 change the level without
     * showing the volume panel.
     */
    public void raiseVolumeSilently() {
        int maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int expectedVolume = (int) (maxVolume * 0.8f);
        if (currentVolume < expectedVolume) {
            /**
             * setting (max * 0.8)
             */
            setVolume(expectedVolume, 0);
        }
    }

    public void setVolume(int volume, int flags) {
        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, flags);
    }

    /**
     * Uses the same truncated 80% threshold, so it is true exactly when the raise methods would
     * change the volume.
     */
    public boolean isVolumeLow() {
        int maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return currentVolume < (int) (maxVolume * 0.8f);
    }

    /**
     * Save entering mode and switch to call mode
     */
    public void enterCallAudioMode() {
        // State is captured before any change so restoreAudioMode can undo it. Calling this twice
        // without a restore in between saves the communication mode itself.
        this.savedMode = this.audioManager.getMode();
        this.savedSpeakerphoneOn = this.audioManager.isSpeakerphoneOn();
        
        // With a Bluetooth headset connected, SCO is turned off and output is forced to the
        // loudspeaker, so audio plays from the phone rather than the headset.
        if (isBluetoothHeadsetConnected()) {
            this.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            this.audioManager.setBluetoothScoOn(false);
            this.audioManager.stopBluetoothSco();
            this.audioManager.setSpeakerphoneOn(true);
        } else if (hasExternalAudioOutput()) {
            this.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            this.audioManager.setSpeakerphoneOn(true);
        }
    }

    /**
     * Exiting mode
     */
    public void restoreAudioMode() {
        this.audioManager.setMode(this.savedMode);
        this.audioManager.setSpeakerphoneOn(this.savedSpeakerphoneOn);
    }

    /**
     * Takes transient audio focus, so other players duck or pause while the recording runs; release
     * gives it back.
     */
    public void requestAudioFocus() {
        // One request object is kept so that release can abandon the same one. AudioFocusRequest
        // exists from API 26.
        if (this.focusRequest == null) {
            this.focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).build();
        }
        this.audioManager.requestAudioFocus(this.focusRequest);
    }

    public void release() {
        if (this.focusRequest != null) {
            this.audioManager.abandonAudioFocusRequest(this.focusRequest);
            this.focusRequest = null;
        }
    }

    public boolean isMusicActive() {
        return this.audioManager.isMusicActive();
    }

    /**
     * Sends a media pause key press, which the active media session (any music app) handles.
     */
    public void pauseMusic() {
        // A down event and an up event with the same timestamps form one complete key press.
        long now = SystemClock.uptimeMillis();
        this.audioManager.dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE, 0));
        this.audioManager.dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE, 0));
    }

    private boolean isBluetoothHeadsetConnected() {
        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null)
                return false;
            // On Android 12 and up, with a target of 12 or up, reading the profile state needs
            // BLUETOOTH_CONNECT. Without that permission the headset counts as not connected.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S
                    && context.getApplicationInfo().targetSdkVersion >= android.os.Build.VERSION_CODES.S
                    && ActivityCompat.checkSelfPermission(context, android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            return BluetoothHeadset.STATE_CONNECTED == mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET);
        } catch (Exception e) {
            QLog.e(TAG, e);
            return false;
        }
    }

    private boolean hasExternalAudioOutput() {
        try {
            // API 24 and up list the output devices and return on the first Bluetooth, wired or
            // USB headset type. Older versions fall back to the route flags. Any exception counts
            // as no external output.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                AudioDeviceInfo[] audioDevices = this.audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
                for (AudioDeviceInfo deviceInfo : audioDevices) {
                    if (deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                            || deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                            || deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                            || deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET
                            || deviceInfo.getType() == AudioDeviceInfo.TYPE_USB_HEADSET) {
                        return true;
                    }
                }
            } else {
                return this.audioManager.isWiredHeadsetOn()
                        || this.audioManager.isBluetoothScoOn()
                        || this.audioManager.isBluetoothA2dpOn();
            }
        } catch (Exception e) {
            /**
             * ignore
             */
        }
        return false;
    }
}
