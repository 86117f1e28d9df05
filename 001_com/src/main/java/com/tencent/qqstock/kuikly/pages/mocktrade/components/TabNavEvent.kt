/*
 * Holds optional tab callbacks: onTapTab takes an Int and onLayout a layout Frame, and both start
 * as null.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.layout.Frame

class TabNavEvent : ComposeEvent() {
    var onTapTab: ((Int) -> Unit)? = null
    var onLayout: ((frame: Frame) -> Unit)? = null
}
