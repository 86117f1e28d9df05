/*
 * Condition for vif that reports the view's isLongPressing flag, so the dependent content exists
 * only during a long press.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

/**
 * LongPressingCondition.kt - 长按状态判断
 */
internal class LongPressingCondition(private val view: PlateMoneyFlowHistoryView) : () -> Boolean {
    override fun invoke(): Boolean = view.isLongPressing
}
