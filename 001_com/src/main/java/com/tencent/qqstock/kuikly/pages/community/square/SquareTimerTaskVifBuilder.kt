/*
 * Conditional branch content for the timer: adds one QSTimerTask configured by
 * SquareTimerTaskBuilder with its attributes, finish event and ref.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.timer.QSTimerTask
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView

internal class SquareTimerTaskVifBuilder(private val view : SquareComposeView) : (ConditionView) -> Unit{
    override fun invoke(conditionView: ConditionView) {
        conditionView.QSTimerTask(SquareTimerTaskBuilder(view))
    }
}
