/*
 * Records when the push-setting tip was closed and reports whether seven days have passed since
 * then. The save writes epoch milliseconds as a string to global storage. The check reads that key
 * asynchronously and answers only through its callback.
 */
package com.tencent.qqstock.kuikly.common.util

import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.base.getStorageModule
import kotlinx.datetime.Clock

// 推送状态存储工具类
object PushStatusUtil {
    private const val KEY_CLOSE_CLICK_TIME = "tips_push_close_click_time"
    private const val SEVEN_DAYS_MILLIS = 7L * 24 * 3600 * 1000
    
    /**
     * 保存关闭按钮点击时间
     * @param pager 页面对象
     */
    fun saveCloseClickTime(pager: IPager) {
        val currentTime = currentTimeMillis()
        pager.getStorageModule().putGlobalItem(KEY_CLOSE_CLICK_TIME, currentTime.toString())
    }
    
    /**
     * 检查上次点击关闭的时间是否已超过7天
     * @param pager 页面对象
     * @param callback 返回是否需要显示关闭按钮的回调
     */
    fun canShowClosePushSetting(pager: IPager, callback: (Boolean) -> Unit) {
        // A missing or non-numeric stored value parses to 0 and allows showing. Otherwise the
        // callback gets true once at least seven days have passed, and a saved time later than now
        // gives false.
        pager.getStorageModule().getGlobalItem(KEY_CLOSE_CLICK_TIME) { value ->
            val savedTime = (value?.toString()?.toLongOrNull() ?: 0L)
            if (savedTime == 0L) {
                // 没有保存过时间，允许显示
                callback(true)
            } else {
                // 检查是否已过7天
                val currentTime = currentTimeMillis()
                val timeDiff = currentTime - savedTime
                callback(timeDiff >= SEVEN_DAYS_MILLIS)
            }
        }
    }

    internal fun currentTimeMillis(): Long {
        return Clock.System.now().toEpochMilliseconds()
    }
}
