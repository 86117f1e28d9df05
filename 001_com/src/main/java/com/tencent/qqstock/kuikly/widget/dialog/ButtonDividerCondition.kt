/*
 * When its condition holds, this adds a child view built by ButtonDividerView into the condition
 * view, bound to the same alert view.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class ButtonDividerCondition(private val alertView: QSUIAlertView) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.View(ButtonDividerView(alertView))
    }
}
