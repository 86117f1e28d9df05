/*
 * Keeps one optional close callback; the onCloseBubble function replaces any earlier one.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * 气泡组件的事件处理器
 */
class BubbleEvent : ComposeEvent() {
    // 关闭气泡事件
    var onCloseBubble: (() -> Unit)? = null

    fun onCloseBubble(callback: () -> Unit) {
        onCloseBubble = callback
    }
}
