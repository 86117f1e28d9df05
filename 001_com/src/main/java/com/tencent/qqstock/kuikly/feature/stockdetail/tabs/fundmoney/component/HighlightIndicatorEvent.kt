/*
 * Declares the click callback an indicator's owner may set; it stays null until assigned.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * event for kuikly [ComposeView]
 */
class HighlightIndicatorEvent : ComposeEvent() {
    var onClick: (() -> Unit)? = null
}
