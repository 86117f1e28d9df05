/*
 * When its condition holds, this adds the horizontal button row built by ButtonRowView into the
 * condition view.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class ButtonRowCondition(private val alertView: QSUIAlertView) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.View(ButtonRowView(alertView))
    }
}
