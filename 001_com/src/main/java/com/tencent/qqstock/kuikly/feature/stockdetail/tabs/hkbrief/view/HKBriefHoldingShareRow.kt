/*
 * Builds the share-count row with the same three-text layout as the count row: a fixed label, the
 * current share count and its change. Each text is styled by its own attribute class bound to the
 * holder view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 机构持股数行
 */
internal class HKBriefHoldingShareRow(private val ctx: HKBriefStockHolderView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(HKBriefHoldingShareRowAttr)

        // 左侧固定标签
        view.addText {
            attr(HKBriefHoldingShareLabelAttr(ctx))
        }

        // 中间持股数
        view.addText {
            attr(HKBriefHoldingShareCountAttr(ctx))
        }

        // 右侧变化
        view.addText {
            attr(HKBriefHoldingShareChangeAttr(ctx))
        }
    }
}
