/*
 * Styles the stock name so that it stretches across its parent's cross axis and stays on one
 * left-aligned line, with size and color taken from the page.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class ImporterResultPageTitleAttr(
    private val item: ImpoterStockItem,
    private val ctx: ImporterResultPage,
) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        it.alignSelfStretch()
        it.text(item.stockName)
        it.fontSize(ctx.scaleLimitedGear5(16F))
        it.color(ctx.theme.heavyGray)
        it.textAlignLeft()
        it.lines(1)
    }
}
