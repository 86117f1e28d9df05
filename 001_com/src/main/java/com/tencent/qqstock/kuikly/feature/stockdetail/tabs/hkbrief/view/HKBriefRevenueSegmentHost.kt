/*
 * Builds the segment row by styling the containing div with SegmentRowAttr, then adding a filled
 * segment control configured by HKBriefRevenueSegment.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.selector.QSFilledSegment

internal class HKBriefRevenueSegmentHost(private val ctx: HKBriefRevenueListView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(SegmentRowAttr(ctx))
        it.QSFilledSegment(HKBriefRevenueSegment(ctx))
    }
}
