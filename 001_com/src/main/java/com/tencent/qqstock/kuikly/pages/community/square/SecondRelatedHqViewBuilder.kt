/*
 * Builder for a SquareRelatedHqView that hands attribute setup to SecondRelatedHqAttr, so the view
 * shows the subject's second related stock.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareRelatedHqView
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class SecondRelatedHqViewBuilder(private val ctx: SubjectComposeView) : (SquareRelatedHqView) -> Unit {
    override fun invoke(hqView: SquareRelatedHqView) {
        hqView.attr(SecondRelatedHqAttr(ctx))
    }
}
