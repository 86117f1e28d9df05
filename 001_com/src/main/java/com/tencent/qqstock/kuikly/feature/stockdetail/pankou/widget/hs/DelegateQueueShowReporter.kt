/*
 * Reports the delegate queue show event at most once per module by checking and setting
 * delegateModuleShowReported.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

internal class DelegateQueueShowReporter(private val ctx: Lv2PankouModuleView) : (Float) -> Unit {
    override fun invoke(p: Float) {
        // The value must be above 0.1: 0.05 is ignored, and 0.2 reports once, after which the set
        // flag skips all later calls.
        if (p > 0.1 && !ctx.delegateModuleShowReported) {
            ctx.delegateModuleShowReported = true
            ctx.reportEvent("hq.gegu_xiangqingye.delegate_queue_detail_show")
        }
    }
}
