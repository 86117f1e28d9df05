package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.a

/**
 * 线条图例项的 attr 设置。
 */
internal class LegendLineRowAttr(
    private val ctx: HKHistoryView,
) : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        // Mirrors LegendCircleRowAttr.
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.marginLeft(a(ctx, 6f))
        attr.marginRight(a(ctx, 6f))
    }
}
