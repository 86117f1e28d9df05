/*
 * Holds fallback bubble styling constants; DailyBubbleUtils copies the two colors into a fresh
 * TaskConfig when none is given.
 */
package com.tencent.portfolio.stockdailytask.utils

//默认的气泡相关样式
object CommonBubbleConfig {
    //气泡背景色
    const val BUBBLE_BG_COLOR: String = "#CC4E5566"
    //气泡文字色
    const val BUBBLE_TEXT_COLOR: String = "#ffffff"
    const val BUBBLE_HOLD_SECOND: String = "5"
}
