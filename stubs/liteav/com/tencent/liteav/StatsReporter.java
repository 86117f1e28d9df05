// Stand-in for the LiteAV SDK (the maker's): the push statistics reporter. The stand-in sends no
// report, so it takes what it is told and does nothing with it.
package com.tencent.liteav;

import android.content.Context;

public class StatsReporter {
    public StatsReporter(Context context) {
    }

    public void setId(String id) {
    }

    public void setUrl(String url) {
    }

    public void setVideoBitrate(int bitrate) {
    }

    public void setAudioSampleRate(int sampleRate) {
    }

    public void setVideoSize(int width, int height) {
    }

    public void start() {
    }

    public void stop() {
    }

    public void report() {
    }
}
