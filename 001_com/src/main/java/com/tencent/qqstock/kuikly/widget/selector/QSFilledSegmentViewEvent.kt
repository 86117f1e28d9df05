/*
 * Holds an optional onTabChanged callback taking an Int; it starts as null.
 */
package com.tencent.qqstock.kuikly.widget.selector

import com.tencent.kuikly.core.base.ComposeEvent

class QSFilledSegmentViewEvent : ComposeEvent() {
    var onTabChanged: ((Int) -> Unit)? = null
}
