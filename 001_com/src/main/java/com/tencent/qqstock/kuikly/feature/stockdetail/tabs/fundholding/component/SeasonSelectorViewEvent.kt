/*
 * Holds an optional callback taking an Int; it stays null until assigned.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component

import com.tencent.kuikly.core.base.ComposeEvent

class SeasonSelectorViewEvent : ComposeEvent() {
    var onDateChanged: ((Int) -> Unit)? = null
}
