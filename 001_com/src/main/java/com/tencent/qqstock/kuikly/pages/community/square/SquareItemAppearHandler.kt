/*
 * Logs exposure of a subject item when its visible share changes. If the square view's viewAppear
 * is true, the exposure is reported at once; otherwise it is only recorded.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.pages.community.utils.ReportUtils

internal class SquareItemAppearHandler(private val item: SquareItem, private val view: SquareComposeView, private val event: DivEvent): (Float) -> Unit {
    override fun invoke(float: Float) {
        // Only subject items that are more than half visible are reported
        if (item is SquareSubjectItem && float > 0.5) {
            if (view.viewAppear) {
                ReportUtils.reportSubjectExposure(event.pager, item as SquareSubjectItem)
            } else {
                ReportUtils.recordSubjectExposure(event.pager, item as SquareSubjectItem)
            }
        }
    }
}
