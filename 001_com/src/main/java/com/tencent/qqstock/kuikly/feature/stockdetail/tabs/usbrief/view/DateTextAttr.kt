/*
 * Shows the update date of the selected tab, read through null-safe calls on the holder's gudong
 * data.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal fun DateTextAttr(holder: USBriefStockHolderView): TextAttr.() -> Unit = {
    val date = if (holder.selectedTabIndex == 0) {
        // 持股股东: 使用 cggd 的 date
        holder.attr.gudong?.gdtj?.cggd?.date
    } else {
        // 股东分布: 使用 gdfb 的 date
        holder.attr.gudong?.gdtj?.gdfb?.date
    }
    val normalizedDate = date?.takeIf { it.isNotEmpty() } ?: "--"
    text("$normalizedDate 更新")
    fontSize(holder.scaleForDensity(12f))
    color(holder.theme.lightGray)
}
