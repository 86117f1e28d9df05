/*
 * True while the view holds a touch model, which long presses create.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

internal class HKBriefStockHolderViewHasTouchModel(private val ctx: HKBriefStockHolderView) : Function0<Boolean> {
    override fun invoke(): Boolean = ctx.touchModel != null
}
