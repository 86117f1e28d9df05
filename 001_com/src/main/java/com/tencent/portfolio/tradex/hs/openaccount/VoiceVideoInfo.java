package com.tencent.portfolio.tradex.hs.openaccount;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class VoiceVideoInfo implements Serializable {

    public String version;
    public int voiceCountdown = 3;
    public Voice voice1;
    public Voice voice2;
    public String level;
    public String faceVerify = "1";
    public String useLevel;
    public String voiceUrl;
    public List<Segment> segments;

    public static class Voice implements Serializable {
        public String text;
        public long length;
    }

    /**
     * One spoken question of the V4 flow: its text and audio (base64 data with its format, or a
     * URL), how long it shows (seconds, may be fractional), and whether an answer with its own
     * countdown follows.
     */
    public static class Segment implements Serializable {
        public String text;
        public double length;
        public String audioData;
        public String audioFormat;
        public String audioUrl;
        public boolean needAnswer;
        public int answerCountdown;
        public String answerText;

        public boolean hasAudioData() {
            return !TextUtils.isEmpty(audioData);
        }

        public boolean hasAudioUrl() {
            return !TextUtils.isEmpty(audioUrl);
        }
    }

    /**
     * Returns null for null or empty input; otherwise Gson fills the fields, leaving
     * voiceCountdown 3 and faceVerify "1" when absent.
     */
    public static VoiceVideoInfo parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        Gson gson = new Gson();

        return gson.fromJson(json, VoiceVideoInfo.class);
    }
}
