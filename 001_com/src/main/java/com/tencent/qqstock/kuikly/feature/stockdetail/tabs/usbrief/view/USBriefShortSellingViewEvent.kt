/*
 * Optional callbacks that the short-selling view fires for info taps, login taps and touches.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.ComposeEvent

class USBriefShortSellingViewEvent : ComposeEvent() {
    var onInfoClick: (() -> Unit)? = null
    var onLoginClick: (() -> Unit)? = null
    var onViewTouch: (() -> Unit)? = null
}
