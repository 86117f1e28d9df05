/*
 * Holds two optional click callbacks that each receive the SearchStock. Both stay null until
 * registered, and each registration method replaces any handler set earlier.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchStock

class SearchStockCellViewEvent : ComposeEvent() {
    var deleteClickHandler :((SearchStock)->Unit)? = null

    var addClickedCallBack : ((SearchStock) -> Unit)? = null
    public fun deleteFromHistoryClicked(handler: (SearchStock)->Unit) {
        deleteClickHandler = handler
    }
    fun addClickedCallBack(handler: (SearchStock)->Unit) {
        addClickedCallBack = handler
    }
}
