/*
 * Styles the stock code text, which aligns to the start of its parent's cross axis, shows the
 * formatted code and takes its size and color from the page.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.model.SearchUtils

internal class ImporterResultPageCodeTextAttr(
    private val item: ImpoterStockItem,
    private val ctx: ImporterResultPage,
) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        it.alignSelfFlexStart()
        it.text(SearchUtils.formatStockCode(item.stockCode))
        it.fontSize(ctx.scaleLimitedGear5(12F))
        it.color(ctx.theme.lightGray)
    }
}
