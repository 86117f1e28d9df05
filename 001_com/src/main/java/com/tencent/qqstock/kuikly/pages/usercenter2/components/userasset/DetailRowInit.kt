/*
 * Builds the detail row by styling it, then adding the label followed by the arrow.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.views.layout.RowView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 查看详情行初始化（文字 + 箭头）
 */
internal class DetailRowInit(
    private val ctx: QSSafeAssetCardView,
) : (RowView) -> Unit {
    override fun invoke(row: RowView) {
        row.attr(DetailRowAttr)
        row.addText(init = DetailTextInit(ctx))
        // Added second, so the arrow renders after the label.
        row.addText(init = DetailArrowInit(ctx))
    }
}
