/*
 * Persistent per-key counter like the daily one, but its window is judged by isIn24Hours on a
 * stored start time; its keys carry a _24hours suffix so both strategies can use the same key
 * without clashing.
 */
package com.tencent.qmethod.monitor.utils

import com.tencent.qmethod.monitor.base.util.StorageUtil

/**
 *
 * 最近24小时执行 limitCount 次的约束
 */
object CountRecent24HoursStrategy : Strategy {
    override fun isLimit(key: String, limitCount: Int): Boolean {
        return if (isIn24Hours(StorageUtil.getLongOrZero(timeKey(key)))) {
            StorageUtil.getLongOrZero(countKey(key)) >= limitCount
        } else {
            limitCount <= 0
        }
    }

    override fun record(key: String): Boolean {
        if (isIn24Hours(StorageUtil.getLongOrZero(timeKey(key)))) {
            StorageUtil.putLong(countKey(key), StorageUtil.getLongOrZero(countKey(key)) + 1)
        } else {
            StorageUtil.putLong(countKey(key), 1)
            // Only the record that opens a window writes the time, so later records never extend
            // it; the window ends once this stamp fails isIn24Hours.
            StorageUtil.putLong(timeKey(key), System.currentTimeMillis())
        }
        return true
    }

    override fun rollBack(key: String): Boolean {
        return if (isIn24Hours(StorageUtil.getLongOrZero(timeKey(key)))) {
            val result = StorageUtil.getLongOrZero(countKey(key)) - 1
            StorageUtil.putLong(countKey(key), if (result <= 0) 0 else result)
            true
        } else {
            //不处理
            false
        }
    }

    private fun countKey(key: String) = "${key}_24hours_count"

    private fun timeKey(key: String) = "${key}_24hours_time"
}
