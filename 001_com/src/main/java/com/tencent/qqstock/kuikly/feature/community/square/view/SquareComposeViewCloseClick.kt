/*
 * Click handler that empties view.taskTips; blank tips make SquareComposeViewTaskTipsVisible
 * return false.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.event.ClickParams

internal class SquareComposeViewCloseClick(
    private val view: SquareComposeView
) : (ClickParams) -> Unit {
    override fun invoke(params: ClickParams) {
        view.taskTips = ""
    }
}
