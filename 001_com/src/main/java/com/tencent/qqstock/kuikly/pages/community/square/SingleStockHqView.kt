package com.tencent.qqstock.kuikly.pages.community.square

internal class SingleStockHqView(private val ctx: SubjectComposeView) : (SquareRelatedHqView) -> Unit {
    override fun invoke(view: SquareRelatedHqView) {
        view.run {
            // Only the single-stock attributes are set; no children are added here.
            attr(SingleStockHqAttr(ctx))
        }
    }
}
