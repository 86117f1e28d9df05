// Stand-in for ResHub's logger (com.tencent.rdelivery.reshub.LogDebug): writes to android.util.Log.
package com.tencent.rdelivery.reshub

import android.util.Log

object LogDebug {
    /** Debug line. */
    @JvmStatic
    fun c(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    /** Error line with its cause. */
    @JvmStatic
    fun d(tag: String, msg: String, e: Throwable?) {
        Log.e(tag, msg, e)
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
