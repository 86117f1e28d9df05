/*
 * Applies BuyTextAttr to the text view that BuyViewBuilder adds inside the purchase box.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView

internal class BuyTextBuilder(
    private val ctx: FenJiaDaDanPage
) : ((TextView) -> Unit) {
    override fun invoke(p1: TextView) {
        p1.attr(BuyTextAttr(ctx))
    }
}
