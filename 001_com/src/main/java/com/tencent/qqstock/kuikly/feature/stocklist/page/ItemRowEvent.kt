/*
 * Attaches click handling to a row div by creating a new ItemClickHandler bound to that row's item
 * and the page.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivEvent

class ItemRowEvent(
    private val item: JSONObject,
    private val page: CStockDetailHKZSStockListDetailPage
) : (DivEvent) -> Unit {

    override fun invoke(event: DivEvent) {
        event.click(ItemClickHandler(item, page))
    }
}
