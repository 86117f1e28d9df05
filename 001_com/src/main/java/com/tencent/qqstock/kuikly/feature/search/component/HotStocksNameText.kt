/*
 * Configures the auto-fitting text view that shows a stock's name, handing all of its styling to
 * HotStocksNameTextAttr with the same view and stock.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.qqstock.kuikly.feature.search.model.SearchHotStock
import com.tencent.qqstock.kuikly.widget.basic.QSAutoFitTextView

internal class HotStocksNameText(
    private val ctx: HotStocksView,
    private val stock: SearchHotStock
) : (QSAutoFitTextView) -> Unit {
    override fun invoke(text: QSAutoFitTextView) {
        text.attr(HotStocksNameTextAttr(ctx, stock))
    }

}
