/*
 * Returns true while the holder view's touch model is non-null.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

internal class UsBriefTouchModelCondition(
    private val ctx: USBriefStockHolderView,
) : () -> Boolean {
    override fun invoke(): Boolean = ctx.touchModel != null
}
