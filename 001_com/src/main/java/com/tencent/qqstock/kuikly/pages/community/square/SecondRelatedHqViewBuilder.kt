package com.tencent.qqstock.kuikly.pages.community.square

internal class SecondRelatedHqViewBuilder(private val ctx: SubjectComposeView) : (SquareRelatedHqView) -> Unit {
    /**
     * Applies SecondRelatedHqAttr, which shows the second related stock.
     */
    override fun invoke(hqView: SquareRelatedHqView) {
        hqView.attr(SecondRelatedHqAttr(ctx))
    }
}
