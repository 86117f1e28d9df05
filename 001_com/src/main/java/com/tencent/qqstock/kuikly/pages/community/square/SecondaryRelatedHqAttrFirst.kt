/*
 * Fills a related-quote attribute exactly as FirstRelatedHqAttr does: the subject item, its first
 * related stock and a width of 210 scaled for density.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareRelatedHqViewAttr
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class SecondaryRelatedHqAttrFirst(private val ctx: SubjectComposeView) : (SquareRelatedHqViewAttr) -> Unit {
    override fun invoke(attr: SquareRelatedHqViewAttr) {
        attr.squareSubjectItem = ctx.attr.squareSubjectItem!!
        // Throws if the list is empty.
        attr.stock = ctx.attr.squareSubjectItem!!.relateStocks[0]
        attr.width(ctx.scaleForDensity(210f))
    }
}
