/*
 * Carries the row's optional click callback; null means no handler.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component

import com.tencent.kuikly.core.base.ComposeEvent

class StocksTableCellEvent : ComposeEvent() {
    var onClick: (() -> Unit)? = null
}
