/*
 * Builds the hot-stocks section: styles the container, adds the title text, then nests the grid
 * body after it, so the title comes before the rows.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class HotStocksTitleBlock(private val ctx: HotStocksView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(HotStocksTitleAttr(ctx))
        view.addText { HotStocksTitleText(ctx)(this) }
        view.View(HotStocksRowsBlock(ctx))
    }

}
