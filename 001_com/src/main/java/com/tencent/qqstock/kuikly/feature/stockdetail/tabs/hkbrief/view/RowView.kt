/*
 * Builds one data row for an item. It applies RowStyleAttr, then adds the name, CGS and ZB texts.
 * The order of the addText calls fixes the column order, which mirrors the title, hold-count and
 * ratio labels in HeaderRowView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 生成行容器 Div
 */
internal class RowView(private val item: HolderRowData, private val ctx: HKBriefStockHolderView):(DivView)->Unit{
    override fun invoke(view: DivView) {

        view.attr(RowStyleAttr)
        
        // 名称（可能占两行）
        view.addText(init = NameText(item, ctx))
        
        // CGS（持股数）
        view.addText(init = CgsText(item, ctx))
        
        // ZB（持股占比）
        view.addText(init = ZbText(item, ctx))
    }
}
