/*
 * Builds an empty view whose only styling is the vertical gap from HotStocksSpacerAttr.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivView

internal class HotStocksSpacer(private val ctx: HotStocksView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(HotStocksSpacerAttr(ctx))
    }

}
