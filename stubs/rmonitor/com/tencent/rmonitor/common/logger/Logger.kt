// Stand-in for the RMonitor performance monitor (the maker's): its log, to logcat; the parts of a
// line are joined.
package com.tencent.rmonitor.common.logger

import android.util.Log

object Logger {

    /** Whether verbose lines are wanted (callers check it before building them). */
    @JvmField
    var verbos = false

    fun v(tag: String, vararg msg: String?) {
        Log.v(tag, msg.joinToString(""))
    }

    fun d(tag: String, vararg msg: String?) {
        Log.d(tag, msg.joinToString(""))
    }

    fun i(tag: String, vararg msg: String?) {
        Log.i(tag, msg.joinToString(""))
    }

    fun w(tag: String, vararg msg: String?) {
        Log.w(tag, msg.joinToString(""))
    }

    fun exception(tag: String, msg: String?, throwable: Throwable?) {
        Log.e(tag, msg, throwable)
    }
}
