/*
 * Stores one task-finish callback. Each onTaskFinish call replaces it, and reading handler before
 * any call throws.
 */
package com.tencent.qqstock.kuikly.widget.timer

import com.tencent.kuikly.core.base.ComposeEvent

class QSTimerTaskEvent : ComposeEvent() {
    lateinit var handler: () -> Unit

    fun onTaskFinish(handler: () -> Unit) {
        this.handler = handler
    }
}
