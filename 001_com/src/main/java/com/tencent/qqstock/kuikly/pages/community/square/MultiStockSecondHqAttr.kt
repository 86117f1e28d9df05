/*
 * Sets a related-quote view's attributes to the subject item and its second related stock, with
 * flex 1.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareRelatedHqViewAttr
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class MultiStockSecondHqAttr(private val ctx: SubjectComposeView) : (SquareRelatedHqViewAttr) -> Unit {
    override fun invoke(attr: SquareRelatedHqViewAttr) {
        attr.run {
            squareSubjectItem = ctx.attr.squareSubjectItem!!
            // Index 1 needs two or more stocks; with zero or one stock this throws.
            stock = ctx.attr.squareSubjectItem!!.relateStocks[1]
            flex(1f)
        }
    }
}
