/*
 * Builds the subtitle row: it applies the row style with its top gap, then adds one text child
 * that shows the view's subtitleText.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/** 副标题行 */
internal class HKSellingViewBodySubRow(private val view: HKSellingView) : Function1<DivView, Unit> {
    override fun invoke(divView: DivView) {
        divView.attr(HKSellingViewBodySubRowAttr(view))
        divView.addText(init = HKSellingViewBodySubtitleText(view))
    }
}
