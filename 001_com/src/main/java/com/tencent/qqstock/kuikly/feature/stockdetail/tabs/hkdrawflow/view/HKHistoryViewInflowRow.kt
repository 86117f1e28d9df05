/*
 * Builds the inflow summary row. It applies the row attributes, then adds the total-inflow label
 * and value, a flexible spacer, and the banker-inflow label and value. The row is horizontal, and
 * only the spacer has flex 1. The spacer therefore takes the leftover width and pushes the banker
 * pair to the right edge. Children follow the order of the add calls.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 资金流入汇总行
 *
 * 布局：
 * [totalInflowLabel][totalInflowValue] ... flex:1 自适应 ... [bankerInflowLabel][bankerInflowValue]
 *
 * @param ctx HKHistoryView 实例
 */
internal class HKHistoryViewInflowRow(private val ctx: HKHistoryView) : (DivView) -> Unit {

    override fun invoke(parent: DivView) {
        parent.attr(HKHistoryViewInflowRowAttr(ctx))

        // 左侧：总净流入
        parent.addText(init = HKHistoryViewTotalInflowLabel(ctx))
        parent.addText(init = HKHistoryViewTotalInflowValue(ctx))

        // 中间弹性占位
        parent.View(HKHistoryViewInflowSpacer)

        // 右侧：主力净流入
        parent.addText(init = HKHistoryViewBankerInflowLabel(ctx))
        // Added last, so this value sits at the far right edge, just inside the right margin.
        parent.addText(init = HKHistoryViewBankerInflowValue(ctx))
    }
}
