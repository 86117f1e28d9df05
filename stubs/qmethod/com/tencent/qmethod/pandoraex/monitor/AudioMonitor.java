// Stand-in for QMethod (PandoraEx) privacy-call monitoring: audio recording, handed on to MediaRecorder.
package com.tencent.qmethod.pandoraex.monitor;

import android.media.MediaRecorder;

public class AudioMonitor {
    public static void setAudioSource(MediaRecorder recorder, int source) {
        recorder.setAudioSource(source);
    }

    public static void start(MediaRecorder recorder) {
        recorder.start();
    }
}
