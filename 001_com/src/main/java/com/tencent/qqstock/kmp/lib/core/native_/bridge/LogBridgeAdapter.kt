package com.tencent.qqstock.kmp.lib.core.native_.bridge

import com.tencent.qqstock.kmp.lib.core.log.api.LogLevel

interface LogBridgeAdapter {
    fun writeLog(level: LogLevel, tag: String, message: String, throwable: Throwable?)
    /**
     * Unlike writeLog, this must always return a non-null path.
     */
    fun getLogPath(): String
}
