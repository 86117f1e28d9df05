/*
 * Keeps one optional handler for stock item clicks, called with the stock and an Int.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.qqstock.kuikly.feature.search.model.SearchHotStock

class HotStocksViewEvent : ComposeEvent() {
    var stockItemClickCallBack: ((SearchHotStock, Int) -> Unit)? = null

    /**
     * Replaces any earlier handler; null clears it.
     */
    fun stockItemClickedCallBackEvent(handler: ((SearchHotStock, Int) -> Unit)?) {
        stockItemClickCallBack = handler
    }
}
