/*
 * Click handler for one hot-stock cell: it opens the stock's detail page through the pager, then
 * reports the stock and its flat grid position to the owning view's optional item-click callback.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.feature.search.model.SearchHotStock
import com.tencent.qqstock.kuikly.feature.search.model.SearchUtils

internal class HotStocksCellClick(
    private val event: DivEvent,
    private val stock: SearchHotStock,
    private val ctx: HotStocksView,
    private val row: Int,
    private val index: Int
) : (ClickParams) -> Unit {
    /**
     * For example, row 1 and index 2 report position 5; when no callback is set, only the detail
     * page opens.
     */
    override fun invoke(params: ClickParams) {
        // Requires the event's pager to be a BasePager; the detail page is opened before the
        // callback is invoked.
        SearchUtils.openStockDetail(event.pager as BasePager, stock)
        // position of the stock in the three-column grid
        ctx.event.stockItemClickCallBack?.invoke(stock, 3 * row + index)
    }

}
