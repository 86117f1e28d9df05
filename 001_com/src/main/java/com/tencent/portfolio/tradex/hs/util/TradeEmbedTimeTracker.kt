/*
 * Records three wall-clock timestamps while the embedded trade page opens (start, container init,
 * end) and reports the gaps between them once. report sends the three durations in seconds, then
 * clears every timestamp. For anything to be sent, setTime(START_KEY) must be called before
 * report.
 */
package com.tencent.portfolio.tradex.hs.util

import com.tencent.portfolio.tradex.base.monitor.TradeMonitor
import java.util.HashMap

object TradeEmbedTimeTracker {
    const val START_KEY = "start"
    const val INIT_CONTAINER_KEY = "initContainer"
    const val END_KEY = "end"

    private var startTime = 0L
    private var startInitContainerTime = 0L
    private var endTime = 0L

    fun setTime(key: String) {
        val nowMs = System.currentTimeMillis()

        // Unknown keys are ignored, and a repeated key overwrites the earlier time.
        when (key) {
            START_KEY -> startTime = nowMs
            INIT_CONTAINER_KEY -> startInitContainerTime = nowMs
            END_KEY -> endTime = nowMs
        }
    }

    // 如果开始时间存在则认为是合法
    private fun isNeedReport() = startTime != 0L
    fun report() {
        if (isNeedReport()) {
            val data = HashMap<String, String>().apply {
                this["click_to_container_init_time"] = formatTime(startTime, startInitContainerTime)
                this["container_init_time"] = formatTime(startInitContainerTime, endTime)
                this["time"] = formatTime(startTime, endTime)
            }
            TradeMonitor.reportEventWithParams("trade_embed_open_time", data)
            //恢复初始值
            startTime = 0
            startInitContainerTime = 0
            endTime = 0
        }
    }

    /**
     * Converts milliseconds to seconds with two decimals; for example, start 1000 and end 2534
     * give "1.53".
     */
    private fun formatTime(start: Long, end: Long) = String.format("%.2f", (end - start) / 1000.0)
}
