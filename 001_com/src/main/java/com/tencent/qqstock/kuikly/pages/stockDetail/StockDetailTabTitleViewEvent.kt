/*
 * Holds the info-icon tap callback; each infoClick call replaces the previous handler.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail

import com.tencent.kuikly.core.base.ComposeEvent

class StockDetailTabTitleViewEvent : ComposeEvent() {
    var infoClickHandler: (() -> Unit)? = null

    fun infoClick(handler: () -> Unit) {
        infoClickHandler = handler
    }
}
