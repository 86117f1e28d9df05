/*
 * Keeps repeating timers in a map keyed by string tokens, so that a caller can later cancel one
 * with the token that setInterval returned.
 */
package com.tencent.qqstock.kuikly.base

import com.tencent.kuikly.core.timer.Timer

/**
 * IPagerId setInterval的扩展实现
 */
object IntervalTimerManager {

    private var idCounter: Int = 0

    private val timerMap = mutableMapOf<String, Timer>()

    fun setInterval(delay: Int, callback: () -> Unit): String {
        // The counter is pre-incremented, so the first token is interval_1.
        val token = "interval_${++idCounter}"
        val intervalTimer = Timer().apply {
            schedule(delay, delay) {
                callback()
            }
        }
        timerMap[token] = intervalTimer
        return token
    }

    fun clearInterval(intervalId: String) {
        // An unknown or already-cleared id is a no-op.
        timerMap[intervalId]?.cancel()
        timerMap.remove(intervalId)
    }
}
