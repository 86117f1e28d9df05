package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivView

internal class SingleStockWidthView(private val ctx: SubjectComposeView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.run {
            attr(SingleStockWidthAttr(ctx))
        }
    }
}
