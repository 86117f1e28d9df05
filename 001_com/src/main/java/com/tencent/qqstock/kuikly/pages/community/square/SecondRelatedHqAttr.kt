/*
 * Fills a related-quote attribute for the subject's second related stock, with the same subject
 * item and 210 density-scaled width as FirstRelatedHqAttr.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareRelatedHqViewAttr
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class SecondRelatedHqAttr(private val ctx: SubjectComposeView) : (SquareRelatedHqViewAttr) -> Unit {
    override fun invoke(attr: SquareRelatedHqViewAttr) {
        attr.squareSubjectItem = ctx.attr.squareSubjectItem!!
        // Index 1 needs at least two stocks, the count MultiRelateStocksCheck tests for.
        attr.stock = ctx.attr.squareSubjectItem!!.relateStocks[1]
        attr.width(ctx.scaleForDensity(210f))
    }
}
