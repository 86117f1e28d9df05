/*
 * Carries one nullable callback, onHideShare, which stays null until assigned.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ComposeEvent

class CanvasViewEvent : ComposeEvent() {
    
    var onHideShare: (() -> Unit)? = null
}
