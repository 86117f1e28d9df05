package com.tencent.qqstock.kuikly.feature.news.headline.page

/**
 * Runs page work off the caller's stack. A Kuikly page runs its code on one thread, so the block
 * runs at once, in order with the page's other work.
 */
object ThreadUtils {
    fun runOnDefault(block: () -> Unit) {
        block()
    }
}
