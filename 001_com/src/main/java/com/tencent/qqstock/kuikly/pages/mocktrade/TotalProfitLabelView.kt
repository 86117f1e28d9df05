/*
 * Configures the total-profit label TextView by applying TotalProfitLabelAttr with the same ctx.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.TextView

internal class TotalProfitLabelView(private val ctx: MockTradeHome) : (TextView) -> Unit {

    override fun invoke(view: TextView) {
        view.attr(TotalProfitLabelAttr(ctx))
    }
}
