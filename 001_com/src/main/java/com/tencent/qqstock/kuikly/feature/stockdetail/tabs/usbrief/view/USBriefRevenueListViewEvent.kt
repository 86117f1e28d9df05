package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * 营收列表View的Event
 */
class USBriefRevenueListViewEvent : ComposeEvent() {
}
