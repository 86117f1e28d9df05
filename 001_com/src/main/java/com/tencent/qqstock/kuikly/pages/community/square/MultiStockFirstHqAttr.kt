/*
 * Sets a related-quote view's attributes to the subject item and its first related stock.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareRelatedHqViewAttr
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class MultiStockFirstHqAttr(private val ctx: SubjectComposeView) : (SquareRelatedHqViewAttr) -> Unit {
    override fun invoke(attr: SquareRelatedHqViewAttr) {
        attr.run {
            squareSubjectItem = ctx.attr.squareSubjectItem!!
            // Needs at least one stock; with an empty relateStocks this indexing throws.
            stock = ctx.attr.squareSubjectItem!!.relateStocks[0]
            // With flex 1, this view shares the free width evenly with other flex-1 siblings.
            flex(1f)
        }
    }
}
