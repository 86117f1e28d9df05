/*
 * Condition that holds while HKTrendView reports an active long press.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

internal class LongPressingCondition(private val ctx: HKTrendView) : Function0<Boolean> {
    override fun invoke(): Boolean = ctx.isLongPressing
}
