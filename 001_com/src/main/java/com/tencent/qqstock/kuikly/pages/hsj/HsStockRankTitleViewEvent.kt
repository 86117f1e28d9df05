/*
 * Stores one optional three-argument callback for sort indicator changes, which is set through
 * sortIndicatorChange.
 */
package com.tencent.qqstock.kuikly.pages.hsj

import com.tencent.kuikly.core.base.ComposeEvent

class HsStockRankTitleViewEvent : ComposeEvent() {
    /**
     * Stays null until a handler is registered, and a later registration replaces the earlier one.
     */
    var sortIndicatorHandler: ((Int, Int, Boolean) -> Unit)? = null
    fun sortIndicatorChange(handler: ((Int, Int, Boolean) -> Unit)) {
        this.sortIndicatorHandler = handler
    }

}
