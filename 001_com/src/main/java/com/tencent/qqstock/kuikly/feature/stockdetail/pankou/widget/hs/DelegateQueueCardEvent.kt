/*
 * Registers DelegateQueueShowReporter for the row's appearPercentage updates, so showing the row
 * can trigger the exposure report.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.base.event.appearPercentage
import com.tencent.kuikly.core.views.DivEvent

internal class DelegateQueueCardEvent(private val ctx: Lv2PankouModuleView) : (DivEvent) -> Unit {
    override fun invoke(it: DivEvent) {
        it.appearPercentage(DelegateQueueShowReporter(ctx))
    }
}
