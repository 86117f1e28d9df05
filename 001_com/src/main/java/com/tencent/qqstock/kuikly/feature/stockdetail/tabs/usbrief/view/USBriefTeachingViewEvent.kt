/*
 * Exposes one optional teaching click callback, which stays null until a caller assigns it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * 简况教程视图 Event
 */
class USBriefTeachingViewEvent : ComposeEvent() {
    var onTeachingClick: (() -> Unit)? = null
}
