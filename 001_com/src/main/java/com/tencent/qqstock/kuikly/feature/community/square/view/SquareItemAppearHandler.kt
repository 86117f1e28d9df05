/*
 * Handles the visible fraction of one list item. Only subject items more than half visible count:
 * they are recorded as exposed while the square view is showing, and otherwise handed to
 * ReportUtils to hold.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.community.util.ReportUtils

internal class SquareItemAppearHandler(
    private val item: SquareItem,
    private val view: SquareComposeView,
    private val event: DivEvent
) : Function1<Float, kotlin.Unit> {
    override fun invoke(percent: Float) {
        // The check is strictly above half, so 0.5 does nothing and 0.51 qualifies.
        if (item is SquareSubjectItem && percent > 0.5f) {
            if (view.viewAppear) {
                ReportUtils.recordExposure(event.pager, item)
            } else {
                ReportUtils.holdVisibleItem(event.pager, item)
            }
        }
    }
}
