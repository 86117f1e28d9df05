/*
 * Builds the count row as three texts placed in order: a fixed label, the current count and its
 * change. Each text is styled by its own attribute class bound to the same holder view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 机构持股家数行
 */
internal class HKBriefHoldingRow(private val ctx: HKBriefStockHolderView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(HKBriefHoldingRowAttr)

        // 左侧固定标签
        view.addText {
            attr(HKBriefHoldingLabelAttr(ctx))
        }

        // 中间持股家数
        view.addText {
            attr(HKBriefHoldingCountAttr(ctx))
        }

        // 右侧变化
        view.addText {
            attr(HKBriefHoldingChangeAttr(ctx))
        }
    }
}
