/*
 * Writes leveled, tagged log lines with an optional throwable, without LogBridgeAdapter's
 * thread-name call.
 */
package com.tencent.qqstock.kmp.lib.core.native_.bridge

import com.tencent.qqstock.kmp.lib.core.log.api.LogLevel

interface TDLogBridgeAdapter {
    fun writeLog(level: LogLevel, tag: String, message: String, throwable: Throwable?)
}
