/*
 * Attaches the tip button's click handler to a Div's event block. Each call builds a new
 * DepthTipButtonClickLambda bound to the same view.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

internal class DepthTipButtonEventLambda(
    private val ctx: ETFDepthBaseInfoView,
) : ((DivEvent) -> Unit) {
    override fun invoke(event: DivEvent) {
        event.click(DepthTipButtonClickLambda(ctx))
    }
}
