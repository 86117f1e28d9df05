/*
 * Builds the detail row by applying DetailRowAttr, then adding the caption, a spacer and the ratio
 * text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

/** 大单占比详情行 */
internal class DetailRowView(
    private val view: Lv2DelegateQueueCardView
) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(DetailRowAttr(view))
        divView.addText { BigOrderRatioLabel(view)(this) }
        // The flex-one spacer takes up the free width, so the caption stays left and the ratio
        // text is pushed to the right edge.
        divView.View(FlexOneView)
        divView.addText { RatioTextLabel(view)(this) }
    }
}
