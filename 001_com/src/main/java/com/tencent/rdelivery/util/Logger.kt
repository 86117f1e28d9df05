/*
 * Sends log calls at five levels to an injected IRLog, or to android.util.Log when irLog is null.
 * Because irLog is a var, each call reads its current value, so a logger can be set or replaced
 * after construction.
 */
package com.tencent.rdelivery.util

import android.util.Log
import com.tencent.raft.standard.log.IRLog

class Logger(var irLog: IRLog? = null) {
    fun v(tag: String, msg: String) {
        irLog?.v(tag, msg) ?: Log.v(tag, msg)
    }

    /**
     * When doPrint is false, the message is dropped before either sink sees it. Only this method
     * and i have that switch.
     */
    fun d(tag: String, msg: String, doPrint: Boolean = true) {
        if (!doPrint) return
        irLog?.d(tag, msg) ?: Log.d(tag, msg)
    }

    fun i(tag: String, msg: String, doPrint: Boolean = true) {
        if (!doPrint) return
        irLog?.i(tag, msg) ?: Log.i(tag, msg)
    }

    fun w(tag: String, msg: String) {
        irLog?.w(tag, msg) ?: Log.w(tag, msg)
    }

    fun e(tag: String, msg: String) {
        irLog?.e(tag, msg) ?: Log.e(tag, msg)
    }

    /**
     * The overloads that take a throwable pass it through to the same sink the plain overloads
     * would choose.
     */
    fun v(tag: String, msg: String, throwable: Throwable) {
        irLog?.v(tag, msg, throwable) ?: Log.v(tag, msg, throwable)
    }

    fun d(tag: String, msg: String, throwable: Throwable) {
        irLog?.d(tag, msg, throwable) ?: Log.d(tag, msg, throwable)
    }

    fun i(tag: String, msg: String, throwable: Throwable) {
        irLog?.i(tag, msg, throwable) ?: Log.i(tag, msg, throwable)
    }

    fun w(tag: String, msg: String, throwable: Throwable) {
        irLog?.w(tag, msg, throwable) ?: Log.w(tag, msg, throwable)
    }

    fun e(tag: String, msg: String, throwable: Throwable) {
        irLog?.e(tag, msg, throwable) ?: Log.e(tag, msg, throwable)
    }
}
