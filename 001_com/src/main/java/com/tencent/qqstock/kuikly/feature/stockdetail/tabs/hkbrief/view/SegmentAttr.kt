package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.qqstock.kuikly.base.screen.scaledSize
import com.tencent.qqstock.kuikly.widget.selector.QSFilledSegmentViewAttr

internal class SegmentAttr(private val view: HKBriefRevenueListView) : (QSFilledSegmentViewAttr) -> Unit {
    override fun invoke(attr: QSFilledSegmentViewAttr) {
        attr.titles = TAB_LABELS
        // The highlight comes from currentTabIndex; taps return through TabChangedHandler to
        // switchTab.
        attr.selectedIndex = view.currentTabIndex
        attr.containerWidth = scaledSize(view, 135f)
        attr.containerHeight = scaledSize(view, 20f)
        attr.showDividers = true
    }
}
