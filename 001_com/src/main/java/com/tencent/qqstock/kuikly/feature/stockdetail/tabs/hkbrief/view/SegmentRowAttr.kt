/*
 * Lays out the row that holds the segment control: horizontal, children centered on both axes, and
 * a density-scaled height of 20 to match the containerHeight set in SegmentAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

// ═══════════════════════════════════════════════════════════
//  FilledSegmentView 多Tab切换区
// ═══════════════════════════════════════════════════════════
internal class SegmentRowAttr(private val view: HKBriefRevenueListView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.justifyContentCenter()
        attr.height(view.scaleForDensity(20f))
    }
}
