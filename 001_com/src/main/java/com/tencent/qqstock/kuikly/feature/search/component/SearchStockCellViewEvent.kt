/*
 * Holds the cell's two click callbacks, and each setter function only stores the handler it is
 * given.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock

class SearchStockCellViewEvent : ComposeEvent() {
    var addClickedCallBack: ((SearchStock) -> Unit)? = null
    /**
     * Receiver-style lambda, so the handler runs with the SearchStock as this rather than as a
     * parameter.
     */
    var deleteClickHandler: (SearchStock.() -> Unit)? = null

    fun deleteFromHistoryClicked(handler: SearchStock.() -> Unit) {
        deleteClickHandler = handler
    }

    fun addClickedCallBack(handler: (SearchStock) -> Unit) {
        addClickedCallBack = handler
    }
}
