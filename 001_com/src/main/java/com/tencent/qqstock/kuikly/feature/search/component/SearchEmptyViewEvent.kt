/*
 * Stores one optional click handler for hot-stock items, which receives the tapped stock and an
 * Int.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.qqstock.kuikly.feature.search.model.SearchHotStock

class SearchEmptyViewEvent: ComposeEvent() {

    var stockItemClickCallBack:((SearchHotStock, Int) -> Unit)? = null
    /**
     * Registering a handler replaces any earlier one, and passing null clears it.
     */
    fun stockItemClickedCallBackEvent(handler: ((SearchHotStock, Int) -> Unit)?) {
        stockItemClickCallBack = handler
    }
}
