/*
 * Fills a related-quote attribute from the view's subject item, binding it to the first related
 * stock with a width of 210 scaled for screen density.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareRelatedHqViewAttr
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class FirstRelatedHqAttr(private val ctx: SubjectComposeView) : (SquareRelatedHqViewAttr) -> Unit {
    override fun invoke(attr: SquareRelatedHqViewAttr) {
        attr.squareSubjectItem = ctx.attr.squareSubjectItem!!
        // Needs a non-empty list.
        attr.stock = ctx.attr.squareSubjectItem!!.relateStocks[0]
        attr.width(ctx.scaleForDensity(210f))
    }
}
