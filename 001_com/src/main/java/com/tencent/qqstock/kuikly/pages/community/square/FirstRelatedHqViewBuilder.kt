/*
 * Builder for a SquareRelatedHqView that hands attribute setup to FirstRelatedHqAttr, passing
 * along the same SubjectComposeView so both read its subject item.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareRelatedHqView
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class FirstRelatedHqViewBuilder(private val ctx: SubjectComposeView) : (SquareRelatedHqView) -> Unit {
    override fun invoke(hqView: SquareRelatedHqView) {
        hqView.attr(FirstRelatedHqAttr(ctx))
    }
}
