/*
 * Routes shared-code log calls to TDLog, choosing one TDLog method per level and using the
 * overload with a throwable only when one is given.
 */
package com.tencent.portfolio.func_kmpmodule.bridge

import com.tencent.qqstock.kmp.lib.core.log.api.LogLevel
import com.tencent.qqstock.kmp.lib.core.native_.bridge.TDLogBridgeAdapter
import com.tencent.tddiag.logger.TDLog

class TDLogBridgeAdapterImpl : TDLogBridgeAdapter {
    override fun writeLog(level: LogLevel, tag: String, message: String, throwable: Throwable?) {
        // VERBOSE through ERROR map in order to a through e; any other level is dropped without
        // logging.
        when (level) {
            LogLevel.VERBOSE -> if (throwable != null) TDLog.a(tag, message, throwable) else TDLog.a(tag, message)
            LogLevel.DEBUG -> if (throwable != null) TDLog.b(tag, message, throwable) else TDLog.b(tag, message)
            LogLevel.INFO -> if (throwable != null) TDLog.c(tag, message, throwable) else TDLog.c(tag, message)
            LogLevel.WARN -> if (throwable != null) TDLog.d(tag, message, throwable) else TDLog.d(tag, message)
            LogLevel.ERROR -> if (throwable != null) TDLog.e(tag, message, throwable) else TDLog.e(tag, message)
            else -> {}
        }
    }
}
