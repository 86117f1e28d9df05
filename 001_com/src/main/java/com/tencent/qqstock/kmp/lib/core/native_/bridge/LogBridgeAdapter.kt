/*
 * Writes leveled, tagged log lines with an optional throwable and supplies the current thread
 * name.
 */
package com.tencent.qqstock.kmp.lib.core.native_.bridge

import com.tencent.qqstock.kmp.lib.core.log.api.LogLevel

interface LogBridgeAdapter {
    fun writeLog(level: LogLevel, tag: String, message: String, throwable: Throwable?)
    /**
     * 当前线程名，写入日志记录
     */
    fun getCurrentThreadName(): String
}
