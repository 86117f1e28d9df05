/*
 * Shows the block-7 content only while ctx.showBankerLine is true.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

internal class HKHistoryViewBlock7Condition(private val ctx: HKHistoryView) : () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.showBankerLine
    }
}
