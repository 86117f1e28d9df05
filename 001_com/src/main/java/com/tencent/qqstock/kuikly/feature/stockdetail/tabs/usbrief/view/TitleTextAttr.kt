/*
 * Sets the fixed section title with a density-scaled 14 size, medium weight and the theme's
 * heavy-gray color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal fun TitleTextAttr(holder: USBriefStockHolderView): TextAttr.() -> Unit = {
    text("股东统计")
    fontSize(holder.scaleForDensity(14f))
    fontWeight500()
    color(holder.theme.heavyGray)
}
