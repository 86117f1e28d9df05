/*
 * Configures the timer task widget from the shared view. It copies the current taskInfo into the
 * widget and pins it 260 density-scaled units from the bottom and 7.5 from the right.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.timer.QSTimerTaskAttr
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView

internal class SquareTimerTaskAttr(private val view : SquareComposeView) : (QSTimerTaskAttr) -> Unit{
    override fun invoke(attr: QSTimerTaskAttr) {
        attr.taskInfo = view.taskInfo
        attr.absolutePosition(bottom = view.scaleForDensity(260f), right = view.scaleForDensity(7.5f))
    }
}
