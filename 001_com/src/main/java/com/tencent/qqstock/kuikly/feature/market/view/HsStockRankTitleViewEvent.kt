/*
 * Holds one nullable sort-indicator callback; each sortIndicatorChange call replaces the previous
 * one.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.ComposeEvent

class HsStockRankTitleViewEvent : ComposeEvent() {
    var sortIndicatorHandler: ((Int, Int, Boolean) -> Unit)? = null

    fun sortIndicatorChange(handler: (Int, Int, Boolean) -> Unit) {
        sortIndicatorHandler = handler
    }
}
