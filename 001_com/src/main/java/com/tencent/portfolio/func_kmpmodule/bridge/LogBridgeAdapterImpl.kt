/*
 * Routes KMP log calls to android.util.Log. Each of the five named levels picks the matching Log
 * method, using the form with a throwable when one is given, and any other level is dropped.
 * getCurrentThreadName returns the name of the thread that calls it.
 */
package com.tencent.portfolio.func_kmpmodule.bridge

import android.util.Log
import com.tencent.qqstock.kmp.lib.core.log.api.LogLevel
import com.tencent.qqstock.kmp.lib.core.native_.bridge.LogBridgeAdapter

internal class LogBridgeAdapterImpl : LogBridgeAdapter {

    override fun writeLog(level: LogLevel, tag: String, message: String, throwable: Throwable?) {
        when (level) {
            LogLevel.VERBOSE -> throwable?.let { Log.v(tag, message, it) } ?: Log.v(tag, message)
            LogLevel.DEBUG -> throwable?.let { Log.d(tag, message, it) } ?: Log.d(tag, message)
            LogLevel.INFO -> throwable?.let { Log.i(tag, message, it) } ?: Log.i(tag, message)
            LogLevel.WARN -> throwable?.let { Log.w(tag, message, it) } ?: Log.w(tag, message)
            LogLevel.ERROR -> throwable?.let { Log.e(tag, message, it) } ?: Log.e(tag, message)
            else -> Unit
        }
    }

    override fun getCurrentThreadName(): String {
        return Thread.currentThread().name
    }
}
