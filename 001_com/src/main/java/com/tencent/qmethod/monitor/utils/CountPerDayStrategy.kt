/*
 * Persistent per-key daily counter kept in StorageUtil: record increments a count and stamps the
 * time when a new day starts, isLimit compares the count with a limit, and rollBack undoes one
 * record within the same day.
 */
package com.tencent.qmethod.monitor.utils

import com.tencent.qmethod.monitor.base.util.StorageUtil

/**
 *
 * 每天执行 limitCount 次的约束
 */
object CountPerDayStrategy : Strategy {
    override fun isLimit(key: String, limitCount: Int): Boolean {
        return if (isToday(StorageUtil.getLongOrZero(timeKey(key)))) {
            StorageUtil.getLongOrZero(countKey(key)) >= limitCount
        } else {
            // No record today, so the count is taken as zero and only a limit of 0 or below
            // blocks.
            limitCount <= 0
        }
    }

    override fun record(key: String): Boolean {
        if (isToday(StorageUtil.getLongOrZero(timeKey(key)))) {
            StorageUtil.putLong(countKey(key), StorageUtil.getLongOrZero(countKey(key)) + 1)
        } else {
            StorageUtil.putLong(countKey(key), 1)
            StorageUtil.putLong(timeKey(key), System.currentTimeMillis())
        }
        return true
    }

    override fun rollBack(key: String): Boolean {
        return if (isToday(StorageUtil.getLongOrZero(timeKey(key)))) {
            val result = StorageUtil.getLongOrZero(countKey(key)) - 1
            // Clamped at zero, e.g. a stored count of 0 stays 0 rather than becoming -1.
            StorageUtil.putLong(countKey(key), if (result <= 0) 0 else result)
            true
        } else {
            //不处理
            false
        }
    }

    private fun countKey(key: String) = "${key}_count"

    private fun timeKey(key: String) = "${key}_time"
}
