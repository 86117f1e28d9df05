/*
 * Content for the conditional branch after the score. It adds the percent text and passes along
 * the sign that ScoreRateView computed.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ScoreSignCondition(private val ctx: PopupShare, private val isPositive: Boolean) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        view.addText(init = PopupSharePercentText(ctx, isPositive))
    }
}
