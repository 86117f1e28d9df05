/*
 * Holds the click handlers a parent registers for a related-fund cell: one for deleting a fund
 * from history, one for adding a stock.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.qqstock.kuikly.feature.search.model.SearchRelatedFund
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock

class SearchRelatedFundCellViewEvent : ComposeEvent() {
    /**
     * Null until deleteFromHistoryClicked registers a handler, so any caller must check for null
     * before invoking it.
     */
    var deleteClickHandler: ((SearchRelatedFund) -> Unit)? = null

    fun deleteFromHistoryClicked(handler: (SearchRelatedFund) -> Unit) {
        deleteClickHandler = handler
    }

    /**
     * The property and the function below share one name; the function only assigns this field.
     */
    var addClickedCallBack: ((SearchStock) -> Unit)? = null

    fun addClickedCallBack(handler: (SearchStock) -> Unit) {
        addClickedCallBack = handler
    }
}
