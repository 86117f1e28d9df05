/*
 * Carries the optional callback TaskLog fires when its backdrop is tapped.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ComposeEvent

class TaskLogEvent : ComposeEvent() {
    var onCloseLog: (() -> Unit)? = null
}
