package com.tencent.qqstock.kuikly.feature.news.headline.page

import kotlin.time.TimeMark
import kotlin.time.TimeSource

/**
 * Marks when the list's network data came in.
 */
object NetworkService {
    private var startMark: TimeMark? = null

    fun markStartTime() {
        startMark = TimeSource.Monotonic.markNow()
    }
}
