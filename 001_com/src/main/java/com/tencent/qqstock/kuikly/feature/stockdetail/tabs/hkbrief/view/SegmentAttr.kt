/*
 * Configures the filled segment control with TAB_LABELS as titles and the selection mirrored from
 * view.currentTabIndex, in a density-scaled 135 by 20 box with dividers shown.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.selector.QSFilledSegmentViewAttr

internal class SegmentAttr(private val view: HKBriefRevenueListView) : (QSFilledSegmentViewAttr) -> Unit {
    override fun invoke(attr: QSFilledSegmentViewAttr) {
        attr.titles = TAB_LABELS
        attr.selectedIndex = view.currentTabIndex
        attr.containerWidth = view.scaleForDensity(135f)
        attr.containerHeight = view.scaleForDensity(20f)
        attr.showDividers = true
    }
}
