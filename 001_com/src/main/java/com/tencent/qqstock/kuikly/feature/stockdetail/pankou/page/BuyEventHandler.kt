/*
 * Registers BuyClickHandler as the tap listener of the purchase box, so each tap runs the login
 * check.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivEvent

internal class BuyEventHandler(
    private val ctx: FenJiaDaDanPage
) : ((DivEvent) -> Unit) {
    override fun invoke(p1: DivEvent) {
        p1.click(BuyClickHandler(ctx))
    }
}
