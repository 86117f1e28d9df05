// Stand-in for the ads SDK's microphone recorder (com.tencent.adcore.utility.AudioRecorder): the
// device recorder is not driven here; setup keeps the output settings and listener, nothing is
// captured.
package com.tencent.adcore.utility;

import java.io.FileDescriptor;

public class AudioRecorder {

    public static class RecordParams {
        public int format;
        public int audioEncoder;
        public int sampleRate;
        public int volumeFreq;
        public FileDescriptor outputFd;
        public String outputPath;
    }

    public interface VolumeListener {
        void onVolumeChanged(int maxVolume);
    }

    private RecordParams params;
    private VolumeListener volumeListener;
    private boolean started;

    public void setup(RecordParams params, VolumeListener listener, boolean start) {
        if (params != null) {
            this.params = params;
        }
        this.volumeListener = listener;
        this.started = start;
    }

    public void release() {
        params = null;
        volumeListener = null;
        started = false;
    }
}
