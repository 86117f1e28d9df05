package com.tencent.qqstock.kuikly.pages.community.square

internal class FirstRelatedHqViewBuilder(private val ctx: SubjectComposeView) : (SquareRelatedHqView) -> Unit {
    /**
     * Only applies FirstRelatedHqAttr, which fills in the stock at index 0.
     */
    override fun invoke(hqView: SquareRelatedHqView) {
        hqView.attr(FirstRelatedHqAttr(ctx))
    }
}
