/*
 * Returns true while the holder view holds a touch model.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

private class HasTouchModel(private val ctx: HKBriefStockHolderView) : () -> Boolean {
    override fun invoke(): Boolean = ctx.touchModel != null
}
