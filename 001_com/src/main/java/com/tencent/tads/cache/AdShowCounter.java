/*
 * Counts how many times each ad order was shown and pinged today, in a private SharedPreferences
 * file keyed by the order id and by the order id plus "pinged". Each read first compares the
 * stored last-update time with TadUtil.getTodayTimestamp(). If the stored time is older, the read
 * clears the whole file and then stamps the current time, so counts restart on the first read of a
 * new day. The increment methods read through that path and then write the count plus one.
 * hasReachedLimit compares the count against a limit the caller passes in.
 */
package com.tencent.tads.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.tencent.adcore.utility.SLog;
import com.tencent.tads.utility.TadUtil;

/**
 * 广告展示次数控制
 */
public class AdShowCounter {

    private static final String FILE_PREF_NAME = "com.tencent.tad.stat";

    private static final String LAST_UPDATE_TIME = "last_update_time";

    private static AdShowCounter instance;

    /**
     * Null when TadUtil.CONTEXT was not yet set at construction; getPreferences retries the lookup
     * later.
     */
    private SharedPreferences preferences;

    private AdShowCounter(){
        if (TadUtil.CONTEXT != null) {
            preferences = TadUtil.CONTEXT.getSharedPreferences(FILE_PREF_NAME, Context.MODE_PRIVATE);
        }
    }

    public static synchronized AdShowCounter getInstance(){
        if(instance == null){
            instance = new AdShowCounter();
        }
        return instance;
    }

    public boolean hasReachedLimit(String orderId, int limit){
        int adShowedTimes = getAdShowTimes(orderId);
        SLog.d("TadStat", "hasReachLimit, ad already showed times: " +
                adShowedTimes + ", limit: " + limit);
        // For example, a limit of 3 with 3 recorded shows returns true, so the ad should not be
        // shown again today.
        return adShowedTimes >= limit;
    }

    /**
     * 返回广告当日展示次数，当新的一天到来时删除记录的广告次数
     */
    public int getAdShowTimes(String orderId){
        // The daily reset runs on every read, so an order not seen since yesterday reads as 0.
        if(!isUpdatedToday()){
            // a new day has begun, clear existing records
            clearPreferences();
        }
        // Stamping after the check lets later reads on the same day skip the clear; the stamp is
        // rewritten on every call.
        updateLastUpdateTime();

        SharedPreferences pref = getPreferences();
        if(pref.contains(orderId)){
            return pref.getInt(orderId, 0);
        }

        return 0;
    }

    public synchronized void incrementAdShowTimes(String orderId){
        // Reading through getAdShowTimes applies the daily reset first, so the first increment of
        // a new day stores 1, not yesterday's count plus one.
        int showTimes = getAdShowTimes(orderId);
        showTimes++;
        SLog.d("TadStat", "setAdShowTimes oid: " + orderId + " times: " + showTimes);
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(orderId, showTimes);
        // apply writes to disk asynchronously on Gingerbread and later; older versions fall back
        // to the synchronous commit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    public synchronized void resetAdShowTimes(String orderId){
        SharedPreferences.Editor editor = getPreferences().edit();
        SLog.d("TadStat", "resetAdShowTimes oid: " + orderId);
        editor.putInt(orderId, 0);
        // Resets both counters for the order; for order "123" the ping counter lives under the key
        // "123pinged".
        editor.putInt(orderId + "pinged", 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * Follows the same reset-then-stamp path as getAdShowTimes but reads the ping key.
     */
    public int getAdPingTimes(String orderId) {
        if(!isUpdatedToday()){
            // a new day has begun, clear existing records
            clearPreferences();
        }
        updateLastUpdateTime();

        SharedPreferences pref = getPreferences();
        if(pref.contains(orderId+"pinged")){
            return pref.getInt(orderId+"pinged", 0);
        }

        return 0;
    }

    public synchronized void incrementAdPingTimes(String orderId) {
        int showTimes = getAdPingTimes(orderId);
        showTimes++;
        SLog.d("TadStat", "setAdPingTimes oid: " + orderId + " times: " + showTimes);
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(orderId + "pinged", showTimes);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    private synchronized void updateLastUpdateTime(){
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong(LAST_UPDATE_TIME, System.currentTimeMillis());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    private void clearPreferences(){
        SharedPreferences.Editor editor = getPreferences().edit();
        // Removes every key, including the last-update stamp and all orders' counters.
        editor.clear();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    private boolean isUpdatedToday(){
        // A missing stamp reads as 0, which is before today's timestamp, so a new file counts as
        // stale and is cleared.
        long lastUpdateTime = getPreferences().getLong(LAST_UPDATE_TIME, 0);
        return lastUpdateTime >= TadUtil.getTodayTimestamp();
    }


    /**
     * The context may be set after the singleton is built, so the lookup is retried here; callers
     * need TadUtil.CONTEXT set, because they use the returned handle directly.
     */
    private SharedPreferences getPreferences() {
        if (preferences == null && TadUtil.CONTEXT != null) {
            preferences = TadUtil.CONTEXT.getSharedPreferences(FILE_PREF_NAME, Context.MODE_PRIVATE);
        }
        return preferences;
    }
}
