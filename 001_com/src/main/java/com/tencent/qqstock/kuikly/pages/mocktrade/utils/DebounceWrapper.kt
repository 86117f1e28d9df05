/*
 * Records the time of each invoke call, and shouldExecute reports whether at least delay has
 * passed since the last one was recorded.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.utils

import com.tencent.kuikly.core.datetime.DateTime

class DebounceWrapper(
    private val delay: Long,
    private val action: () -> Unit,
    
) {
    private var lastInvokeTime: Long = 0

    fun invoke() {
        // 更新最后触发时间
        lastInvokeTime = DateTime.currentTimestamp()
    }

    fun shouldExecute(): Boolean {
        val currentTime = DateTime.currentTimestamp()
        return (currentTime - lastInvokeTime) >= delay
    }
}
