/*
 * Optional callbacks for a new date index, tab index or expanded state, each null until assigned.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.ComposeEvent

class HKBriefRevenueListViewEvent : ComposeEvent() {
    var onDateChanged: ((Int) -> Unit)? = null
    var onTabChanged: ((Int) -> Unit)? = null
    var onExpandChanged: ((Boolean) -> Unit)? = null
}
