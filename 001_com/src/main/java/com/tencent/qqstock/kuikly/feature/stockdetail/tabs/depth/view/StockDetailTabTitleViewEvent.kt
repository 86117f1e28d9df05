/*
 * Stores the callback run when the info icon is tapped; calling infoClick again replaces the
 * earlier handler.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.ComposeEvent

class StockDetailTabTitleViewEvent : ComposeEvent() {
    var infoClickHandler: (() -> Unit)? = null

    fun infoClick(handler: () -> Unit) {
        infoClickHandler = handler
    }
}
