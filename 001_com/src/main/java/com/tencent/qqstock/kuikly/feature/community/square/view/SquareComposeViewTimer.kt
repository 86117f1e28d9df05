/*
 * Adds a QSTimerTask, configured by SquareComposeViewTimerBuilder with the same view, as a child
 * of the given condition view.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.timer.QSTimerTask

internal class SquareComposeViewTimer(
    private val view: SquareComposeView
) : (ConditionView) -> Unit {
    override fun invoke(condition: ConditionView) {
        condition.QSTimerTask(SquareComposeViewTimerBuilder(view))
    }
}
