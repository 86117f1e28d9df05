/*
 * Exposes the view's long-press flag as a function for reactive reads.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

/** 长按响应式 getter。 */
internal class IsLongPressingGetter(private val ctx: HKSellingView) : () -> Boolean {
    override fun invoke(): Boolean = ctx.isLongPressing
}
