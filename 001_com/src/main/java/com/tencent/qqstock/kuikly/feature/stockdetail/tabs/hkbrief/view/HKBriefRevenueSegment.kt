/*
 * Sets up the filled segment selector in two steps: SegmentAttr applies its attributes from the
 * list view, and SegmentEventBinder wires its events back to it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.qqstock.kuikly.widget.selector.QSFilledSegmentView

internal class HKBriefRevenueSegment(private val ctx: HKBriefRevenueListView) : (QSFilledSegmentView) -> Unit {
    override fun invoke(it: QSFilledSegmentView) {
        it.attr(SegmentAttr(ctx))
        it.event(SegmentEventBinder(ctx))
    }
}
