// Stand-in for the Kuikly framework's log (com.tencent.kuikly.core.log.KLog): writes to android.util.Log.
package com.tencent.kuikly.core.log

object KLog {
    fun d(tag: String, msg: String) {
        android.util.Log.d(tag, msg)
    }

    fun i(tag: String, msg: String) {
        android.util.Log.i(tag, msg)
    }

    fun w(tag: String, msg: String) {
        android.util.Log.w(tag, msg)
    }

    fun e(tag: String, msg: String) {
        android.util.Log.e(tag, msg)
    }
}
