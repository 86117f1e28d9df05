package com.tencent.portfolio.tradex.hs.openaccount;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

public class VoiceVideoInfo implements Serializable {

    public String version;
    public int voiceCountdown = 3;
    public Voice voice1;
    public Voice voice2;
    public String level;
    public String faceVerify = "1";
    public String useLevel;
    public String voiceUrl;

    public static class Voice implements Serializable {
        public String text;
        public long length;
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
