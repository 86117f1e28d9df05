/*
 * Stores the finish callback; reading handler before onTaskFinish is called throws.
 */
package com.tencent.qqstock.kuikly.common

import com.tencent.kuikly.core.base.ComposeEvent

class QSTimerTaskEvent : ComposeEvent() {
    lateinit var handler: () -> Unit
    fun onTaskFinish(handler: () -> Unit) {
        this.handler = handler
    }
}
