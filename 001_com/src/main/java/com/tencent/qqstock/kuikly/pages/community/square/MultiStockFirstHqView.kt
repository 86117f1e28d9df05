package com.tencent.qqstock.kuikly.pages.community.square

internal class MultiStockFirstHqView(private val ctx: SubjectComposeView) : (SquareRelatedHqView) -> Unit {
    override fun invoke(view: SquareRelatedHqView) {
        view.run {
            // Only the first-stock attributes are set; the second quote is built separately.
            attr(MultiStockFirstHqAttr(ctx))
        }
    }
}
