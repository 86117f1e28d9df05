/*
 * Stores the stock module's callbacks for footer, row, add, more and price-retry taps. Each
 * register method overwrites the single stored handler, so only the last one registered is kept,
 * and every handler is null until registered.
 */
package com.tencent.qqstock.kuikly.feature.search.component.whole

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock

class WholeStockModuleEvent : ComposeEvent() {
    // hasNext 为 String 类型
    var footerClickHandler: ((hasNext: String) -> Unit)? = null

    fun footerClicked(handler: (hasNext: String) -> Unit) {
        footerClickHandler = handler
    }

    var stockClickHandler: ((SearchStock) -> Unit)? = null

    fun stockClick(handler: (SearchStock) -> Unit) {
        stockClickHandler = handler
    }

    /**
     * Receives a SearchStock together with a Boolean flag, and stays null until addClick registers
     * it.
     */
    var addClickHandler: ((stock: SearchStock, added: Boolean) -> Unit)? = null

    fun addClick(handler: (stock: SearchStock, added: Boolean) -> Unit) {
        addClickHandler = handler
    }

    var moreClickHandler: (() -> Unit)? = null

    fun moreClick(handler: () -> Unit) {
        moreClickHandler = handler
    }

    /**
     * Receives a SearchStock, and stays null until retryShowCurrentPriceClick registers a handler.
     */
    var retryShowCurrentPriceClickHandler: ((SearchStock) -> Unit)? = null

    fun retryShowCurrentPriceClick(handler: (SearchStock) -> Unit) {
        retryShowCurrentPriceClickHandler = handler
    }
}
