/*
 * Persists an over-call record string and a process status flag through StorageUtil, keyed by the
 * app version property joined with AppUtil.c of the configured context, so values are scoped to
 * that combination.
 */
package com.tencent.qmethod.monitor.ext.overcall

import com.tencent.qmethod.monitor.PMonitor
import com.tencent.qmethod.monitor.base.PMonitorInitParam
import com.tencent.qmethod.monitor.base.util.StorageUtil
import com.tencent.qmethod.pandoraex.core.collector.utils.AppUtil

object OverCallStorageHelper {
    fun record(info: String) {
        StorageUtil.putString(getRecordKey(), info)
    }

    fun getRecord(): String? {
        return StorageUtil.getStringOrNull(getRecordKey())
    }

    fun removeRecord() {
        // Clearing writes an empty string instead of deleting the key, so getRecord afterwards
        // returns "" rather than null.
        StorageUtil.putString(getRecordKey(), "")
    }

    fun getProcessStatus(): Long {
        // Yields 0 until setProcessStatus runs, which only ever stores 1.
        return StorageUtil.getLongOrZero(getProcessKey())
    }

    fun setProcessStatus() {
        StorageUtil.putLong(getProcessKey(), 1)
    }

    private fun getProcessKey() =
        "${PMonitor.getAppProperty(PMonitorInitParam.Property.APP_VERSION)}_${AppUtil.c(PMonitor.config.context)}"

    private fun getRecordKey() = "${getProcessKey()}_overCall"
}
