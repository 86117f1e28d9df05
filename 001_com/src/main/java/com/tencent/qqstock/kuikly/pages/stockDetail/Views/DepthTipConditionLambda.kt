/*
 * Renders the depth tip as a Modal inside a condition branch. It passes true as Modal's first
 * argument and builds the content with DepthTipModalLambda.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Modal
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

internal class DepthTipConditionLambda(
    private val ctx: ETFDepthBaseInfoView,
) : ((ConditionView) -> Unit) {
    override fun invoke(conditionView: ConditionView) {
        conditionView.Modal(true, DepthTipModalLambda(ctx))
    }
}
