/*
 * Returns ctx.showPeriodButton each time it is invoked, typed only as Any?.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

internal class ShowPeriodButtonProvider(private val ctx: PlateMoneyFlowHistoryView) : () -> Any? {
    override fun invoke(): Any? {
        return this.ctx.showPeriodButton
    }
}
