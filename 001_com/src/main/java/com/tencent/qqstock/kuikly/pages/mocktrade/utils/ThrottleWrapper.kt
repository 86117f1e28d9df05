/*
 * Runs action on the first invoke and then at most once per delay. Calls that arrive sooner are
 * dropped rather than queued, and lastTime holds the time of the last run.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.utils

import com.tencent.kuikly.core.datetime.DateTime

class ThrottleWrapper(
    private val delay: Long,
    private val action: () -> Unit
) {
    private var lastTime: Long = 0

    fun invoke() {
        val currentTime = DateTime.currentTimestamp()

        // 如果是第一次调用，或者当前时间与上次调用时间差大于延迟时间，执行函数
        if (lastTime == 0L || currentTime >= lastTime + delay) {
            lastTime = currentTime
            action()
        }
    }
}
