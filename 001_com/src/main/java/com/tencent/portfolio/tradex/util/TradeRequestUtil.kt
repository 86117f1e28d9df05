/*
 * Writes fixed client fields into a caller's POST table in place, and tests whether a millisecond
 * timestamp is stale.
 */
package com.tencent.portfolio.tradex.util

import com.tencent.appconfig.PConfigurationCore
import java.util.Hashtable

object TradeRequestUtil {
    const val MIN_TIME_INTERVAL = 5L
    const val REQUEST_DEFAULT_TIME: Long = 60
    const val REQUEST_CHANGE_TAB_TIME: Long = 5

    fun combinePostParams(postParam: Hashtable<String, String>): Hashtable<String, String> {
        postParam["_appName"] = "android"
        postParam["outputtype"] = "7"
        postParam["_appver"] = PConfigurationCore.sAppVersion
        return postParam
    }

    /**
     * The limit is at least 5 s, and elapsed milliseconds are truncated to whole seconds: with the
     * 60 s default, 60,999 ms gives false and 61,000 ms gives true.
     */
    fun isTimeExceeded(lastRequestTimestamp: Long, timeExceed: Long = REQUEST_DEFAULT_TIME): Boolean {
        val maxTime = MIN_TIME_INTERVAL.coerceAtLeast(timeExceed)
        return (System.currentTimeMillis() - lastRequestTimestamp) / 1000 > maxTime
    }
}
