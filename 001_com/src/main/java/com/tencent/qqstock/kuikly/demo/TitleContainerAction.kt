/*
 * Adds a stock title view for one item to the given container. TitleViewAction configures it, and
 * through it TitleAttrAction.
 */
package com.tencent.qqstock.kuikly.demo

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListStockTitle

internal class TitleContainerAction(
    private val item: StockItem
) : (ViewContainer<*, *>) -> Unit {
    override fun invoke(container: ViewContainer<*, *>) {
        container.QSRankListStockTitle(TitleViewAction(item))
    }
}
