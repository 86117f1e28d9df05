/*
 * Builds the content column: it applies the padded column style, then adds the title row and the
 * subtitle row as children.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/**
 * 内容列: 标题行 + 副标题行
 */
internal class HKSellingViewBodyContentColumn(private val view: HKSellingView) : Function1<DivView, Unit> {
    override fun invoke(divView: DivView) {
        divView.attr(HKSellingViewBodyPaddedColumnAttr(view))

        // Children appear in the order they are added, so the title row sits above the subtitle
        // row.
        divView.View(HKSellingViewBodySellRow(view))

        divView.View(HKSellingViewBodySubRow(view))
    }
}
