/*
 * Counts, per ad id, how many times each ad was shown and pinged today, and keeps the counts in
 * SharedPreferences. Every read first clears all counts if the stored last-update time falls
 * before TadUtil's timestamp for today, then writes the current time. A new day therefore starts
 * every counter from zero. The singleton opens its preferences once. If TadUtil.CONTEXT is null on
 * the first getInstance, mPreferences stays null for the life of the process.
 */
package com.tencent.tads.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.tencent.tads.main.SLog;
import com.tencent.tads.utility.TadUtil;

public class TadStat {

    private static TadStat mAdStat = null;
    private SharedPreferences mPreferences;

    private final static String TAG = "TadStat";

    private final static String LAST_UPDATE_TIME = "last_update_time";
    /**
     * Suffix appended to the ad id, giving the ping counter its own key next to the show counter.
     */
    private final static String PINGED = "pinged";

    private TadStat() {
    }

    public static synchronized TadStat getInstance() {
        if (null == mAdStat) {
            mAdStat = new TadStat();
            mAdStat.init();
        }
        return mAdStat;
    }

    private void init() {
        Context context = TadUtil.CONTEXT;
        if (null != context) {
            mPreferences = context.getSharedPreferences("com.tencent.tad.stat", Context.MODE_PRIVATE);
        }
    }

    public boolean hasReachLimit(String oid, int displayCnt) {
        int times = getAdShowTimes(oid);
        return times >= displayCnt;
    }

    /**
     * For example, with displayCnt 3 and preloadDisplayTime 1 the limit is 2, so two recorded
     * shows already reach it.
     */
    public boolean hasReachLimit4GP(String oid, int displayCnt, int preloadDisplayTime){
        int times = getAdShowTimes(oid);
        // 如果加载时已记录过，check时要减去该值
        int limit = preloadDisplayTime > 0 ? displayCnt - preloadDisplayTime : displayCnt;
        return times >= limit;
    }

    public int getAdShowTimes(String oid) {
        int times = 0;

        if (!isToday()) {
            clearStatSp();
        }

        // Refreshing the stamp on every read keeps today's counts from being cleared by the next
        // read.
        setLastUpdatetime();

        if (mPreferences.contains(oid)) {
            times = mPreferences.getInt(oid, 0);
        }
        return times;
    }

    public void setAdShowTimes(String oid) {
        // Reading first applies the daily reset, so the first show of a new day is stored as 1.
        int times = getAdShowTimes(oid) + 1;
        SLog.d(TAG, "setAdShowTimes oid: " + oid + " times: " + times);

        Editor editor = mPreferences.edit();
        editor.putInt(oid, times);
        editor.commit();
    }

    public void resetAdShowTimes(String oid) {
        Editor editor = mPreferences.edit();
        // Takes this ad's pings back out of its show count and zeroes the pings. For example, 5
        // shows with 2 pings leaves 3.
        editor.putInt(oid, getAdShowTimes(oid) - getAdPingTimes(oid));
        editor.putInt(oid + PINGED, 0);
        editor.commit();
    }

    public int getAdPingTimes(String oid) {
        int times = 0;

        if (!isToday()) {
            clearStatSp();
        }

        setLastUpdatetime();

        if (mPreferences.contains(oid + PINGED)) {
            times = mPreferences.getInt(oid + PINGED, 0);
        }
        return times;
    }

    public void setAdPingTimes(String oid) {
        int times = getAdPingTimes(oid) + 1;

        Editor editor = mPreferences.edit();
        editor.putInt(oid + PINGED, times);
        editor.commit();
    }

    private long getLastUpdateTime() {
        return mPreferences.getLong(LAST_UPDATE_TIME, 0);
    }

    private void setLastUpdatetime() {
        Editor editor = mPreferences.edit();
        editor.putLong(LAST_UPDATE_TIME, System.currentTimeMillis());
        editor.commit();
    }

    private void clearStatSp() {
        Editor editor = mPreferences.edit();
        editor.clear();
        editor.commit();
    }

    private boolean isToday() {
        // Zero when never written, so the first read of a fresh install counts as a new day.
        final long lastUpdateTime = getLastUpdateTime();

        if (lastUpdateTime >= TadUtil.getTodayTimestamp()) {
            return true;
        }

        return false;
    }

}
