/*
 * Carries one optional callback, onLongPressStart, which stays null unless a caller sets it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * Declarative [FeneSizeChartView] events for Compose.
 */
class FeneSizeChartViewEvent : ComposeEvent() {
    var onLongPressStart: (() -> Unit)? = null
}
