package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Suffix column: image, divider, suffix text, then the optional delay marker; children appear in
 * this order.
 */
internal class SuffixView(
    private val ctx: CStockDetailHKZSStockListDetailPage,
    private val suffix: String
) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(SuffixViewAttr)
        divView.addImage(SuffixImageView(ctx))
        divView.View(SuffixDivider)
        // The text is configured inline through SuffixText because addText takes a builder lambda.
        divView.addText {
            SuffixText(suffix, ctx).invoke(this)
        }
        // Delay marker is only shown while the quotes are delayed
        divView.vif(IsDelayCondition(ctx), DelayIndicator(ctx))
    }
}
