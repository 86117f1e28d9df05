// Stand-in for QMethod's key-value storage (com.tencent.qmethod.monitor.base.util.StorageUtil): the monitor's own
// preferences file under the context PMonitor was started with.
package com.tencent.qmethod.monitor.base.util

import android.content.Context
import android.content.SharedPreferences
import com.tencent.qmethod.monitor.PMonitor

object StorageUtil {
    private const val FILE = "pmonitor_storage"

    private fun prefs(): SharedPreferences =
        PMonitor.config.context.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    @JvmStatic
    fun getLongOrZero(key: String): Long = prefs().getLong(key, 0L)

    @JvmStatic
    fun putLong(key: String, value: Long) {
        prefs().edit().putLong(key, value).apply()
    }

    @JvmStatic
    fun getStringOrNull(key: String): String? = prefs().getString(key, null)

    @JvmStatic
    fun putString(key: String, value: String?) {
        prefs().edit().putString(key, value).apply()
    }
}
