/*
 * Fills one hot-stock cell with a centred row holding the stock name, followed by a narrow divider
 * and a small icon only for stocks tagged "hot".
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.search.model.SearchHotStock
import com.tencent.qqstock.kuikly.widget.basic.addAutoFitTextView
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class HotStocksCellContent(
    private val stock: SearchHotStock,
    private val ctx: HotStocksView
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(HotStocksCellContentAttr)
        view.addAutoFitTextView(HotStocksNameText(ctx, stock))
        // This tag test must match the one in HotStocksNameTextAttr, which shrinks the name's max
        // width by 17 to leave room for these two views.
        if (stock.tag == "hot") {
            view.View(HotStocksTagDivider)
            view.addImage(HotStocksTagIcon(ctx))
        }
    }

}
