/*
 * Reads three timing values from the memory cache as strings and converts each usable one into a
 * long field of a fresh TradePerformanceData.
 */
package com.tencent.portfolio.tradex.hs.performance;

import android.text.TextUtils;

import com.tencent.portfolio.cache.CacheUtils;

public class TradePerformance {


    public static void loadFromCache() {
        String switchTradeTabTime = CacheUtils.getMemoryCache("switchTradeTabTime");
        String getBoundBeginTime = CacheUtils.getMemoryCache("getBoundBeginTime");
        String getBoundEndTime = CacheUtils.getMemoryCache("getBoundEndTime");
        TradePerformanceData data = new TradePerformanceData();
        // Only non-empty, all-digit strings are parsed, so "-5" or "1.5" leave the field at 0. A
        // digit string too long for a long still makes parseLong throw, and nothing here catches
        // it.
        if(!TextUtils.isEmpty(switchTradeTabTime) && TextUtils.isDigitsOnly(switchTradeTabTime)) {
            data.switchTradeTabTime = Long.parseLong(switchTradeTabTime);
        }
        if(!TextUtils.isEmpty(getBoundBeginTime) && TextUtils.isDigitsOnly(getBoundBeginTime)) {
            data.getBoundBeginTime = Long.parseLong(getBoundBeginTime);
        }
        if(!TextUtils.isEmpty(getBoundEndTime) && TextUtils.isDigitsOnly(getBoundEndTime)) {
            data.getBoundEndTime = Long.parseLong(getBoundEndTime);
        }
    }
}
