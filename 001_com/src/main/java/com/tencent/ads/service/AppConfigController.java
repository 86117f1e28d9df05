/*
 * Keeps frequency-control records of played ads in one private preferences file: a daily count,
 * the time the last ad was recorded, and a per-order play time stored under the prefix plus the
 * oid. Every read and write goes through the app context in AdCoreUtils.CONTEXT; while that is
 * null, getters return 0 and setters do nothing. Every method of the single instance is
 * synchronized, so the read-then-write in addAdPlayedAmount cannot interleave with other calls on
 * it.
 */
package com.tencent.ads.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.adcore.utility.AdCoreUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's record of played ads for frequency control: how many were played today, when the last
 * one ended, and when each order (oid) was last played. Kept in SharedPreferences.
 */
public class AppConfigController {

    private static final String PREFS_NAME = "ad.AppConfigController";
    private static final String KEY_AMOUNT = "adPlayedAmount";
    private static final String KEY_AMOUNT_DATE = "adPlayedAmountDate";
    private static final String KEY_LAST_TIME = "adPlayedLastTime";
    private static final String KEY_OID_PREFIX = "adPlayedTime_";

    private static AppConfigController instance;

    public static synchronized AppConfigController getInstance() {
        if (instance == null) {
            instance = new AppConfigController();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        Context context = AdCoreUtils.CONTEXT;
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The local date string is what ties the stored count to a day.
     */
    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    // 当天已播放的广告数，跨天从 0 算起
    public synchronized int getAdPlayedAmount() {
        SharedPreferences prefs = prefs();
        // A count stored under another date reads as 0, so the first play of a new day starts
        // again from 1.
        if (prefs == null || !today().equals(prefs.getString(KEY_AMOUNT_DATE, null))) {
            return 0;
        }
        return prefs.getInt(KEY_AMOUNT, 0);
    }

    public synchronized void addAdPlayedAmount() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            int amount = getAdPlayedAmount() + 1;
            // Date and count go into one edit so they stay paired; apply writes them
            // asynchronously.
            prefs.edit().putString(KEY_AMOUNT_DATE, today()).putInt(KEY_AMOUNT, amount).apply();
        }
    }

    public synchronized long getAdPlayedLastTime() {
        SharedPreferences prefs = prefs();
        return prefs == null ? 0 : prefs.getLong(KEY_LAST_TIME, 0);
    }

    public synchronized void setAdPlayedLastTime() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putLong(KEY_LAST_TIME, System.currentTimeMillis()).apply();
        }
    }

    public synchronized long getAdPlayedTime(long oid) {
        SharedPreferences prefs = prefs();
        return prefs == null ? 0 : prefs.getLong(KEY_OID_PREFIX + oid, 0);
    }

    public synchronized void setAdPlayedTime(long oid) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // Example: oid 12 is stored under adPlayedTime_12, with one key for each order played.
            prefs.edit().putLong(KEY_OID_PREFIX + oid, System.currentTimeMillis()).apply();
        }
    }
}
