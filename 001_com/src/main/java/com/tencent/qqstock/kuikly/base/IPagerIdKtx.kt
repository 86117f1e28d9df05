/*
 * Adds timer and bridge helpers to any IPagerId. Timeouts go through the framework timer with this
 * pager's id, while intervals go to the shared IntervalTimerManager object.
 */
package com.tencent.qqstock.kuikly.base

import com.tencent.kuikly.core.base.IPagerId
import com.tencent.kuikly.core.base.PagerIdLazyImpl

/**
 * @description: IPagerId通用扩展类
 */

val IPagerId.bridgeModule: BridgeModule by PagerIdLazyImpl {
    Utils.bridgeModule(it)
}

/**
 * set延时执行一段回调
 * @param delay 延时时间
 * @param callback 任务执行回调
 */
fun IPagerId.setTimeout(delay: Int, callback: () -> Unit): String {
    return com.tencent.kuikly.core.timer.setTimeout(this.pagerId, delay, callback)
}

/**
 * 删除timer
 */
fun IPagerId.clearTimeout(timeoutId: String) {
    com.tencent.kuikly.core.timer.clearTimeout(timeoutId)
}

/**
 * The receiver is unused. The interval keeps running until clearInterval is called with the
 * returned token.
 */
fun IPagerId.setInterval(delay: Int, callback: () -> Unit): String {
    return IntervalTimerManager.setInterval(delay, callback)
}

fun IPagerId.clearInterval(intervalId: String) {
    IntervalTimerManager.clearInterval(intervalId)
}
