/*
 * Builds the table header: it applies HeaderRowAttr, then adds the title, hold-count and ratio
 * labels. The order of the addText calls sets the column order, which mirrors the cells in
 * RowView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 生成表头容器 Div
 */
internal class HeaderRowView(private val ctx: HKBriefStockHolderView):(DivView)->Unit{
        override fun invoke(view: DivView) {

        view.attr(HeaderRowAttr(ctx))
        view.addText(init = TabTitleText(ctx))
        view.addText(init = HoldCountText(ctx))
        view.addText(init = RatioText(ctx))
    }
}
