/*
 * Reports whether more than one period is available; an empty or single-entry list gives false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

internal class HKHistoryViewHasMultiplePeriods(private val ctx: HKHistoryView) : () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.availablePeriods().size > 1
    }
}
