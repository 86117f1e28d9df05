/*
 * Holds a timestamp and three integer settings (times, mfreq and mdays) and converts them to and
 * from JSON. toString and the String constructor both use the static key names, which keeps them
 * in step. The defaults are ts 0, times 1, mfreq 1024 and mdays 3.
 */
package com.tencent.mid.storage;

import com.tencent.mid.util.Logger;
import com.tencent.mid.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class FrequencyPolicy {
    /**
     * These keys are public and non-final. Reassigning one changes both writing and parsing for
     * every instance, so previously stored text would then fall back to defaults for that field.
     */
    public static String tsKey = "ts";
    public static String timesKey = "times";
    public static String mfreqKey = "mfreq";
    public static String mdaysKey = "mdays";
    private static Logger logger = Util.getLogger();
    private long ts = 0;
    private int times = 1;
    private int mfreq = 1024;
    private int mdays = 3;

    public FrequencyPolicy() {

    }

    /**
     * Empty input keeps all defaults, and an absent or null key keeps its own default. Fields are
     * read in the order ts, mfreq, times, mdays, and a JSONException stops at the failing one. For
     * example, {"ts":5,"mfreq":"x","times":2} gives ts 5, while mfreq, times and mdays stay at
     * 1024, 1 and 3.
     */
    public FrequencyPolicy(String str) {

        if (!Util.isNotEmpty(str)) {
            return;
        }

        try {
            JSONObject js = new JSONObject(str);
            if (!js.isNull(tsKey)) {
                this.ts = js.getLong(tsKey);
            }

            if (!js.isNull(mfreqKey)) {
                this.mfreq = js.getInt(mfreqKey);
            }

            if (!js.isNull(timesKey)) {
                this.times = js.getInt(timesKey);
            }

            if (!js.isNull(mdaysKey)) {
                this.mdays = js.getInt(mdaysKey);
            }

        } catch (JSONException e) {
            logger.error(e.toString());
        }
    }

    public int getMdays() {
        return mdays;
    }

    public void setMdays(int mdays) {
        this.mdays = mdays;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getMfreq() {
        return mfreq;
    }

    public void setMfreq(int mfreq) {
        this.mfreq = mfreq;
    }

    @Override
    public String toString() {
        // All four keys are always attempted; if a put fails, the JSON built so far is still
        // returned.
        JSONObject js = new JSONObject();
        try {
            js.put(tsKey, ts);
            js.put(timesKey, times);
            js.put(mfreqKey, mfreq);
            js.put(mdaysKey, mdays);
        } catch (JSONException e) {
            logger.error(e.toString());
        }
        return js.toString();
    }
}
