/*
 * Builds the clickable right-hand part of the header: a centered horizontal div with the date text
 * followed by the arrow icon, whose click goes through RowEvent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal fun InnerRow(holder: USBriefStockHolderView): DivView.() -> Unit = {
    attr(InnerRowAttr)
    event(RowEvent(holder))
    addText { DateText(holder)(this) }  // 更新日期
    addText { ArrowIcon(holder)(this) }  // 箭头图标
}
