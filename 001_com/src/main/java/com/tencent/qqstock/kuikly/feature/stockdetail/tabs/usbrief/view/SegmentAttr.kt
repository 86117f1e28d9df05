/*
 * Sets up the two-tab segment selector from the holder's current tab, with a density-scaled 172
 * width and no dividers.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.selector.QSFilledSegmentViewAttr

internal fun SegmentAttr(holder: USBriefStockHolderView): QSFilledSegmentViewAttr.() -> Unit = {
    titles = listOf("持股股东", "股东分布")
    selectedIndex = holder.selectedTabIndex
    containerWidth = holder.scaleForDensity(172f)
    showDividers = false
}
