/*
 * Composes the header row, with the title on the left and the inner date-and-arrow row, pushed
 * apart by RowAttr's space-between layout.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

internal fun OuterRow(holder: USBriefStockHolderView): DivView.() -> Unit = {
    attr(RowAttr)
    addText { TitleText(holder)(this) }  // 标题
    View(InnerRow(holder))
}
